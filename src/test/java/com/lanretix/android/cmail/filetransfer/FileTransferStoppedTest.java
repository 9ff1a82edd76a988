package com.lanretix.android.cmail.filetransfer;

import static org.junit.Assert.assertEquals;

import com.dortatra.wcl.EngineStandIn;
import com.dortatra.wcl.FileTransferInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Downloads stopped for lack of room share one notification: retry accepts again those within the
 * provisioned maximum size (2 KB), cancel forgets them all.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFtConversationAPI.class)
public class FileTransferStoppedTest {
    @Test
    public void retryAcceptsTheStoppedTransfersWithinTheLimitAndCancelForgetsThem() throws Exception {
        EngineStandIn.configure("/application/im/maxsizefiletr", 2);
        FtTestEngine.start();
        FileTransferInfo small = FtTestEngine.offer("/sdcard/a.jpg", "image/jpeg", 1000);
        FtTestEngine.interrupted(small);
        FtTestEngine.interrupted(FtTestEngine.offer("/sdcard/b.jpg", "image/jpeg", 4096));
        FtTestEngine.await(() -> FileTransferManager.groupedTransfers.size() == 2);

        FtTestEngine.await(() -> FtTestEngine.shown().size() == 1);
        FtTestEngine.tap(FtTestEngine.shown().get(0), "Retry");
        FtTestEngine.await(() -> !ShadowFtConversationAPI.calls.isEmpty());
        assertEquals(List.of("acceptFile " + small.getId()), ShadowFtConversationAPI.calls);

        // The one still stopped is shown again.
        FtTestEngine.await(() -> FtTestEngine.shown().size() == 1);
        FtTestEngine.tap(FtTestEngine.shown().get(0), "Cancel");
        FtTestEngine.await(() -> FtTestEngine.shown().isEmpty());
        assertEquals(0, FileTransferManager.groupedTransfers.size());
        assertEquals(0, FtTestEngine.shown().size());
    }
}
