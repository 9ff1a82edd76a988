/*
 * Operations keyed by a chat URI: reading the revoke state, revoking and resending entries,
 * loading revoke entries through callbacks, and handling a removed notification or a deleted chat.
 * Methods marked @WorkerThread are meant to be called off the main thread. The others carry no
 * thread annotation.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.URI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface ListenerSource {

    int getRevokeState(@NonNull URI uri);

    int getManagerType();

    @WorkerThread
    void revokeAndResendAllEntries(@NonNull URI uri, int revokeFlags);

    /**
     * Inserted, updated and deleted HistoryID entries are passed as three separate lists.
     */
    @WorkerThread
    void revokeAndResendSingleChatEntries(@NonNull URI uri,
                         @NonNull ArrayList<HistoryID> inserted,
                         @NonNull ArrayList<HistoryID> updated,
                         @NonNull ArrayList<HistoryID> deleted);

    void loadBroadcastChatRevokeEntries(@NonNull URI uri,
                       @NonNull BroadcastRevokeEntriesCallback callback);

    void removeNotification(@NonNull URI uri);

    void handleChatDeleted(@NonNull URI uri);


    /**
     * Takes three HistoryID lists, a showAll switch and a callback that may be null.
     */
    @WorkerThread
    void revokeSingleChat(@NonNull URI uri,
                               @NonNull List<HistoryID> toInsert,
                               @NonNull List<HistoryID> toDelete,
                               @NonNull List<HistoryID> toReset,
                               boolean showAll,
                               @Nullable ChatHistory callback);

    /**
     * Broadcast changes arrive as maps from an Integer key to lists of URIs. The ChatHistory
     * argument may be null.
     */
    @WorkerThread
    void revokeBroadcastChat(@NonNull URI uri,
                                @NonNull Map<Integer, List<URI>> toReset3,
                                @NonNull Map<Integer, List<URI>> toReset2,
                                @NonNull Map<Integer, List<URI>> toDelete,
                                boolean showAll,
                                @Nullable ChatHistory chatHistory);

    /**
     * Results are delivered through the EntryCallback rather than returned.
     */
    void loadSingleChatRevokeEntries(@NonNull URI baseUri,
                            @NonNull EntryCallback entryCallback);
}
