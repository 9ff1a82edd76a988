/*
 * Counts down its latch on success, failure or cancellation, so a waiting thread resumes however
 * the task ends.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.CountDownLatch;

public final class SyncTaskCallback
        implements SuccessListener,
        FileTransferListener2,
        CancelListener {

    public final Object latch;

    @Override
    public void onCanceled() {
        ((CountDownLatch) this.latch).countDown();
    }

    @Override
    public void onFailure(@NonNull Exception exception) {
        ((CountDownLatch) this.latch).countDown();
    }

    @Override
    public void onSuccess(Object result) {
        ((CountDownLatch) this.latch).countDown();
    }

    public SyncTaskCallback(s13 wrapper) {
        om4.h(wrapper);
        this.latch = wrapper;
    }

    public SyncTaskCallback() {
        // With a count of 1, the first outcome releases any waiters, and later countDown calls on
        // an already-zero latch have no effect.
        this.latch = new CountDownLatch(1);
    }
}
