/*
 * Applies one participant's revoke state for one message to the fragment's revoke list. The loaded
 * entries are scanned for the revoke row whose history entry id equals messageId. If none matches
 * and revoke history is enabled, that entry is requested from the history API, with a callback
 * that gets the fragment and participant.
 */
package unnamed;

import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.URI;

import java.util.List;

public final class BroadcastRevokeEntryUpdateTask implements Runnable {
    public final BroadcastRevokeEntriesFragment fragment;
    public final URI participantUri;
    public final int messageId;
    public final boolean revoke;

    /**
     * The constructor only stores its arguments; run reads the fragment's entries when it
     * executes, not when the task is built.
     */
    public BroadcastRevokeEntryUpdateTask(BroadcastRevokeEntriesFragment broadcastRevokeEntriesFragment, URI participantUri, int messageId, boolean revoke) {
        this.fragment = broadcastRevokeEntriesFragment;
        this.participantUri = participantUri;
        this.messageId = messageId;
        this.revoke = revoke;
    }

    @Override
    public final void run() {
        BroadcastRevokeEntriesFragment broadcastRevokeEntriesFragment = this.fragment;

        String logTag = broadcastRevokeEntriesFragment.logTag;
        String strValueOf = String.valueOf(this.participantUri);

        StringBuilder sb = new StringBuilder("participantUri: ");
        sb.append(strValueOf);
        sb.append(" messageId: ");
        sb.append(this.messageId);
        sb.append(" revoke:");
        sb.append(this.revoke);

        UiLog.debug(logTag, "updateRevokeMessageEntry", sb.toString());

        List<ItemBase> listEntries = broadcastRevokeEntriesFragment.getEntries();
        // A null list skips both the scan and the history request, leaving only the empty-adapter
        // check below.
        if (listEntries != null) {
            boolean found = false;
            for (ItemBase entry : listEntries) {
                // Only RevokeEntryItem rows are compared, so an item of another type with the same
                // entry id is never updated. The first match wins and ends the scan.
                if (entry instanceof RevokeEntryItem && entry.historyId.getEntryId() == this.messageId) {
                    broadcastRevokeEntriesFragment.setParticipantRevoked((RevokeEntryItem) entry, this.participantUri, this.revoke);
                    found = true;
                    break;
                }
            }

            // The entry is not loaded yet, so fetch it from the history.
            if (!found && ServiceFeatures.isRevokeHistoryEnabled()) {
                // The request lists just this one HistoryID, so only this message's entry is
                // loaded.
                HistoryID historyId = new HistoryID(1, this.messageId);
                HistoryFragmentHelper.getHistoryApi().loadEntriesIds(
                        new LeaveGroupCallback(broadcastRevokeEntriesFragment, this.participantUri),
                        ListUtils2.listOf(historyId));
            }
        }

        // Runs whether or not the entry was found. With no row listed the entries are asked for
        // again; the screen closes when still nothing can be revoked (setAdapterItems).
        if (broadcastRevokeEntriesFragment.isAdapterEmpty()) {
            broadcastRevokeEntriesFragment.refreshEntries();
        }
    }
}
