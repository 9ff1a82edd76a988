package com.lanretix.android.cmail.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.dortatra.wcl.ChatStandIn;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.TabNavActivity;
import com.lanretix.android.cmail.backup.ui.RestoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.BaseChatListFragment;
import unnamed.ChatUtils;
import unnamed.IntentCreator;

/**
 * Restore: a chat deleted after its backup comes back to the chat list from the restore screen; the
 * others stay once. Restored messages are history, not new messages: no message notification.
 */
@RunWith(RobolectricTestRunner.class)
public class RestoreJobTest extends BkTestBase {
    private static ArrayList<View> rows(TabNavActivity main, String text) {
        ArrayList<View> found = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    /** The texts of the message notifications posted. */
    private static List<String> texts(NotificationManager notifications) {
        List<String> texts = new ArrayList<>();
        shadowOf(notifications).getAllNotifications().stream().filter(n -> Notification.CATEGORY_MESSAGE.equals(n.category))
                .forEach(n -> texts.add(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT))));
        return texts;
    }

    @Test
    public void aDeletedChatIsRestoredToTheChatList() throws Exception {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            e.printStackTrace();
            crashes.add(e);
        });
        ChatStandIn.arrive(BkEngine.peer("+4915111111111"), "hello from Anna");
        ChatStandIn.arrive(BkEngine.peer("+4915122222222"), "hello from Bert");
        Uri file = BkEngine.backupFile("2468");
        ChatUtils.setFilterUnknownSender(false);
        TabNavActivity main = Robolectric.buildActivity(TabNavActivity.class).setup().get();
        BkEngine.waitFor(() -> !rows(main, "hello from Bert").isEmpty());
        View bert = (View) rows(main, "hello from Bert").get(0).getParent();
        assertTrue(bert.performLongClick());
        ((BaseChatListFragment) FragmentManager.findFragment(bert)).toolbar.actionMode.getMenu()
                .performIdentifierAction(R.id.action_delete, 0);
        BkEngine.waitFor(() -> rows(main, "hello from Bert").isEmpty());

        RestoreActivity activity = Robolectric.buildActivity(RestoreActivity.class, IntentCreator.INSTANCE
                .createRestoreIntent(RuntimeEnvironment.getApplication(), file, "2468")).setup().get();
        View restore = activity.findViewById(R.id.btn_progress_button);
        BkEngine.waitFor(restore::isEnabled); // the engine's dry run has read the file's chats
        restore.performClick();
        BkEngine.waitFor(() -> !rows(main, "hello from Bert").isEmpty());
        assertEquals(1, rows(main, "hello from Bert").size());
        assertEquals(1, rows(main, "hello from Anna").size());
        assertEquals(2, ChatStandIn.HISTORY.size()); // Anna's message, still held, is not restored twice
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        ChatStandIn.arrive(BkEngine.peer("+4915133333333"), "hello from Carl"); // a new message notifies
        BkEngine.waitFor(() -> texts(notifications).contains("hello from Carl"));
        assertEquals(List.of("hello from Carl"), texts(notifications));
        assertEquals(List.of(), crashes);
    }
}
