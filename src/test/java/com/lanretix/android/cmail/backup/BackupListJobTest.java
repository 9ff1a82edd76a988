package com.lanretix.android.cmail.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.backup.ui.BackupListActivity;
import com.lanretix.android.cmail.backup.ui.passcode.BackupPasscodeActivity;
import com.lanretix.android.cmail.storage.StorageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.IntentCreator;

/** The backup list finds the backup files on this device; picking one checks it and asks its passcode. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowBackupAPI.class})
public class BackupListJobTest extends BkTestBase {
    @Test
    public void listsTheBackupFilesHereAndAsksThePasscodeOfThePickedOne() throws Exception {
        File folder = new File(StorageManager.getInstance().getPurposePath(3, 0));
        folder.mkdirs();
        File file = new File(folder, "PlusMessage_b.backup");
        try (FileOutputStream out = new FileOutputStream(file)) { out.write(1); }

        BackupListActivity activity = Robolectric.buildActivity(BackupListActivity.class,
                IntentCreator.INSTANCE.createBackupListIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView list = activity.findViewById(R.id.content_recycler_view);
        BkEngine.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());

        int exactly = android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY);
        list.measure(exactly, exactly);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        Intent[] started = {null}; // the passcode screen opens once the engine's check has answered
        BkEngine.waitFor(() -> (started[0] = BkEngine.started(activity, BackupPasscodeActivity.class)) != null);
        Intent passcode = started[0];
        assertNotNull(passcode);
        assertEquals(Uri.fromFile(file), passcode.getParcelableExtra("com.lanretix.android.cmail.intent.extra.EXTRA_BACKUP_URI"));
    }
}
