package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.SafeBroadcastReceiver;

/**
 * Listens to notifications about changes in the 12/24 hour format setting.
 * <p>
 * Clears the formatter's cache whenever this setting is changed.
 */
public final class TimeFormatChangeReceiver extends SafeBroadcastReceiver {
    /**
     * Date time formatter instance which will be notified about changes in the time 12/24 hr setting so
     * that its cache can be cleared.
     */
    public final DateTimeFormatterImpl formatter;

    public TimeFormatChangeReceiver(DateTimeFormatterImpl formatter) {
        this.formatter = formatter;
    }

    @Override
    public final void onValidIntentReceived(@Nullable Context context, @NonNull Intent intent) {
        boolean is24HFormat = DateFormat.is24HourFormat(context);
        // If the setting is unchanged the intent is only logged and the cached strings are kept,
        // since they still match the format.
        if (is24HFormat == formatter.is24HourFormat) {
            UiLog.debug("DateTimeFormatterImpl", "initTimeFormatBroadcastReceiver.onValidIntentReceived", "Time changed!");
        } else {
            LogHelper.debug(is24HFormat, "12/24 time format changed! is24HFormat=",
                    "DateTimeFormatterImpl", "initTimeFormatBroadcastReceiver.onValidIntentReceived");
            // The new flag is stored before the cache is cleared, so entries built afterwards use
            // the new setting.
            formatter.is24HourFormat = is24HFormat;
            synchronized (formatter) {
                formatter.formatCache.clear();
            }
        }
    }
}
