package com.lanretix.android.cmail.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.EngineStandIn;
import com.dortatra.wcl.api.SIMManagerDefinitions;
import com.dortatra.wcl.api.settings.Settings;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.backup.ui.BackupActivity;
import com.lanretix.android.cmail.reconfigure.ReconfigureActivity;
import com.lanretix.android.cmail.wizards.StartFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.IntentCreator;

/**
 * Jobs: the settings list's groups, a setting changed there being kept and handed to the engine,
 * and the account deleted from its row.
 */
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

    /** Settings, General, Delete account, tapped as a user reaches them from the settings menu: its confirmation. */
    private static Dialog deleteAccountConfirmation() throws InterruptedException {
        RecyclerView settings = SettingsTestSupport.openList(SettingsTestSupport.settingsMenu());
        SettingsTestSupport.row(openGroup(openGroup(settings, "joyn_settings"), "general_settings"), "setting_delete_account").performClick();
        for (int i = 0; i < 400 && ShadowDialog.getLatestDialog() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        Dialog confirmation = ShadowDialog.getLatestDialog();
        assertEquals(confirmation.getContext().getString(R.string.settings_dialog_delete_account_title),
                ((TextView) confirmation.findViewById(R.id.wmc_dialog_title)).getText().toString());
        return confirmation;
    }

    @Test
    public void deleteAccountConfirmedReachesItsDoneScreen() throws Exception {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            e.printStackTrace(System.out);
            crashes.add(e);
        });
        deleteAccountConfirmation().findViewById(R.id.wmc_dialog_action_destructive).performClick();
        ReconfigureActivity screen = StartFlow.awaitScreen(ReconfigureActivity.class);
        TextView logIn = screen.findViewById(R.id.btn_reconfigure);
        View progress = screen.findViewById(R.id.ll_container);
        for (int i = 0; i < 400 && progress.getVisibility() != View.GONE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        // done: the progress gone, Log in shown
        assertEquals(View.GONE, progress.getVisibility());
        assertTrue(logIn.isShown());
        assertEquals(screen.getString(R.string.delete_account_screen_login_button), logIn.getText().toString());
        assertTrue(logIn.isEnabled());
        // the engine logged the account out
        assertEquals(SIMManagerDefinitions.State.NOT_CONFIGURED, COMLibApp.comLibInstance().apis().simManager().getState());
        assertEquals(List.of(), crashes);
    }

    @Test
    public void deleteAccountCancelledStartsNothing() throws Exception {
        Dialog confirmation = deleteAccountConfirmation();
        confirmation.findViewById(R.id.wmc_dialog_action_negative).performClick();
        for (int i = 0; i < 400 && confirmation.isShowing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertFalse(confirmation.isShowing());
        Thread.sleep(250);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(SIMManagerDefinitions.State.ENABLED, COMLibApp.comLibInstance().apis().simManager().getState());
    }
}
