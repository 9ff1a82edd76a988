package unnamed;

import android.telephony.SmsMessage;

import androidx.annotation.NonNull;

/**
 * Counts how SMS text splits into messages.
 */
public final class SmsCounterUtils {

    /**
     * Returns {characters left in the last message, number of messages} for the text, as the
     * platform splits it (7-bit alphabet when it fits, UCS-2 otherwise). For example, 170 GSM
     * characters give {136, 2}.
     */
    @NonNull
    public static int[] getSmsCounters(@NonNull CharSequence text) {
        int[] length = SmsMessage.calculateLength(text, false);
        return new int[]{length[2], length[0]};
    }
}
