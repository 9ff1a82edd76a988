package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.EntryId;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.URI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Revoke manager of type 1: revoke is enabled but there is no SMS fallback, so entries are only
 * revoked through the library and never resent, and no per-chat revoke state is tracked.
 */
public final class DefaultRevokeManager extends CallbackBase {

    @Override
    public int getRevokeState(@NonNull URI uri) {
        // Without fallback no chat ever waits for a revoke-and-resend decision.
        return 0;
    }

    @Override
    public int getManagerType() {
        return 1;
    }

    @Override
    public void revokeAndResendAllEntries(@NonNull URI uri, int revokeFlags) {
        // Resending needs the SMS fallback, which this manager type does not have.
        UiLog.debug("DefaultRevokeManager", "revokeAndResendAllEntries", "no fallback, uri=" + uri);
    }

    @Override
    public void revokeAndResendSingleChatEntries(@NonNull URI uri,
                                                 @NonNull ArrayList<HistoryID> inserted,
                                                 @NonNull ArrayList<HistoryID> updated,
                                                 @NonNull ArrayList<HistoryID> deleted) {
        UiLog.debug("DefaultRevokeManager", "revokeAndResendSingleChatEntries", "no fallback, uri=" + uri);
    }

    @Override
    public void loadBroadcastChatRevokeEntries(@NonNull URI uri, @NonNull BroadcastRevokeEntriesCallback callback) {
        // No entries are tracked, so the answer is always empty.
        callback.onEntriesLoaded(new BroadcastRevokeEntries());
    }

    @Override
    public void removeNotification(@NonNull URI uri) {
        // This manager never shows a revoke notification.
    }

    @Override
    public void handleChatDeleted(@NonNull URI uri) {
        // Nothing is kept per chat.
    }

    /**
     * One library revoke request goes out per history id; the listener hears each result.
     */
    @Override
    public void revokeSingleChat(@NonNull URI uri,
                                 @NonNull List<HistoryID> toInsert,
                                 @NonNull List<HistoryID> toDelete,
                                 @NonNull List<HistoryID> toReset,
                                 boolean showAll,
                                 @Nullable ChatHistory callback) {
        ArrayList<HistoryID> entries = new ArrayList<>();
        entries.addAll(toInsert);
        entries.addAll(toDelete);
        entries.addAll(toReset);
        for (HistoryID id : entries) {
            COMLibApp.comLibInstance().apis().conversation().revokeEntry(success -> {
                if (callback != null) {
                    callback.onEntryRevoked(uri, null, id, success);
                }
            }, new EntryId(id));
        }
    }

    /**
     * Each map key is a message, file or location id, revoked once for every participant URI
     * listed under it.
     */
    @Override
    public void revokeBroadcastChat(@NonNull URI uri,
                                    @NonNull Map<Integer, List<URI>> messages,
                                    @NonNull Map<Integer, List<URI>> files,
                                    @NonNull Map<Integer, List<URI>> locations,
                                    boolean showAll,
                                    @Nullable ChatHistory chatHistory) {
        for (Integer id : messages.keySet()) {
            final HistoryID historyId = new HistoryID(1, id);
            for (URI entryUri : messages.get(id)) {
                COMLibApp.comLibInstance().apis().broadcast().revokeMessage(
                        success -> notifyRevoked(chatHistory, uri, entryUri, historyId, success), id, entryUri);
            }
        }
        for (Integer id : files.keySet()) {
            final HistoryID historyId = new HistoryID(2, id);
            for (URI entryUri : files.get(id)) {
                COMLibApp.comLibInstance().apis().broadcast().revokeFile(
                        success -> notifyRevoked(chatHistory, uri, entryUri, historyId, success), id, entryUri);
            }
        }
        for (Integer id : locations.keySet()) {
            final HistoryID historyId = new HistoryID(16384, id);
            for (URI entryUri : locations.get(id)) {
                COMLibApp.comLibInstance().apis().broadcast().revokeLocation(
                        success -> notifyRevoked(chatHistory, uri, entryUri, historyId, success), id, entryUri);
            }
        }
    }

    @Override
    public void loadSingleChatRevokeEntries(@NonNull URI baseUri, @NonNull EntryCallback entryCallback) {
        entryCallback.onEntriesLoaded(new ChatRevokeStatus());
    }

    private static void notifyRevoked(@Nullable ChatHistory chatHistory, URI uri, URI entryUri, HistoryID historyId,
                                      boolean success) {
        if (chatHistory != null) {
            chatHistory.onEntryRevoked(uri, entryUri, historyId, success);
        }
    }
}
