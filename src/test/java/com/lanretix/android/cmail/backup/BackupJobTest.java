package com.lanretix.android.cmail.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.backup.notifications.BackupService;
import com.lanretix.android.cmail.backup.ui.BackupActivity;
import com.lanretix.android.cmail.backup.ui.ProgressActivity;
import com.lanretix.android.cmail.backup.ui.ThreadsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import unnamed.BackupSettingsFragment;
import unnamed.BackupThreadsAdapter;
import unnamed.IntentCreator;
import unnamed.TypedBundle;

/** Backup: the settings screen estimates the chats, backs them up to a file here, shows progress. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowBackupAPI.class})
public class BackupJobTest extends BkTestBase {
    static BackupSettingsFragment openBackup() throws InterruptedException {
        BackupActivity activity = Robolectric.buildActivity(BackupActivity.class,
                IntentCreator.INSTANCE.createBackupIntent(RuntimeEnvironment.getApplication())).setup().get();
        BackupSettingsFragment screen = (BackupSettingsFragment)
                activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        BkEngine.waitFor(() -> screen.progressButtonBinding.progressButton.isEnabled());
        assertTrue(ShadowBackupAPI.calls.contains("backupDryRun"));
        return screen;
    }

    static void backUpToThisDevice(BackupSettingsFragment screen) throws InterruptedException {
        screen.progressButtonBinding.progressButton.performClick();
        // The destination dialog answers "internal storage".
        screen.handleDialogAction(BackupSettingsFragment.BACKUP_DESTINATION_DIALOG_ID,
                "com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE", new TypedBundle(new Bundle()));
        BkEngine.waitFor(() -> ShadowBackupAPI.calls.contains("backupStart"));
        assertTrue(ShadowBackupAPI.calls.contains("backupStart"));
    }

    @Test
    public void backsUpTheChatsToANewFileOnThisDevice() throws Exception {
        BackupSettingsFragment screen = openBackup();
        Activity activity = screen.requireActivity();
        backUpToThisDevice(screen);
        assertFalse(ShadowBackupAPI.backupConfig.getIncludeMedia());
        Intent progress = BkEngine.started(activity, ProgressActivity.class);
        Uri file = progress.getParcelableExtra("com.lanretix.android.cmail.intent.extra.EXTRA_BACKUP_URI");
        assertTrue(file.getLastPathSegment(), file.getLastPathSegment().matches("PlusMessage_.+\\.backup"));

        // While it runs, the backup service keeps the app in the foreground with its notification.
        Intent service;
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!BackupService.class.getName().equals(service.getComponent().getClassName()));
        assertEquals("show_backup_notification", service.getAction());
        BackupService running = Robolectric.buildService(BackupService.class, service).create().startCommand(0, 1).get();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.backup_start_backup_service_notification_title),
                shadowOf(running).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void onlyTheChatPickedOnTheChatsScreenIsBackedUp() throws Exception {
        BackupSettingsFragment screen = openBackup();
        Activity activity = screen.requireActivity();
        activity.findViewById(R.id.rl_threads_row).performClick();
        ShadowActivity.IntentForResult pick;
        do {
            pick = shadowOf(activity).getNextStartedActivityForResult();
        } while (!ThreadsActivity.class.getName().equals(pick.intent.getComponent().getClassName()));
        ThreadsActivity chats = Robolectric.buildActivity(ThreadsActivity.class, pick.intent).setup().get();
        RecyclerView list = chats.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getChildCount());
        list.getChildAt(1).performClick();
        ((Toolbar) chats.findViewById(R.id.toolbar_binding)).getMenu().performIdentifierAction(R.id.action_done, 0);
        assertTrue(chats.isFinishing());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(chats).getResultIntent());

        backUpToThisDevice(screen);
        assertEquals(List.of(((BackupThreadsAdapter) list.getAdapter()).getThreads().get(1).name),
                ShadowBackupAPI.backupConfig.getConversationIds());
    }
}
