package com.lanretix.android.cmail.filetransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;

import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.URI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import unnamed.ChatUtils;

/**
 * A file that a peer offers: the engine's incoming transfer is notified (a sender who is no contact
 * only once the user no longer filters unknown senders), with an action that mutes its chat, and the
 * notification's accept action starts its download.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFtConversationAPI.class)
public class FileTransferReceiveTest {
    @Test
    public void anOfferedFileIsNotifiedAndAcceptedFromItsNotification() throws Exception {
        FtTestEngine.start();
        // While unknown senders are filtered (the default), a sender who is no contact is not notified.
        FileTransferInfo dog = FtTestEngine.offer(new URI.Builder().setScheme("tel").setUsername("+34600333444").build(),
                "/sdcard/dog.jpg", "image/jpeg", 1000);
        FtTestEngine.handled();
        ChatUtils.setFilterUnknownSender(false);

        FileTransferInfo offer = FtTestEngine.offer("/sdcard/cat.jpg", "image/jpeg", 1000);
        Notification notification = FtTestEngine.notificationOf(offer);
        assertNull(FtTestEngine.offering(dog)); // offers are notified in turn: the first would show by now
        // its chat can be muted from it for the first mute option
        assertTrue(Arrays.stream(notification.actions).anyMatch(action -> action.title.toString().equals("Mute 1 hour")));
        FtTestEngine.tap(notification, "Accept");
        FtTestEngine.await(() -> !ShadowFtConversationAPI.calls.isEmpty());

        assertEquals(List.of("acceptFile " + offer.getId()), ShadowFtConversationAPI.calls);
    }
}
