package com.lanretix.android.cmail.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.EngineStandIn;
import com.dortatra.wcl.api.settings.Settings;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.backup.ui.BackupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.IntentCreator;

/** Jobs: the settings list's groups, and a setting changed there being kept and handed to the engine. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowAppSettingsInterface.class})
public class SettingsJobsTest {
    @Before
    public void engine() throws Exception {
        // the operator's messaging over IP, which the chats backup rests on
        EngineStandIn.configure("/application/services/standalonemsgauth", 1);
        SettingsTestSupport.engineStarted();
    }

    private static RecyclerView openList(String parentId) {
        return SettingsTestSupport.openList(IntentCreator.createSettingsListIntent(RuntimeEnvironment.getApplication(), parentId));
    }

    /** Opens a group row of [rv] and returns the list it opens. */
    private static RecyclerView openGroup(RecyclerView rv, String groupId) {
        Intent next = SettingsTestSupport.tap(rv, groupId);
        assertEquals(groupId, next.getStringExtra("com.lanretix.android.cmail.intent.extra.EXTRA_SETTINGS_PARENT_ID"));
        return SettingsTestSupport.openList(next);
    }

    @Test
    public void groupsTappedFromTheSettingsMenuOpenTheirListsDownToTheChatsBackup() {
        // as the chat list's and the call log's settings menu item opens it
        RecyclerView settings = SettingsTestSupport.openList(SettingsTestSupport.settingsMenu());
        RecyclerView messages = openGroup(openGroup(settings, "joyn_settings"), "messages_settings");
        assertEquals(BackupActivity.class.getName(),
                SettingsTestSupport.tap(messages, "setting_backup_chats").getComponent().getClassName());
    }

    @Test
    public void smsDeliveryReportsSwitchedOffIsKeptAndHandedToTheEngine() {
        RecyclerView rv = openList("messages_settings");
        SettingsTestSupport.row(rv, "setting_sms_delivery_report_req").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(false, ShadowAppSettingsInterface.changed.get(Settings.SettingId.ID_APPSETTINGS_SMSDELIVERYREPORTSENABLED));
        assertFalse(((com.lanretix.android.cmail.settings.AppSettings) COMLibApp.getAppSettings()).isSmsDeliveryReportsEnabled());
        SwitchCompat reopened = SettingsTestSupport.row(openList("messages_settings"), "setting_sms_delivery_report_req").findViewById(R.id.str_cb_toggle);
        assertFalse(reopened.isChecked());
    }
}
