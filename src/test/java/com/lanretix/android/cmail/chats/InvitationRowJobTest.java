package com.lanretix.android.cmail.chats;

import static com.lanretix.android.cmail.chats.ChatListActionsJobTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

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
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.BaseChatListFragment;

/**
 * Group chat invitations show their rows in the main screen's chat list, one that arrives while the
 * list is on screen too; an invitation's row is not selectable, its tap opens the group chat with
 * Accept and Reject, and the group accepted keeps its row.
 */
@RunWith(RobolectricTestRunner.class)
public class InvitationRowJobTest {
    private static URI tel(String number) {
        return new URI.Builder().setScheme("tel").setUsername(number).build();
    }

    @Test
    public void invitationRowOpensItsChatWithAcceptAndReject() throws Exception {
        ChatTestEngine.start();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            e.printStackTrace();
            crashes.add(e);
        });
        ChatTestEngine.register();
        ChatStandIn.invite("Book club", Set.of(tel("+4915112345678"), tel("+4915187654321")));
        GroupChatInfo running = ChatStandIn.invite("Running team", Set.of(tel("+4915112345678")));
        ActivityController<TabNavActivity> controller = Robolectric.buildActivity(TabNavActivity.class).setup();
        TabNavActivity main = controller.get();
        ChatTestEngine.until(() -> !rows(main, "Running team").isEmpty());
        ChatStandIn.invite("Quiz night", Set.of(tel("+4915187654321"))); // while the list is on screen
        ChatTestEngine.until(() -> !rows(main, "Quiz night").isEmpty());
        assertFalse(rows(main, "Running team").isEmpty());
        View row = (View) rows(main, "Running team").get(0).getParent();
        StringBuilder list = new StringBuilder(); // the rows, top to bottom
        IncomingMessageJobTest.texts((View) row.getParent(), list);
        assertTrue(list.toString(), list.toString().matches(
                "\\[Quiz night].*\\[Running team].*\\[Book club].*"));

        row.performLongClick(); // an invitation is not selectable
        BaseChatListFragment fragment = FragmentManager.findFragment(row);
        assertFalse(fragment.toolbar.isActionModeActive());
        row.performClick();
        ChatTestEngine.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        controller.pause().stop();
        ActivityController<GroupChatActivity> chat = Robolectric.buildActivity(GroupChatActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        Activity screen = chat.get();
        Toolbar bar = screen.findViewById(R.id.toolbar);
        ChatTestEngine.until(() -> screen.findViewById(R.id.btn_chat_invite_accept) != null
                && !ChatDetailsJobTest.showing(bar, "Running team").isEmpty());
        assertTrue(ChatDetailsJobTest.showing(bar, "Running team").get(0).isShown());
        assertTrue(screen.findViewById(R.id.btn_chat_invite_accept).isShown());
        assertTrue(screen.findViewById(R.id.btn_chat_invite_reject).isShown());
        screen.findViewById(R.id.btn_chat_invite_accept).performClick();
        ChatTestEngine.until(() -> running.getState() == GroupChatInfo.GroupChatState.GC_STATE_CONNECTED);
        chat.pause().stop().destroy(); // Back to the main screen
        controller.restart().start().resume();
        // Long-pressed until it selects: the row of the group accepted, no longer an invitation
        ChatTestEngine.until(() -> !rows(main, "Running team").isEmpty()
                && ((View) rows(main, "Running team").get(0).getParent()).performLongClick() && fragment.toolbar.isActionModeActive());
        assertTrue(fragment.toolbar.isActionModeActive());
        assertTrue(rows(main, "Running team").get(0).isShown());
        assertEquals(List.of(), crashes);
    }
}
