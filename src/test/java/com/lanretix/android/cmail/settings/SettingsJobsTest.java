package com.lanretix.android.cmail.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.EngineStandIn;
import com.dortatra.wcl.api.settings.Settings;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.backup.ui.BackupActivity;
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
        // the operator's messaging over IP, which the chats backup rests on
        EngineStandIn.configure("/application/services/standalonemsgauth", 1);
        SettingsTestSupport.engineStarted();
    }

    private static RecyclerView openList(String parentId) {
        return openList(IntentCreator.createSettingsListIntent(RuntimeEnvironment.getApplication(), parentId));
    }

    private static RecyclerView openList(Intent open) {
        Activity list = Robolectric.buildActivity(SettingsListActivity.class, open).setup().get();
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

    /** Opens a group row of [rv] and returns the list it opens. */
    private static RecyclerView openGroup(RecyclerView rv, String groupId) {
        row(rv, groupId).performClick();
        Intent next = shadowOf((Activity) rv.getContext()).getNextStartedActivity();
        assertEquals(groupId, next.getStringExtra("com.lanretix.android.cmail.intent.extra.EXTRA_SETTINGS_PARENT_ID"));
        return openList(next);
    }

    @Test
    public void groupsTappedFromTheSettingsMenuOpenTheirListsDownToTheChatsBackup() {
        // as the chat list's and the call log's settings menu item opens it
        RecyclerView settings = openList(new Intent(RuntimeEnvironment.getApplication(), SettingsListActivity.class));
        RecyclerView messages = openGroup(openGroup(settings, "joyn_settings"), "messages_settings");
        row(messages, "setting_backup_chats").performClick();
        assertEquals(BackupActivity.class.getName(),
                shadowOf((Activity) messages.getContext()).getNextStartedActivity().getComponent().getClassName());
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
