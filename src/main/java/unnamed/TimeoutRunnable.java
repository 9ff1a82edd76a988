/*
 * Timeout task for one pending request: if the client still holds the request as pending, it
 * removes it, fails it with code 3 and then lets the client release itself when idle.
 */
package unnamed;

import android.util.Log;

public final class TimeoutRunnable implements Runnable {
    public final MessengerClient client;
    public final MessengerRequest request;


    public TimeoutRunnable(MessengerClient messengerIpcClient, MessengerRequest messengerRequest) {
        this.client = messengerIpcClient;
        this.request = messengerRequest;
    }


    @Override
    public final void run() {
        MessengerClient messengerIpcClient = this.client;
        int requestId = this.request.requestId;
        // Holding the client's lock makes lookup, removal and failure one step against other code
        // synchronized on the client; a request no longer pending leaves the timeout with nothing
        // to do.
        synchronized (messengerIpcClient) {
            MessengerRequest pendingRequest = messengerIpcClient.pendingRequests.get(requestId);
            if (pendingRequest != null) {
                StringBuilder sb = new StringBuilder(31);
                sb.append("Timing out request: ");
                sb.append(requestId);
                Log.w("MessengerIpcClient", sb.toString());
                messengerIpcClient.pendingRequests.remove(requestId);
                pendingRequest.fail(new RequestException(3, "Timed out waiting for response"));
                messengerIpcClient.releaseIfIdle();
            }
        }
    }
}
