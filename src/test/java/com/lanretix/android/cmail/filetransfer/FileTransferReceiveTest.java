package com.lanretix.android.cmail.filetransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dortatra.wcl.FileTransferInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import unnamed.ChatUtils;

/**
 * A file that a peer offers: the engine's incoming transfer is notified (a sender who is no contact
 * only once the user no longer filters unknown senders), and the notification's accept action
 * starts its download.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFtConversationAPI.class)
public class FileTransferReceiveTest {
    @Test
    public void anOfferedFileIsNotifiedAndAcceptedFromItsNotification() throws Exception {
        FtTestEngine.start();
        // While unknown senders are filtered (the default), a sender who is no contact is not notified.
        assertNull(FtTestEngine.notificationOf(FtTestEngine.offer("/sdcard/dog.jpg", "image/jpeg", 1000)));
        ChatUtils.setFilterUnknownSender(false);

        FileTransferInfo offer = FtTestEngine.offer("/sdcard/cat.jpg", "image/jpeg", 1000);
        FtTestEngine.tap(FtTestEngine.notificationOf(offer), "Accept");

        assertEquals(List.of("acceptFile " + offer.getId()), ShadowFtConversationAPI.calls);
    }
}
