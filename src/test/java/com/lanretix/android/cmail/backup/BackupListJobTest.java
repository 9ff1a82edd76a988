package com.lanretix.android.cmail.backup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dortatra.wcl.ChatStandIn;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.backup.ui.BackupActivity;
import com.lanretix.android.cmail.backup.ui.BackupListActivity;
import com.lanretix.android.cmail.backup.ui.passcode.BackupPasscodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.IntentCreator;

/** The backup screen's restore row lists the backups on this device; picking one checks it and asks its passcode. */
@RunWith(RobolectricTestRunner.class)
public class BackupListJobTest extends BkTestBase {
    /** The backup list the backup screen's restore row opens. */
    static BackupListActivity openList() throws InterruptedException {
        BackupActivity backup = Robolectric.buildActivity(BackupActivity.class,
                IntentCreator.INSTANCE.createBackupIntent(RuntimeEnvironment.getApplication())).setup().get();
        backup.findViewById(R.id.rl_restore_row).performClick();
        return Robolectric.buildActivity(BackupListActivity.class, BkEngine.awaitStarted(backup, BackupListActivity.class)).setup().get();
    }

    /** The list's rows, once [count] are listed. */
    static RecyclerView rows(BackupListActivity activity, int count) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.content_recycler_view);
        BkEngine.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        int exactly = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        list.measure(exactly, exactly);
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    @Test
    public void theBackupIsListedAndPickingItAsksItsPasscode() throws Exception {
        ChatStandIn.arrive(BkEngine.peer("+4915111111111"), "hello");
        Uri file = BkEngine.backupFile("2468");
        BackupListActivity activity = openList();
        RecyclerView list = rows(activity, 1);
        assertEquals(1, list.getAdapter().getItemCount());

        list.getChildAt(0).performClick();
        Intent passcode = BkEngine.awaitStarted(activity, BackupPasscodeActivity.class); // once the engine's check has answered
        assertEquals(file, passcode.getParcelableExtra("com.lanretix.android.cmail.intent.extra.EXTRA_BACKUP_URI"));
    }
}
