package unnamed;

import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.api.ConversationAPI;

import java.util.concurrent.CountDownLatch;

/**
 * Hands the file transfer info of a ConversationAPI.getFileTransferInfo request to a waiting
 * thread: stores it in the response holder and releases the latch.
 */
public final class FileTransferInfoCallback implements ConversationAPI.FileCallback {
    public final ApduResponse<Object> response;
    public final CountDownLatch latch;

    public FileTransferInfoCallback(ApduResponse response, CountDownLatch latch) {
        this.response = response;
        this.latch = latch;
    }

    @Override
    public final void onFile(FileTransferInfo fileInfo) {
        response.value = fileInfo;
        latch.countDown();
    }
}
