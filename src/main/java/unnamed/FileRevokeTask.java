package unnamed;

import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.URI;

import java.util.List;

/**
 * This class represents an task executed on UI thread used to update an entity file revoke state.
 */
public final class FileRevokeTask implements Runnable {

    /**
     * File entry ID.
     */
    public final int fileId;

    /**
     * Revoked participant URI
     */
    public final URI participant;

    /**
     * Revoke state to apply to the participant.
     */
    public final boolean revoke;

    public final BroadcastRevokeEntriesFragment fragment;

    public FileRevokeTask(BroadcastRevokeEntriesFragment fragment, URI participant, int fileId, boolean revoke) {
        this.fragment = fragment;
        this.participant = participant;
        this.fileId = fileId;
        this.revoke = revoke;
    }

    @Override
    public void run() {
        UiLog.debug(fragment.logTag, "updateRevokeFileEntry", "participantUri: " + participant +
                " fileId: " + fileId + " revoke:" + revoke);
        // A null entry list skips the search but still runs the empty check below.
        List<ItemBase> entries = fragment.getEntries();
        if (entries != null) {
            boolean found = false;
            for (ItemBase item : entries) {
                // Matches only file entries with the same id; other item types with that id are
                // skipped.
                if (item instanceof FileRevokedEntry && item.historyId.getEntryId() == fileId) {
                    final FileRevokedEntry entry = (FileRevokedEntry) item;
                    fragment.setParticipantRevoked(entry, participant, revoke);
                    found = true;
                    break;
                }

            }

            // Entry not in the list: load it from the history
            if (!found && ServiceFeatures.isChatRevokeWithFt()) {
                // 2 is the history type passed with the file id.
                HistoryID id = new HistoryID(2, fileId);
                // The callback keeps the fragment and participant to apply the revoke once the
                // entry is loaded.
                final LeaveGroupCallback callback = new LeaveGroupCallback(fragment, participant);
                HistoryFragmentHelper.getHistoryApi().loadEntriesIds(callback, ListUtils2.listOf(id));
            }
        }

        // Closes the screen once the adapter holds no entries, even when a history load is still
        // pending.
        if (fragment.isAdapterEmpty()) {
            fragment.finishIfAttached();
        }
    }
}
