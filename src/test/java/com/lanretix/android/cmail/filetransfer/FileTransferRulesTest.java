package com.lanretix.android.cmail.filetransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dortatra.wcl.ShadowFtConfiguration;
import com.dortatra.wcl.ShadowFtURI;
import com.dortatra.wcl.ShadowFtURIUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The size limits a transfer rests on: the provisioned maximum size and warning size. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowFtConversationAPI.class, ShadowFtURI.class, ShadowFtURIUtils.Utils.class,
        ShadowFtURIUtils.Builder.class, ShadowFtURIUtils.Ctx.class, ShadowFtConfiguration.class,
        ShadowFtTransferInfo.class})
public class FileTransferRulesTest {
    @Before
    public void setUp() throws Exception {
        FtTestEngine.start();
        FileTransferManager.groupedTransfers.clear();
        ShadowFtConfiguration.values.put("/application/im/maxsizefiletr", 2L);  // KB
        FtTestEngine.provision();
    }

    @After
    public void tearDown() throws Exception {
        FtTestEngine.stop();
    }

    @Test
    public void aFileOverTheMaximumSizeIsNotSentButPutToTheUser() throws Exception {
        List<String> heard = FtTestEngine.send(FtTestEngine.file("big.mp3", 3000));
        assertEquals(List.of("onTimeout"), heard);
        assertEquals(List.of(), ShadowFtConversationAPI.calls);
    }

    @Test
    public void anIncomingTransferOverTheMaximumSizeIsNotAccepted() throws Exception {
        FtTestEngine.tap(FtTestEngine.accept(7, 4096));
        assertEquals(List.of(), ShadowFtConversationAPI.calls);
    }

    @Test
    public void retryAcceptsOnlyTheInterruptedTransfersWithinTheMaximumSize() throws Exception {
        FileTransferManager.showGroupedNotification(ShadowFtTransferInfo.transfer(5, 1000));
        FileTransferManager.showGroupedNotification(ShadowFtTransferInfo.transfer(6, 4096));
        FtTestEngine.tap(new Intent("notification_ft_retry"));
        assertEquals(List.of("acceptFile 5"), ShadowFtConversationAPI.calls);
    }

    @Test
    public void aTransferOverTheWarningSizeOnMobileDataOpensTheChatToConfirm() throws Exception {
        ShadowFtConfiguration.values.put("/application/im/maxsizefiletr", 100L);
        FtTestEngine.tap(FtTestEngine.accept(7, 20 * 1024));
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(7, chat.getIntExtra("com.lanretix.android.cmail.intent.extra.EXTRA_FILE_TRANSFER_ID", -1));
        assertTrue(chat.getBooleanExtra("com.lanretix.android.cmail.intent.extra.EXTRA_SHOW_WARNING_SIZE_DIALOG", false));
        assertEquals(List.of(), ShadowFtConversationAPI.calls);
    }
}
