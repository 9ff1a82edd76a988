package com.lanretix.android.cmail.chats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.view.View;
import android.widget.EditText;

import com.dortatra.wcl.ChatStandIn;
import com.dortatra.wcl.GroupChatInfo;
import com.dortatra.wcl.URI;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.GroupChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A group chat invitation arrives: its notification opens the group chat, whose invitation row's
 * Accept has the engine accept it; the row goes and a typed text is sent. A second invitation,
 * arriving while that chat is open, leaves it as it is; its Reject has the engine reject it (closed)
 * and its row goes too.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupInvitationJobTest {
    /** Waits for the invitation's notification and opens the chat that tapping it opens. */
    private static ActivityController<GroupChatActivity> openFromNotification() throws InterruptedException {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        ChatTestEngine.until(() -> shadowOf(manager).size() == 1);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        manager.cancelAll();
        return Robolectric.buildActivity(GroupChatActivity.class, shadowOf(notification.contentIntent).getSavedIntent()).setup();
    }

    @Test
    public void invitationsAreAcceptedAndRejectedFromTheirRow() throws Exception {
        ChatTestEngine.start();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            e.printStackTrace();
            crashes.add(e);
        });
        ChatTestEngine.register();
        URI anna = new URI.Builder().setScheme("tel").setUsername("+4915112345678").build();
        URI ben = new URI.Builder().setScheme("tel").setUsername("+4915187654321").build();
        GroupChatInfo climbing = ChatStandIn.invite("Climbing weekend", Set.of(anna, ben));
        ActivityController<GroupChatActivity> first = openFromNotification();
        Activity chat = first.get();
        ChatTestEngine.until(() -> chat.findViewById(R.id.btn_chat_invite_accept) != null);
        chat.findViewById(R.id.btn_chat_invite_accept).performClick();
        ChatTestEngine.until(() -> chat.findViewById(R.id.btn_chat_invite_accept) == null);
        assertNull(chat.findViewById(R.id.btn_chat_invite_accept));
        assertEquals(GroupChatInfo.GroupChatState.GC_STATE_CONNECTED, climbing.getState());
        EditText input = chat.findViewById(R.id.et_chat_input_message);
        View send = chat.findViewById(R.id.iv_chat_send_button);
        input.setText("rope is packed");
        ChatTestEngine.until(() -> send.isShown() && send.isEnabled());
        send.performClick();
        ChatTestEngine.until(() -> !ChatTestEngine.history().isEmpty());
        assertEquals(List.of(climbing.getUri() + "|rope is packed"), ChatTestEngine.history());

        GroupChatInfo party = ChatStandIn.invite("Party", Set.of(anna)); // while the group chat is open
        ActivityController<GroupChatActivity> next = openFromNotification();
        first.pause().stop().destroy(); // the user leaves the chat
        Activity second = next.get();
        ChatTestEngine.until(() -> second.findViewById(R.id.btn_chat_invite_reject) != null);
        second.findViewById(R.id.btn_chat_invite_reject).performClick();
        ChatTestEngine.until(() -> second.findViewById(R.id.btn_chat_invite_reject) == null);
        assertNull(second.findViewById(R.id.btn_chat_invite_reject));
        assertEquals(GroupChatInfo.GroupChatState.GC_STATE_CLOSED, party.getState());
        assertEquals(List.of(), crashes);
    }
}
