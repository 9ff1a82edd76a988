/*
 * Implements the history callbacks without doing history work. Most methods return at once or
 * answer 0, and the two revoke-entry loaders hand a freshly made empty result straight to their
 * callback. The two revoke methods only report each requested entry as revoked to the listener,
 * synchronously on the calling thread.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.URI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * sets all history related callbacks to no-op
 */
public final class NoOpCallbacks extends CallbackBase {
    public @Override void handleChatDeleted(@NonNull URI peerURI) {}

    public @Override void revokeAndResendAllEntries(@NonNull URI peerURI, int count) {}

    public @Override int getRevokeState(@NonNull URI peerURI) {
        return 0;
    }

    public @Override void revokeAndResendSingleChatEntries(@NonNull URI source,@NonNull ArrayList<HistoryID> added,@NonNull ArrayList<HistoryID> removed,@NonNull ArrayList<HistoryID> updated) {}

    public @Override void loadBroadcastChatRevokeEntries(@NonNull URI source,@NonNull BroadcastRevokeEntriesCallback callback) {
        callback.onEntriesLoaded(new BroadcastRevokeEntries());
    }

    public @Override void revokeSingleChat(@NonNull URI uri,@NonNull List<HistoryID> msgIDs,@NonNull List<HistoryID> gcIDs,@NonNull List<HistoryID> callIDs,boolean forEveryone,@Nullable ChatHistory listener) {
        // Without a listener, nothing is reported.
        if(listener == null) {
            return;
        }

        // Message IDs are reported first, then group chat IDs, then call IDs, each with a null
        // second URI and false. An ID that appears in more than one list is reported once per
        // occurrence.
        ArrayList<HistoryID> entries = new ArrayList<>();
        entries.addAll(msgIDs);
        entries.addAll(gcIDs);
        entries.addAll(callIDs);

        for(HistoryID entry : entries) {
            listener.onEntryRevoked(uri,(URI)null,entry,false);
        }
    }

    public @Override void revokeBroadcastChat(@NonNull URI uri,@NonNull Map<Integer, List<URI>> singleMsgEntries,@NonNull Map<Integer, List<URI>> groupMsgEntries,@NonNull Map<Integer, List<URI>> callEntries,boolean forEveryone,@Nullable ChatHistory listener) {
        if(listener == null) {
            return;
        }

        // Each map key becomes the entry number of a HistoryID whose type is 1 here, 2 for group
        // messages and 16384 for calls, and one report goes out per shared URI. Example:
        // singleMsgEntries {5: [a, b]} gives two reports with HistoryID(1, 5), one for a and one
        // for b.
        for(Integer seq : singleMsgEntries.keySet()) {
            final List<URI> sharedURIs = singleMsgEntries.get(seq);
            final HistoryID histID = new HistoryID(1,seq);

            for (URI uri2 : sharedURIs) {
                listener.onEntryRevoked(uri,uri2,histID,false);
            }
        }

        for(Integer seq : groupMsgEntries.keySet()) {
            final List<URI> sharedURIs = groupMsgEntries.get(seq);
            final HistoryID histID = new HistoryID(2,seq);

            for (URI uri2 : sharedURIs) {
                listener.onEntryRevoked(uri,uri2,histID,false);
            }
        }

        for(Integer seq : callEntries.keySet()) {
            final List<URI> sharedURIs = callEntries.get(seq);
            final HistoryID histID = new HistoryID(16384,seq);

            for (URI uri2 : sharedURIs) {
                listener.onEntryRevoked(uri,uri2,histID,false);
            }
        }
    }

    public @Override void removeNotification(@NonNull URI peerURI) {}

    public @Override int getManagerType() {
        return 0;
    }

    public @Override void loadSingleChatRevokeEntries(@NonNull URI peerURI,@NonNull EntryCallback callbackImpl) {
        callbackImpl.onEntriesLoaded(new ChatRevokeStatus());
    }

}
