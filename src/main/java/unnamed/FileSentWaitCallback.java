/*
 * Hands a file transfer result from a callback to a waiting thread. onFile stores the info in the
 * shared result holder, then notifies the shared lock. The waiting side holds the same lock and
 * waits until the holder's value is no longer null.
 */
package unnamed;

import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.api.ConversationAPI;

/**
 * File transfer callback that stores the reported file info in the result holder and wakes up
 * the thread waiting on the lock.
 */
public final class FileSentWaitCallback implements ConversationAPI.FileCallback {
    public final ApduResponse result;
    public final Object lock;
    public final int callbackType;

    public FileSentWaitCallback(ApduResponse apduResponse, Object obj, int i) {
        this.callbackType = i;
        this.result = apduResponse;
        this.lock = obj;
    }

    @Override
    public final void onFile(FileTransferInfo fileTransferInfo) {
        // Both branches do the same work, so the callback type does not change what happens.
        switch (this.callbackType) {
            case 0:
                ApduResponse apduResponse = this.result;
                Object obj = this.lock;
                // The value is set before notify, so a waiter that loops while the value is null
                // finds it as soon as it wakes.
                apduResponse.value = fileTransferInfo;
                synchronized (obj) {
                    obj.notify();
                }
                return;
            default:
                ApduResponse apduResponse2 = this.result;
                Object obj2 = this.lock;
                apduResponse2.value = fileTransferInfo;
                synchronized (obj2) {
                    obj2.notify();
                }
                return;
        }
    }
}
