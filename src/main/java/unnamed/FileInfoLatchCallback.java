/*
 * Turns the asynchronous file callback into a result a blocked thread can read. onFile stores the
 * transfer info in the shared holder before counting down, so a thread returning from await on the
 * latch sees the stored value.
 */
package unnamed;

import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.api.ConversationAPI;

import java.util.concurrent.CountDownLatch;

public final class FileInfoLatchCallback implements ConversationAPI.FileCallback {
    public final ApduResponse holder;
    public final CountDownLatch latch;

    public FileInfoLatchCallback(ApduResponse holder, CountDownLatch latch) {
        this.holder = holder;
        this.latch = latch;
    }

    @Override
    public final void onFile(FileTransferInfo fileTransferInfo) {
        this.holder.value = fileTransferInfo;
        this.latch.countDown();
    }
}
