package com.lanretix.android.cmail.chats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.RemoteInput;
import android.content.Intent;
import android.os.Bundle;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ChatStandIn;
import com.dortatra.wcl.URI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ChatUtils;

/**
 * A message arriving while its chat is not open posts the message notification (not for an unknown
 * sender while unknown senders are filtered); its quick reply sends the typed text to the sender and
 * its mark-as-read action reads the conversation and takes the notification away.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobTest {
    @Test
    public void notificationRepliesAndMarksRead() throws Exception {
        ChatTestEngine.start();
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        URI peer = new URI.Builder().setScheme("tel").setUsername("+4915112345678").build();
        ChatStandIn.arrive(peer, "from a stranger");
        AtomicInteger polls = new AtomicInteger(-1);
        COMLibApp.post(() -> polls.set(0)); // runs once the engine has told the app of the arrival
        ChatTestEngine.until(() -> polls.get() >= 0 && polls.incrementAndGet() > 100); // then 2 s to post nothing
        assertEquals(0, shadowOf(manager).size());

        ChatUtils.setFilterUnknownSender(false); // the user's choice in the settings
        ChatStandIn.arrive(peer, "are you there?");
        ChatTestEngine.until(() -> shadowOf(manager).size() > 0);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("are you there?", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Reply", notification.actions[0].title.toString());
        assertEquals("Mark as read", notification.actions[1].title.toString());

        Notification.Action reply = notification.actions[0];
        Intent typed = new Intent();
        Bundle text = new Bundle();
        text.putString(reply.getRemoteInputs()[0].getResultKey(), " on my way ");
        RemoteInput.addResultsToIntent(reply.getRemoteInputs(), typed, text);
        reply.actionIntent.send(RuntimeEnvironment.getApplication(), 0, typed);
        ChatTestEngine.until(() -> ChatTestEngine.history().size() == 3);
        assertEquals("tel:+4915112345678|on my way", ChatTestEngine.history().get(2));

        notification.actions[1].actionIntent.send();
        ChatTestEngine.until(() -> shadowOf(manager).size() == 0);
        assertEquals(0, shadowOf(manager).size());
        assertTrue(ChatStandIn.HISTORY.get(1).getData().getDisplayed());
    }
}
