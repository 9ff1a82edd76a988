package unnamed;

import android.content.Context;
import android.util.Log;

import androidx.annotation.VisibleForTesting;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Client that queues requests onto a messenger IPC connection, opening a new connection when the current one no
 * longer accepts requests.
 */
public final class MessengerIpcClient2 {

    @MemberMarker
    public static MessengerIpcClient2 sInstance;

    public final Context mContext;
    public final ScheduledExecutorService mExecutor;
    @MemberMarker
    public MessengerIpcClient mMessengerIpcClient = new MessengerIpcClient(this);
    /**
     * Request ids start at 1.
     */
    @MemberMarker
    public int mNextId = 1;

    /**
     * Gets an instance of this class.
     */
    public static synchronized MessengerIpcClient2 getInstance(final Context context) {
        // One shared instance per process. Only the first caller's context is used; later contexts
        // are ignored.
        if (sInstance == null) {
            sInstance = new MessengerIpcClient2(
                    context,
                    Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory4("MessengerIpcClient")));
        }
        return sInstance;
    }

    @VisibleForTesting
    public MessengerIpcClient2(final Context context, final ScheduledExecutorService executor) {
        mExecutor = executor;
        // The application context is kept, so an activity passed in is not retained.
        mContext = context.getApplicationContext();
    }

    /**
     * Queues the request on the current connection, or on a new one if the current connection rejects it.
     */
    public final synchronized ResponseFactory sendRequest(final MessengerRequest request) {
        if (Log.isLoggable("MessengerIpcClient", Log.DEBUG)) {
            final String requestString = String.valueOf(request);
            Log.d("MessengerIpcClient",
                    new StringBuilder(requestString.length() + 9).append("Queueing ").append(requestString).toString());
        }

        // A connection that refuses the request is replaced by a new one, and the request is
        // queued there instead.
        if (!mMessengerIpcClient.enqueue(request)) {
            mMessengerIpcClient = new MessengerIpcClient(this);
            mMessengerIpcClient.enqueue(request);
        }
        // The returned task comes from the request itself, not from the connection.
        return request.taskSource.task;
    }

}
