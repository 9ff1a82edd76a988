package com.lanretix.android.cmail.chats;

import static com.lanretix.android.cmail.chats.ChatListActionsJobTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortatra.wcl.ChatStandIn;
import com.dortatra.wcl.GroupChatInfo;
import com.dortatra.wcl.URI;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.TabNavActivity;
import com.lanretix.android.cmail.chats.ui.GroupChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A group chat names the sender of each participant's run of bubbles: opened from its row, and for
 * what arrives while it is open.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupBubbleSenderJobTest {
    /** The sender name shown with the avatar by the bubble of the text, "" when none is. */
    static String sender(Activity chat, String text) {
        RecyclerView list = chat.findViewById(R.id.rv_chat_messages);
        ArrayList<View> found = new ArrayList<>();
        list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        TextView name = row.findViewById(R.id.tv_gc_contact_name);
        return name.isShown() && row.findViewById(R.id.iv_contact_avatar).isShown() ? name.getText().toString() : "";
    }

    @Test
    public void participantsBubblesNameTheirSender() throws Exception {
        ChatTestEngine.start();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        ChatTestEngine.register();
        URI ana = new URI.Builder().setScheme("tel").setUsername("+4915112345678").build();
        URI ben = new URI.Builder().setScheme("tel").setUsername("+4915187654321").build();
        GroupChatInfo chess = ChatStandIn.invite("Chess club", Set.of(ana, ben));
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        ChatTestEngine.until(() -> shadowOf(manager).size() == 1);
        Notification invitation = shadowOf(manager).getAllNotifications().get(0);
        manager.cancelAll();
        ActivityController<GroupChatActivity> joined = Robolectric.buildActivity(GroupChatActivity.class,
                shadowOf(invitation.contentIntent).getSavedIntent()).setup();
        ChatTestEngine.until(() -> joined.get().findViewById(R.id.btn_chat_invite_accept) != null);
        joined.get().findViewById(R.id.btn_chat_invite_accept).performClick();
        ChatTestEngine.until(() -> chess.getState() == GroupChatInfo.GroupChatState.GC_STATE_CONNECTED);
        joined.pause().stop().destroy();
        ChatStandIn.arriveInGroup(chess, ana, "Board at six");
        ChatStandIn.arriveInGroup(chess, ben, "Bring the clock");
        ChatStandIn.arriveInGroup(chess, ben, "And the board");

        TabNavActivity main = Robolectric.buildActivity(TabNavActivity.class).setup().get();
        ChatTestEngine.until(() -> !rows(main, "And the board").isEmpty());
        ((View) rows(main, "And the board").get(0).getParent()).performClick();
        ChatTestEngine.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Activity chat = Robolectric.buildActivity(GroupChatActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ChatTestEngine.until(() -> IncomingMessageJobTest.shown(chat).contains("[And the board]"));
        // Ana's bubble and the first of Ben's two name their senders; Ben's second follows his first.
        assertTrue(sender(chat, "Board at six").startsWith("+4915112345678"));
        assertTrue(sender(chat, "Bring the clock").startsWith("+4915187654321"));
        assertEquals("", sender(chat, "And the board"));
        ChatStandIn.arriveInGroup(chess, ana, "Tea too");
        ChatTestEngine.until(() -> IncomingMessageJobTest.shown(chat).contains("[Tea too]"));
        assertTrue(sender(chat, "Tea too").startsWith("+4915112345678"));
        assertEquals(List.of(), crashes);
    }
}
