/*
 * Runs messages for an ApiClientImpl on the given looper. Message 1 resumes the client under its
 * lock when canResume allows it. Message 2 hands the client to handleTimeout. Any other id is only
 * logged.
 */
package unnamed;

import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.locks.Lock;

public final class ClientHandler extends LooperHandler2 {
    public final ApiClientImpl client;

    public ClientHandler(ApiClientImpl apiClient, Looper looper) {
        super(looper);
        this.client = apiClient;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // The client's lock is held across the check and the resume so they act as one
                // step. The finally block releases it on either return or on an exception.
                Lock lock = this.client.lock;
                lock.lock();
                try {
                    if (this.client.canResume()) {
                        this.client.resume();
                        return;
                    }
                    return;
                } finally {
                    lock.unlock();
                }
            case 2:
                ApiClientImpl.handleTimeout(this.client);
                return;
            default:
                // 31 is only the builder's starting capacity, and it grows for longer ids.
                Log.w("GoogleApiClientImpl", new StringBuilder(31).append("Unknown message id: ").append(message.what).toString());
                return;
        }
    }
}
