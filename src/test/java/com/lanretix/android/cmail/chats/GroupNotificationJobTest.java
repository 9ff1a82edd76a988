package com.lanretix.android.cmail.chats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;

import com.dortatra.wcl.ChatStandIn;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.FileTransferStandIn;
import com.dortatra.wcl.GroupChatInfo;
import com.dortatra.wcl.MediaType;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.sdk.filestore.FileStorePath;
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

import unnamed.ChatUtils;

/**
 * In a group chat the user joined, a participant's message is notified with the group's name, the
 * sender and the text (Reply, Mark as read, Mute); a file another participant sends there is notified
 * in its place, naming the sender and the file, and its tap opens the group chat showing the message.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupNotificationJobTest {
    @Test
    public void participantsMessageAndFileAreNotifiedAndOpenTheGroupChat() throws Exception {
        ChatTestEngine.start();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            e.printStackTrace();
            crashes.add(e);
        });
        ChatTestEngine.register();
        ChatUtils.setFilterUnknownSender(false); // the user's choice in the settings
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        URI ana = new URI.Builder().setScheme("tel").setUsername("+4915112345678").build();
        URI ben = new URI.Builder().setScheme("tel").setUsername("+4915187654321").build();
        GroupChatInfo chess = ChatStandIn.invite("Chess club", Set.of(ana, ben));
        ChatTestEngine.until(() -> shadowOf(manager).size() == 1);
        Notification invitation = shadowOf(manager).getAllNotifications().get(0);
        manager.cancelAll();
        ActivityController<GroupChatActivity> joining = Robolectric.buildActivity(GroupChatActivity.class,
                shadowOf(invitation.contentIntent).getSavedIntent()).setup();
        Activity invited = joining.get();
        ChatTestEngine.until(() -> invited.findViewById(R.id.btn_chat_invite_accept) != null);
        invited.findViewById(R.id.btn_chat_invite_accept).performClick();
        ChatTestEngine.until(() -> invited.findViewById(R.id.btn_chat_invite_accept) == null);
        joining.pause().stop().destroy(); // the user leaves the chat

        ChatStandIn.arriveInGroup(chess, ana, "Board at six");
        ChatTestEngine.until(() -> shadowOf(manager).size() == 1);
        Notification message = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Chess club", String.valueOf(message.extras.getCharSequence(Notification.EXTRA_CONVERSATION_TITLE)));
        List<Notification.MessagingStyle.Message> shown = Notification.MessagingStyle.Message
                .getMessagesFromBundleArray(message.extras.getParcelableArray(Notification.EXTRA_MESSAGES));
        assertEquals(1, shown.size());
        assertTrue(shown.get(0).getSenderPerson().getName().toString().startsWith("+4915112345678"));
        assertEquals("Board at six", shown.get(0).getText().toString());
        assertEquals("Reply", message.actions[0].title.toString());
        assertEquals("Mark as read", message.actions[1].title.toString());
        assertTrue(message.actions[2].title.toString().startsWith("Mute"));

        FileTransferInfo.Builder offer = new FileTransferInfo.Builder();
        offer.setPeer(chess.getUri());
        offer.setFrom(ben);
        offer.setFilePath(new FileStorePath("/sdcard/Download/openings.pdf"));
        offer.setFileType(new MediaType("application/pdf"));
        offer.setFileSize(2048);
        FileTransferStandIn.arrive(offer);
        ChatTestEngine.until(() -> String.valueOf(shadowOf(manager).getAllNotifications().get(0).tickerText).contains("+4915187654321"));
        Notification file = shadowOf(manager).getAllNotifications().get(0);
        assertTrue(file.tickerText.toString(), file.tickerText.toString().contains("+4915187654321"));
        assertTrue(file.extras.getCharSequence(Notification.EXTRA_TEXT).toString().matches("Chess club: .*openings\\.pdf.*"));

        Activity chat = Robolectric.buildActivity(GroupChatActivity.class, shadowOf(file.contentIntent).getSavedIntent()).setup().get();
        ChatTestEngine.until(() -> IncomingMessageJobTest.shown(chat).contains("[Board at six]"));
        assertTrue(IncomingMessageJobTest.shown(chat), IncomingMessageJobTest.shown(chat).startsWith("[Chess club]"));
        assertTrue(IncomingMessageJobTest.shown(chat), IncomingMessageJobTest.shown(chat).contains("[Board at six]"));
        assertEquals(List.of(), crashes);
    }
}
