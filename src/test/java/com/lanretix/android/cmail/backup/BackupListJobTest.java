package com.lanretix.android.cmail.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortatra.wcl.ChatStandIn;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.TabNavActivity;
import com.lanretix.android.cmail.backup.ui.BackupActivity;
import com.lanretix.android.cmail.backup.ui.BackupListActivity;
import com.lanretix.android.cmail.backup.ui.RestoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import unnamed.BaseChatListFragment;
import unnamed.ChatUtils;
import unnamed.IntentCreator;

/**
 * The backup screen's restore row lists the backups on this device; picking one without a passcode
 * opens its restore straight away (a protected one asks its passcode: PasscodeJobTest).
 */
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

    /** The views that [screen] shows with [text]. */
    static ArrayList<View> shown(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    @Test
    public void aBackupWithoutPasscodeIsListedAndRestoredStraightToTheChatList() throws Exception {
        ChatStandIn.arrive(BkEngine.peer("+4915122222222"), "hello from Bert");
        Uri file = BkEngine.backupFile(""); // as the backup settings make it without a passcode
        ChatUtils.setFilterUnknownSender(false);
        TabNavActivity main = Robolectric.buildActivity(TabNavActivity.class).setup().get();
        BkEngine.waitFor(() -> !shown(main, "hello from Bert").isEmpty());
        View bert = (View) shown(main, "hello from Bert").get(0).getParent();
        assertTrue(bert.performLongClick());
        ((BaseChatListFragment) FragmentManager.findFragment(bert)).toolbar.actionMode.getMenu()
                .performIdentifierAction(R.id.action_delete, 0);
        BkEngine.waitFor(() -> shown(main, "hello from Bert").isEmpty());

        BackupListActivity activity = openList();
        RecyclerView list = rows(activity, 1);
        assertTrue(shown(activity, activity.getString(R.string.backup_list_searching_backups)).isEmpty());
        list.getChildAt(0).performClick();
        Intent intent = BkEngine.awaitStarted(activity, RestoreActivity.class); // asks no passcode
        assertEquals(file, intent.getParcelableExtra("com.lanretix.android.cmail.intent.extra.EXTRA_BACKUP_URI"));
        RestoreActivity restore = Robolectric.buildActivity(RestoreActivity.class, intent).setup().get();
        View button = restore.findViewById(R.id.btn_progress_button);
        BkEngine.waitFor(button::isEnabled); // the engine's dry run has read the file's chats
        button.performClick();
        BkEngine.waitFor(() -> !shown(main, "hello from Bert").isEmpty());
        assertEquals(1, shown(main, "hello from Bert").size());
    }

    @Test
    public void noBackupFoundIsSaidWithoutTheSearchSpinner() throws Exception {
        BackupListActivity activity = openList(); // no backup on this device
        String none = activity.getString(R.string.backup_list_no_backups_found);
        BkEngine.waitFor(() -> !shown(activity, none).isEmpty());
        assertTrue(shown(activity, none).get(0).isShown());
        assertFalse(activity.findViewById(R.id.empty_state).findViewById(R.id.progress_bar).isShown());
    }
}
