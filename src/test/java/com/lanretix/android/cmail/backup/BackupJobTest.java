package com.lanretix.android.cmail.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.backup.notifications.BackupService;
import com.lanretix.android.cmail.backup.ui.BackupActivity;
import com.lanretix.android.cmail.backup.ui.ProgressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.BackupSettingsFragment;
import unnamed.IntentCreator;
import unnamed.TypedBundle;

/** Backup: the settings screen estimates the chats, backs them up to a file here, shows progress. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowBackupAPI.class})
public class BackupJobTest extends BkTestBase {
    @Test
    public void backsUpTheChatsToANewFileOnThisDevice() throws Exception {
        BackupActivity activity = Robolectric.buildActivity(BackupActivity.class,
                IntentCreator.INSTANCE.createBackupIntent(RuntimeEnvironment.getApplication())).setup().get();
        BackupSettingsFragment screen = (BackupSettingsFragment)
                activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        BkEngine.waitFor(() -> screen.progressButtonBinding.progressButton.isEnabled());
        assertTrue(ShadowBackupAPI.calls.contains("backupDryRun"));

        screen.progressButtonBinding.progressButton.performClick();
        // The destination dialog answers "internal storage".
        screen.handleDialogAction(BackupSettingsFragment.BACKUP_DESTINATION_DIALOG_ID,
                "com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE", new TypedBundle(new Bundle()));
        BkEngine.waitFor(() -> ShadowBackupAPI.calls.contains("backupStart"));

        assertTrue(ShadowBackupAPI.calls.contains("backupStart"));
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
}
