package com.lanretix.android.cmail.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortatra.wcl.ChatStandIn;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.backup.api.receiver.ExternalIntentBackupReceiverActivity;
import com.lanretix.android.cmail.backup.ui.BackupActivity;
import com.lanretix.android.cmail.backup.ui.BackupListActivity;
import com.lanretix.android.cmail.backup.ui.RestoreActivity;
import com.lanretix.android.cmail.backup.ui.passcode.BackupPasscodeActivity;
import com.lanretix.android.cmail.storage.StorageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The rules a backup and a restore rest on: passcode attempts, the files listed, files that are no backup, partner apps. */
@RunWith(RobolectricTestRunner.class)
public class BackupRulesTest extends BkTestBase {
    @Test
    public void threeWrongPasscodesCloseThePasscodeScreenWithoutARestore() throws Exception {
        ChatStandIn.arrive(BkEngine.peer("+4915111111111"), "hello");
        BackupPasscodeActivity activity = PasscodeJobTest.open(BkEngine.backupFile("2468"));
        PasscodeJobTest.type(activity, "0000");
        PasscodeJobTest.type(activity, "1111");
        assertFalse(activity.isFinishing());
        PasscodeJobTest.type(activity, "1357");
        assertTrue(activity.isFinishing());
        assertNull(BkEngine.started(activity, RestoreActivity.class));
    }

    @Test
    public void theListShowsTheVisibleBackupFilesOfTheFolderAndRefusesAFileThatIsNoBackup() throws Exception {
        File folder = new File(StorageManager.getInstance().getPurposePath(3, 0));
        new File(folder, "old").mkdirs();
        for (String name : new String[]{"a.backup", ".b.backup", "c.txt", "old/d.backup", "e.backup.tmp"}) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) { out.write(1); }
        }
        BackupListActivity activity = BackupListJobTest.openList();
        RecyclerView list = BackupListJobTest.rows(activity, 2); // a.backup and old/d.backup
        assertEquals(2, list.getAdapter().getItemCount());

        list.getChildAt(0).performClick();
        String invalid = activity.getString(R.string.invalid_backup_dialog_title);
        BkEngine.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && invalid.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.wmc_dialog_title)).getText().toString()));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(invalid, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.wmc_dialog_title)).getText().toString());
        assertNull(BkEngine.started(activity, BackupPasscodeActivity.class));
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
