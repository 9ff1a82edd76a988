/*
 * Callbacks for chat entries being added, sent and updated, each marked @WorkerThread, so
 * implementations should expect calls off the main thread and keep the parameter order shown.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.annotation.WorkerThread;

/**
 * Listener for chat entry events.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface ChatDataListener {

    @WorkerThread
    void onEntryAdded(@NonNull final String serverId,
                      final int id,
                      @NonNull final String sentDate,
                      final long deliveryState,
                      final int entryType,
                      final boolean isReply);

    @WorkerThread
    void onEntrySent(@NonNull final String botName,
                     @NonNull final Chatbot clientId,
                     @NonNull final String isGroupChat,
                     final long botCategory);

    @WorkerThread
    void onEntryUpdated(@NonNull final String serverId,
                        @NonNull final String id,
                        final long item);

}
