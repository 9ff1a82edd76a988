package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

/**
 * Alarm scheduling across Android versions.
 */
public final class PlatformUtils {

    private PlatformUtils() {
    }

    /**
     * Wakes the device at the given wall-clock time, also in idle mode. From Android S exact alarms
     * need the user's permission; without it the alarm is set inexact.
     */
    public static void setExactAlarm(@NonNull Context context, long triggerAtMillis, @NonNull PendingIntent pendingIntent) {
        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            UiLog.warn("PlatformUtils", "setExactAlarm", "Exact alarms not allowed, setting an inexact alarm");
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
            return;
        }
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
    }
}
