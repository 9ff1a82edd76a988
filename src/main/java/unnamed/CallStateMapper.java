/*
 * Maps a numeric status code to one of the shared ResultCodes pairs, and supplies a StringResolver
 * that resolves nothing.
 */
package unnamed;

import androidx.annotation.NonNull;
import kotlin.Pair;

public final class CallStateMapper implements StringResolver {

    /**
     * The class holds no state, so this one instance serves every caller.
     */
    public static final CallStateMapper INSTANCE = new CallStateMapper();

    @NonNull
    public static Pair fromCode(int code) {
        // Codes 1 and 7 both map to INTERNAL_ERROR. Any code outside 0 to 7 falls back to
        // SUCCESS, the same as 0.
        switch (code) {
            case 0:
                return ResultCodes.SUCCESS;
            case 1:
            case 7:
                return ResultCodes.INTERNAL_ERROR;
            case 2:
                return ResultCodes.NO_DATA;
            case 3:
                return ResultCodes.STOPPED;
            case 4:
                return ResultCodes.CONFIGURATION_ERROR;
            case 5:
                return ResultCodes.DATABASE_ERROR;
            case 6:
                return ResultCodes.NOT_ENOUGH_STORAGE;
            default:
                return ResultCodes.SUCCESS;
        }
    }

    /**
     * Returns null for every pair of inputs, so callers never get a resolved string from this
     * mapper.
     */
    @Override
    public String resolve(String str, String str2) {
        return null;
    }
}
