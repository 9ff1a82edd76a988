package com.lanretix.android.cmail.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dortatra.wcl.ChatStandIn;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.backup.ui.BackupListActivity;
import com.lanretix.android.cmail.backup.ui.RestoreActivity;
import com.lanretix.android.cmail.backup.ui.passcode.BackupPasscodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import unnamed.IntentCreator;

/**
 * A protected backup file picked in the backup list asks its passcode: a wrong passcode is
 * refused, the right one opens the restore with the file and passcode.
 */
@RunWith(RobolectricTestRunner.class)
public class PasscodeJobTest extends BkTestBase {
    static BackupPasscodeActivity open(Uri file) {
        return Robolectric.buildActivity(BackupPasscodeActivity.class, IntentCreator.INSTANCE
                .createBackupPasscodeIntent(RuntimeEnvironment.getApplication(), file)).setup().get();
    }

    /** Taps the passcode's keys; returns once the screen has taken the engine's answer. */
    static void type(Activity screen, String passcode) throws InterruptedException {
        View keypad = screen.getWindow().getDecorView();
        for (char digit : passcode.toCharArray()) {
            keypad.findViewWithTag(String.valueOf(digit)).performClick();
        }
        // the keypad waits for the engine's answer: the screen closes, or takes keys again
        BkEngine.waitFor(() -> screen.isFinishing() || keypad.findViewWithTag("0").isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the shake clears the input
    }

    @Test
    public void aWrongPasscodeIsRefusedAndTheRightOneOpensTheRestore() throws Exception {
        ChatStandIn.arrive(BkEngine.peer("+4915111111111"), "hello");
        Uri file = BkEngine.backupFile("2468");
        BackupListActivity list = BackupListJobTest.openList();
        BackupListJobTest.rows(list, 1).getChildAt(0).performClick();
        Intent asked = BkEngine.awaitStarted(list, BackupPasscodeActivity.class); // once the engine's check has answered
        BackupPasscodeActivity activity = Robolectric.buildActivity(BackupPasscodeActivity.class, asked).setup().get();

        type(activity, "1357");
        assertEquals(activity.getString(R.string.app_passcode_authentication_wrong_pass),
                ((TextView) activity.findViewById(R.id.tv_passcode_info)).getText().toString());
        assertFalse(activity.isFinishing());
        assertNull(BkEngine.started(activity, RestoreActivity.class));

        type(activity, "2468");
        Intent restore = BkEngine.awaitStarted(activity, RestoreActivity.class);
        assertEquals("2468", restore.getStringExtra("com.lanretix.android.cmail.intent.extra.EXTRA_BACKUP_PASSCODE"));
        assertEquals(file, restore.getParcelableExtra("com.lanretix.android.cmail.intent.extra.EXTRA_BACKUP_URI"));
    }
}
