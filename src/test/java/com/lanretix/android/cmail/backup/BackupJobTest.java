package com.lanretix.android.cmail.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dortatra.wcl.ChatStandIn;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import unnamed.BackupThreadsAdapter;
import unnamed.IntentCreator;
import unnamed.ThreadInfo;

/** Backup: the backup screen lists the chats, backs up the two picked to a new file here, shows progress. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowBackupAPI.class})
public class BackupJobTest extends BkTestBase {
    @Test
    public void twoOfThreeChatsAreBackedUpToANewFileOnThisDevice() throws Exception {
        for (String number : new String[]{"+4915111111111", "+4915122222222", "+4915133333333"}) {
            ChatStandIn.arrive(BkEngine.peer(number), "hello from " + number);
        }
        BackupActivity activity = Robolectric.buildActivity(BackupActivity.class,
                IntentCreator.INSTANCE.createBackupIntent(RuntimeEnvironment.getApplication())).setup().get();
        View backUp = activity.findViewById(R.id.btn_progress_button);
        BkEngine.waitFor(backUp::isEnabled); // the engine's dry run has listed the chats

        activity.findViewById(R.id.rl_threads_row).performClick();
        ShadowActivity.IntentForResult pick;
        do {
            pick = shadowOf(activity).getNextStartedActivityForResult();
        } while (!ThreadsActivity.class.getName().equals(pick.intent.getComponent().getClassName()));
        ThreadsActivity chats = Robolectric.buildActivity(ThreadsActivity.class, pick.intent).setup().get();
        RecyclerView list = chats.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(3, list.getChildCount());
        list.getChildAt(0).performClick();
        list.getChildAt(2).performClick();
        ((Toolbar) chats.findViewById(R.id.toolbar_binding)).getMenu().performIdentifierAction(R.id.action_done, 0);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(chats).getResultIntent());

        backUp.performClick();
        BkEngine.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.wmc_dialog_action_negative).performClick(); // this device
        Intent progress = BkEngine.awaitStarted(activity, ProgressActivity.class);
        Uri file = progress.getParcelableExtra("com.lanretix.android.cmail.intent.extra.EXTRA_BACKUP_URI");
        assertTrue(file.getLastPathSegment(), file.getLastPathSegment().matches("PlusMessage_.+\\.backup"));
        BkEngine.waitFor(BackupManager.INSTANCE::isAppIdle);
        List<ThreadInfo> threads = ((BackupThreadsAdapter) list.getAdapter()).getThreads();
        assertEquals(List.of(threads.get(0).name, threads.get(2).name), ShadowBackupAPI.backupConfig.getConversationIds());
        assertTrue(new File(file.getPath()).length() > 0);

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
