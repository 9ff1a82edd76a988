package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Clears the formatter's cached date formats when the clock changes, since each cached format
 * fixed its time zone when it was built.
 */
public final class TimeSetReceiver extends BroadcastReceiver {
    public final DateTimeFormatterImpl formatter;

    public TimeSetReceiver(DateTimeFormatterImpl formatter) {
        this.formatter = formatter;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        UiLog.debug("DateTimeFormatterImpl", "onTimeSet", "Clearing cache!");
        synchronized (formatter) {
            formatter.formatCache.clear();
        }
    }
}
