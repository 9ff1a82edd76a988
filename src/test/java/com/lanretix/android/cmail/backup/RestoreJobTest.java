package com.lanretix.android.cmail.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.backup.ui.RestoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.IntentCreator;

/** Restore: the restore screen reads the chats of a backup file and restores it with its passcode. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowBackupAPI.class})
public class RestoreJobTest extends BkTestBase {
    static Uri backupFile() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "PlusMessage_a.backup");
        try (FileOutputStream out = new FileOutputStream(file)) { out.write(1); }
        return Uri.fromFile(file);
    }

    @Test
    public void restoresABackupFileWithItsPasscode() throws Exception {
        RestoreActivity activity = Robolectric.buildActivity(RestoreActivity.class, IntentCreator.INSTANCE
                .createRestoreIntent(RuntimeEnvironment.getApplication(), backupFile(), "1234")).setup().get();
        View restore = activity.findViewById(R.id.btn_progress_button);
        BkEngine.waitFor(restore::isEnabled);
        assertEquals("restoreDryRun 1234", ShadowBackupAPI.calls.get(0));

        restore.performClick();
        BkEngine.waitFor(() -> ShadowBackupAPI.restoreConfig != null);
        assertTrue(ShadowBackupAPI.calls.toString(), ShadowBackupAPI.calls.contains("restoreStart 1234"));
        assertTrue(ShadowBackupAPI.restoreConfig.getPathBackupFile().endsWith("PlusMessage_a.backup"));
    }
}
