package com.lanretix.android.cmail.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.backup.BackupManager.OperationNotification;
import com.lanretix.android.cmail.backup.api.receiver.ExternalIntentBackupReceiverActivity;
import com.lanretix.android.cmail.backup.entities.Backup;
import com.lanretix.android.cmail.backup.ui.BackupActivity;
import com.lanretix.android.cmail.backup.ui.RestoreActivity;
import com.lanretix.android.cmail.backup.ui.passcode.BackupPasscodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import unnamed.BackupErrorCodes;
import unnamed.BasePasscodeFragment;
import unnamed.IntentCreator;
import unnamed.LocalBackupManager;
import unnamed.OperationInfo;
import unnamed.RestoreCallback;

/** The rules a backup and a restore rest on: passcode attempts, missing files, one operation at a time, backup file names. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowBackupAPI.class})
public class BackupRulesTest extends BkTestBase {
    @Test
    public void threeWrongPasscodesCloseThePasscodeScreenWithoutARestore() throws Exception {
        BackupPasscodeActivity activity = Robolectric.buildActivity(BackupPasscodeActivity.class, IntentCreator.INSTANCE
                .createBackupPasscodeIntent(RuntimeEnvironment.getApplication(), RestoreJobTest.backupFile())).setup().get();
        BasePasscodeFragment screen = (BasePasscodeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
        for (int attempt = 1; attempt <= 3; attempt++) {
            assertFalse(activity.isFinishing());
            for (int i = 0; i < 4; i++) screen.onPositionClicked(0);
            int checks = attempt;
            // the engine's answer reaches the screen after the call: a wrong passcode, or the screen closes
            BkEngine.waitFor(() -> ShadowBackupAPI.calls.size() == checks && (!screen.clearingInputs || activity.isFinishing()));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the shake clears the input
        }
        assertEquals("restoreCheckEncryption 0000", ShadowBackupAPI.calls.get(2));
        assertTrue(activity.isFinishing());
        assertNull(BkEngine.started(activity, RestoreActivity.class));
    }

    @Test
    public void aBackupFileThatCannotBeOpenedEndsTheRestoreWithAFileAccessError() throws Exception {
        List<Object> codes = new ArrayList<>();
        BackupManager.INSTANCE.addRestoreCallback((RestoreCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{RestoreCallback.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onRestoreFinished")) codes.add(args[2]);
                    return method.getName().equals("equals") ? proxy == args[0] : null;
                }));
        Uri missing = Uri.fromFile(new File(RuntimeEnvironment.getApplication().getFilesDir(), "PlusMessage_gone.backup"));

        assertEquals(OperationNotification.STARTED, BackupManager.INSTANCE.executeOperation(missing, "1234"));
        BkEngine.waitFor(() -> !codes.isEmpty());
        assertEquals(BackupErrorCodes.FILE_ACCESS_ERROR, codes.get(0));
        assertTrue(BackupManager.INSTANCE.isAppIdle());
        assertTrue(ShadowBackupAPI.calls.isEmpty());
    }

    @Test
    public void aRestoreWaitsForAnotherAppsBackupAndTheRestoreButtonStopsItsOwn() throws Exception {
        Uri file = RestoreJobTest.backupFile();
        BackupManager.INSTANCE.currentOperation = new OperationInfo(1, 0, "com.example.backupapp", "");
        assertEquals(OperationNotification.ALREADY_ONGOING, BackupManager.INSTANCE.executeOperation(file, "1234"));
        assertTrue(ShadowBackupAPI.calls.isEmpty());

        BackupManager.INSTANCE.currentOperation = new OperationInfo(2, 0, BackupManager.INSTANCE.getPackageName(), "");
        assertEquals(OperationNotification.STOPPING, BackupManager.INSTANCE.executeOperation(file, "1234"));
        assertEquals("[restoreStop]", ShadowBackupAPI.calls.toString());
    }

    @Test
    public void theBackupListFindsOnlyVisibleBackupFilesIncludingSubFolders() throws Exception {
        File folder = new File(com.lanretix.android.cmail.storage.StorageManager.getInstance().getPurposePath(3, 0));
        new File(folder, "old").mkdirs();
        for (String name : new String[]{"a.backup", ".b.backup", "c.txt", "old/d.backup", "e.backup.tmp"}) {
            new File(folder, name).createNewFile();
        }
        Set<String> found = new TreeSet<>();
        List<Object> done = new ArrayList<>();
        new LocalBackupManager().onResult((backups, code) -> {
            for (Backup backup : backups) found.add(backup.getName());
            done.add(code);
        });
        BkEngine.waitFor(() -> !done.isEmpty());
        assertEquals("[a.backup, d.backup]", found.toString());
    }

    @Test
    public void aBackupAppNotOnTheWhitelistOpensNoBackupScreen() throws Exception {
        Intent request = new Intent("com.lanretix.android.cmail.action.OPEN_BACKUP")
                .putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_PCKG_NAME", "com.example.backupapp");
        ExternalIntentBackupReceiverActivity activity =
                Robolectric.buildActivity(ExternalIntentBackupReceiverActivity.class, request).setup().get();
        BkEngine.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertNull(BkEngine.started(activity, BackupActivity.class));
    }
}
