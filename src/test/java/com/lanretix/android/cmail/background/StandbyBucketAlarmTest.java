package com.lanretix.android.cmail.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.usage.UsageStatsManager;

import com.lanretix.android.cmail.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Once registered, the app sets a two-hourly alarm that checks its standby bucket. When it fires
 * and the app sits in the RARE bucket, still under battery optimisation, the user is told so.
 */
@RunWith(RobolectricTestRunner.class)
public class StandbyBucketAlarmTest {
    @Test
    public void alarmInRareBucketTellsTheUserAboutBatteryOptimisation() throws Exception {
        AppHost.startProvisioned();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(UsageStatsManager.class)).setCurrentAppStandbyBucket(UsageStatsManager.STANDBY_BUCKET_RARE);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        assertTrue(Background.waitFor(() -> alarms.peekNextScheduledAlarm() != null, 20000));
        assertEquals(7_200_000L, alarms.peekNextScheduledAlarm().getIntervalMs());
        alarms.peekNextScheduledAlarm().operation.send();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertTrue(Background.waitFor(() -> shadowOf(notifications).getAllNotifications().stream()
            .anyMatch(n -> String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).startsWith("Battery optimisation")), 20000));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        // A tap opens the app through the notice's own intent; Android then takes the notice away,
        // as it is flagged auto-cancel.
        assertTrue(shadowOf(notifications).getAllNotifications().stream()
            .filter(n -> String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).startsWith("Battery optimisation"))
            .allMatch(n -> (n.flags & Notification.FLAG_AUTO_CANCEL) != 0));
    }
}
