package com.lanretix.android.cmail.chats;

import static com.lanretix.android.cmail.chats.ChatListActionsJobTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.dortatra.wcl.ChatStandIn;
import com.dortatra.wcl.GroupChatInfo;
import com.dortatra.wcl.URI;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.TabNavActivity;
import com.lanretix.android.cmail.chats.tile.GroupChatService;
import com.lanretix.android.cmail.chats.ui.GroupChatActivity;
import com.lanretix.android.cmail.chats.ui.NewGroupChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.IntentCreator;

/**
 * Group chats in the chat list: a joined group with a participant's message and a group the user
 * made and wrote in show their rows; the tapped row opens the group chat with the group's name and
 * participants in its toolbar. Group chats muted from the quick settings tile while one is open
 * show the muted icon by its name.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatListJobTest {
    private static URI tel(String number) {
        return new URI.Builder().setScheme("tel").setUsername(number).build();
    }

    private static List<Throwable> collectCrashes() {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            e.printStackTrace();
            crashes.add(e);
        });
        return crashes;
    }

    /** Makes the group with Ana and Ben on the new group screen; returns its chat as Done opens it. */
    private static ActivityController<GroupChatActivity> makeGroup(String subject) throws InterruptedException {
        Activity newGroup = Robolectric.buildActivity(NewGroupChatActivity.class, IntentCreator.INSTANCE.createNewGroupChatWithMembersIntent(
                Robolectric.buildActivity(FragmentActivity.class).setup().get(), null,
                new HashSet<>(Set.of(tel("+4915112345678"), tel("+4915187654321"))), 0)).setup().get();
        ((TextView) newGroup.findViewById(R.id.ed_group_chat_subject)).setText(subject);
        ((Toolbar) newGroup.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_done, 0);
        ChatTestEngine.until(() -> shadowOf(newGroup).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(GroupChatActivity.class, shadowOf(newGroup).getNextStartedActivity()).setup();
    }

    @Test
    public void groupRowOpensItsChatWithItsNameAndParticipants() throws Exception {
        ChatTestEngine.start();
        List<Throwable> crashes = collectCrashes();
        ChatTestEngine.register();
        // Chess club is joined from its invitation; Ana writes in it.
        GroupChatInfo chess = ChatStandIn.invite("Chess club", Set.of(tel("+4915112345678"), tel("+4915155550123")));
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        ChatTestEngine.until(() -> shadowOf(manager).size() == 1);
        Notification invitation = shadowOf(manager).getAllNotifications().get(0);
        manager.cancelAll();
        ActivityController<GroupChatActivity> joined = Robolectric.buildActivity(GroupChatActivity.class,
                shadowOf(invitation.contentIntent).getSavedIntent()).setup();
        ChatTestEngine.until(() -> joined.get().findViewById(R.id.btn_chat_invite_accept) != null);
        joined.get().findViewById(R.id.btn_chat_invite_accept).performClick();
        ChatTestEngine.until(() -> chess.getState() == GroupChatInfo.GroupChatState.GC_STATE_CONNECTED);
        ChatStandIn.arriveInGroup(chess, tel("+4915112345678"), "Board at six");
        ChatTestEngine.until(() -> IncomingMessageJobTest.shown(joined.get()).contains("[Board at six]"));
        joined.pause().stop().destroy();
        // Book club is made by the user, who writes in it.
        ActivityController<GroupChatActivity> made = makeGroup("Book club");
        EditText input = made.get().findViewById(R.id.et_chat_input_message);
        View send = made.get().findViewById(R.id.iv_chat_send_button);
        input.setText("Who has the book?");
        ChatTestEngine.until(() -> send.isShown() && send.isEnabled());
        send.performClick();
        ChatTestEngine.until(() -> ChatTestEngine.history().size() == 2);
        made.pause().stop().destroy();

        TabNavActivity main = Robolectric.buildActivity(TabNavActivity.class).setup().get();
        ChatTestEngine.until(() -> !rows(main, "Who has the book?").isEmpty() && !rows(main, "Board at six").isEmpty());
        View row = (View) rows(main, "Who has the book?").get(0).getParent();
        StringBuilder list = new StringBuilder(); // the rows, top to bottom
        IncomingMessageJobTest.texts((View) row.getParent(), list);
        assertTrue(list.toString(), list.toString().matches("\\[Book club]\\[3 participants]\\[Me: ]\\[Who has the book\\?].*"
                + "\\[Chess club]\\[3 participants]\\[[^]]*: ]\\[Board at six].*"));
        row.performClick();
        ChatTestEngine.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Activity chat = Robolectric.buildActivity(GroupChatActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Toolbar bar = chat.findViewById(R.id.toolbar);
        ChatTestEngine.until(() -> !ChatDetailsJobTest.showing(bar, "Book club").isEmpty());
        assertTrue(ChatDetailsJobTest.showing(bar, "Book club").get(0).isShown());
        assertTrue(ChatDetailsJobTest.showing(bar, "3 participants").get(0).isShown());
        assertEquals(List.of(), crashes);
    }

    @Test
    public void groupChatsMutedFromTheTileShowTheMutedIcon() throws Exception {
        ChatTestEngine.start();
        List<Throwable> crashes = collectCrashes();
        ChatTestEngine.register();
        Activity chat = makeGroup("Book club").get();
        Toolbar bar = chat.findViewById(R.id.toolbar);
        ChatTestEngine.until(() -> !ChatDetailsJobTest.showing(bar, "Book club").isEmpty());
        TextView title = (TextView) ChatDetailsJobTest.showing(bar, "Book club").get(0);
        assertNull(title.getCompoundDrawables()[0]);

        // The quick settings tile "Mute group chats", tapped while the group chat is open.
        Robolectric.setupService(GroupChatService.class).onClick();
        ChatTestEngine.until(() -> title.getCompoundDrawables()[0] != null);
        assertNotNull(title.getCompoundDrawables()[0]);
        assertTrue(title.isShown());
        assertEquals(List.of(), crashes);
    }
}
