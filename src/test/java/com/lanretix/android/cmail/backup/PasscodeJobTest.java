package com.lanretix.android.cmail.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.backup.ui.RestoreActivity;
import com.lanretix.android.cmail.backup.ui.passcode.BackupPasscodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.BasePasscodeFragment;
import unnamed.IntentCreator;

/** A protected backup file is opened with its passcode, then the restore screen gets both. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowBackupAPI.class})
public class PasscodeJobTest extends BkTestBase {
    static void type(BasePasscodeFragment screen, String passcode) throws InterruptedException {
        for (char digit : passcode.toCharArray()) {
            screen.onPositionClicked(digit - '0');
        }
        BkEngine.waitFor(() -> ShadowBackupAPI.calls.contains("restoreCheckEncryption " + passcode));
    }

    @Test
    public void theRightPasscodeUnlocksTheFileAndOpensTheRestore() throws Exception {
        Uri file = RestoreJobTest.backupFile();
        BackupPasscodeActivity activity = Robolectric.buildActivity(BackupPasscodeActivity.class, IntentCreator.INSTANCE
                .createBackupPasscodeIntent(RuntimeEnvironment.getApplication(), file)).setup().get();
        type((BasePasscodeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment), "1234");
        BkEngine.waitFor(activity::isFinishing); // the engine's answer reaches the screen after the call

        Intent restore = BkEngine.started(activity, RestoreActivity.class);
        assertEquals(RestoreActivity.class.getName(), restore.getComponent().getClassName());
        assertEquals("1234", restore.getStringExtra("com.lanretix.android.cmail.intent.extra.EXTRA_BACKUP_PASSCODE"));
        assertEquals(file, restore.getParcelableExtra("com.lanretix.android.cmail.intent.extra.EXTRA_BACKUP_URI"));
        assertTrue(activity.isFinishing());
    }
}
