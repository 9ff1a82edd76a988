package com.lanretix.android.cmail.filetransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dortatra.wcl.EngineStandIn;
import com.dortatra.wcl.FileTransferInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import unnamed.ChatUtils;

/**
 * The size limits that transfers rest on (provisioned: at most 12 KB, a warning over 10 KB on
 * mobile data). One test: the app's statics outlive a test's application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFtConversationAPI.class)
public class FileTransferRulesTest {
    @Test
    public void filesOverTheLimitsAreNeitherSentNorAcceptedAtOnce() throws Exception {
        EngineStandIn.configure("/application/im/maxsizefiletr", 12);
        FtTestEngine.start();
        ChatUtils.setFilterUnknownSender(false);

        // Too big to send: the composer is told to put it to the user.
        assertEquals(List.of("onTimeout"), FtTestEngine.send(FtTestEngine.file("big.mp3", 13 * 1024)));

        // Too big to accept: the accept action does nothing.
        FileTransferInfo huge = FtTestEngine.offer("/sdcard/huge.jpg", "image/jpeg", 16 * 1024);
        FtTestEngine.tap(FtTestEngine.notificationOf(huge), "Accept");
        assertEquals(List.of(), ShadowFtConversationAPI.calls);

        // Over the warning size on mobile data: the chat opens to ask first.
        FileTransferInfo big = FtTestEngine.offer("/sdcard/big.jpg", "image/jpeg", 11 * 1024);
        FtTestEngine.tap(FtTestEngine.notificationOf(big), "Accept");
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(big.getId(), chat.getIntExtra("com.lanretix.android.cmail.intent.extra.EXTRA_FILE_TRANSFER_ID", -1));
        assertTrue(chat.getBooleanExtra("com.lanretix.android.cmail.intent.extra.EXTRA_SHOW_WARNING_SIZE_DIALOG", false));
        assertEquals(List.of(), ShadowFtConversationAPI.calls);
    }
}
