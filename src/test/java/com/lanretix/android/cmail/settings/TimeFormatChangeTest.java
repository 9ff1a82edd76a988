package com.lanretix.android.cmail.settings;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.datetime.DateTimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;
import java.util.GregorianCalendar;

import unnamed.DateTimeFormatterImpl;

/** A switch of the system clock between 12 and 24 hours reaches the app's time formats. */
@RunWith(RobolectricTestRunner.class)
public class TimeFormatChangeTest {
    @Test
    public void switchTo24HoursGivesTheTimeIn24Hours() {
        Context app = RuntimeEnvironment.getApplication();
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "12");
        DateTimeFormatterImpl formatter = (DateTimeFormatterImpl) DateTimeFormatter.getInstance();
        Date evening = new GregorianCalendar(2024, 0, 5, 21, 7, 9).getTime();
        assertEquals("9:07:09 PM", formatter.formatDateTime(evening, R.attr.generalTimeWithSecondsPattern, true));

        // As the system settings do: the setting changes, then TIME_SET with the new preference.
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "24");
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED)
                .putExtra("android.intent.extra.TIME_PREF_24_HOUR_FORMAT", 1));
        ShadowLooper.idleMainLooper();

        assertEquals("21:07:09", formatter.formatDateTime(evening, R.attr.generalTimeWithSecondsPattern, true));
    }
}
