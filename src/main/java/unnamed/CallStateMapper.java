package unnamed;

import androidx.annotation.NonNull;
import kotlin.Pair;

public final class CallStateMapper implements StringResolver {

    public static final CallStateMapper INSTANCE = new CallStateMapper();

    @NonNull
    public static Pair fromCode(int code) {
        // Codes 1 and 7 both map to RESULT_CODE_1. Any code outside 0 to 7 falls back to
        // RESULT_CODE_0, the same as 0.
        switch (code) {
            case 0:
                return ResultCodes.RESULT_CODE_0;
            case 1:
            case 7:
                return ResultCodes.RESULT_CODE_1;
            case 2:
                return ResultCodes.RESULT_CODE_2;
            case 3:
                return ResultCodes.RESULT_CODE_3;
            case 4:
                return ResultCodes.RESULT_CODE_4;
            case 5:
                return ResultCodes.RESULT_CODE_5;
            case 6:
                return ResultCodes.RESULT_CODE_6;
            default:
                return ResultCodes.RESULT_CODE_0;
        }
    }

    @Override
    public String resolve(String str, String str2) {
        // Always returns null, whatever the arguments.
        return null;
    }
}
