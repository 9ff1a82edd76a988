package unnamed;

import androidx.annotation.NonNull;

/**
 * Length limits of SMS text, counted in messages (segments) as the platform splits the text.
 */
public final class SmsLimits {

    /**
     * The most messages one SMS text may take; the SMS counter stops counting past it.
     */
    private static final int MAX_SMS_COUNT = 50;

    /**
     * The number of messages above which a text is sent as MMS when conversion is on.
     */
    public static int getMaxSegments() {
        return PreferencesManager.getInstance(false).getInt("maxSegments", MAX_SMS_COUNT);
    }

    public static boolean shouldConvertToMms(@NonNull CharSequence text) {
        return SmsCounterUtils.getSmsCounters(text)[1] > getMaxSegments();
    }

    public static boolean isWithinLimit(@NonNull CharSequence text) {
        return SmsCounterUtils.getSmsCounters(text)[1] <= MAX_SMS_COUNT;
    }
}
