package com.lanretix.android.cmail.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.api.settings.Settings;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.settings.ui.SettingsAboutActivity;
import com.lanretix.android.cmail.settings.ui.SettingsListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.IntentCreator;
import unnamed.SettingsListAdapter;

/** Jobs: the settings list, and a setting changed there being kept and handed to the engine. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowAppSettingsInterface.class})
public class SettingsJobsTest {
    @Before
    public void engine() throws Exception {
        SettingsTestSupport.engineStarted();
    }

    private static RecyclerView openList(String parentId) {
        Context app = RuntimeEnvironment.getApplication();
        Activity list = Robolectric.buildActivity(SettingsListActivity.class,
                IntentCreator.createSettingsListIntent(app, parentId)).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView rv = list.findViewById(R.id.rv_settings);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 10000);
        return rv;
    }

    private static View row(RecyclerView rv, String settingId) {
        int position = ((SettingsListAdapter) rv.getAdapter()).indexOfItem(settingId);
        assertTrue(settingId + " listed", position >= 0);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void settingsListShowsItsEntriesAndOpensAbout() {
        RecyclerView rv = openList("");
        row(rv, "joyn_settings");
        row(rv, "about").performClick();
        Activity list = (Activity) rv.getContext();
        assertEquals(SettingsAboutActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void smsDeliveryReportsSwitchedOffIsKeptAndHandedToTheEngine() {
        RecyclerView rv = openList("messages_settings");
        row(rv, "setting_sms_delivery_report_req").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(false, ShadowAppSettingsInterface.changed.get(Settings.SettingId.ID_APPSETTINGS_SMSDELIVERYREPORTSENABLED));
        assertFalse(((com.lanretix.android.cmail.settings.AppSettings) COMLibApp.getAppSettings()).isSmsDeliveryReportsEnabled());
        SwitchCompat reopened = row(openList("messages_settings"), "setting_sms_delivery_report_req").findViewById(R.id.str_cb_toggle);
        assertFalse(reopened.isChecked());
    }
}
