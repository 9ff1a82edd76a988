/*
 * Builds the revocable entries of one chat from a BroadcastAPI entry list and publishes them on
 * the handler. Under the handler's lock it copies the message, file and location lists into
 * separate maps, groups them in a BroadcastRevokeEntries and stores that under the chat URI.
 * Listeners are then notified with flags derived from the entries.
 */
package unnamed;

import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.BroadcastAPI;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the specified Revoked Messages into a map
 */
public final class LoadRevokedMessagesTask implements Runnable {
    public final BroadcastChatRevokeHandler revokeHandler;
    public final BroadcastAPI.EntriesList entriesList;
    public final URI uri;

    public LoadRevokedMessagesTask(BroadcastChatRevokeHandler handler, BroadcastAPI.EntriesList entriesList, URI uri) {
        this.revokeHandler = handler;
        this.entriesList = entriesList;
        this.uri = uri;
    }

    @Override
    public final void run() {
        final BroadcastChatRevokeHandler handler = revokeHandler;
        final BroadcastAPI.EntriesList entryList = entriesList;
        final URI entryUri = uri;
        // The lock is held across copying, storing and notifying. Code that takes handler.lock
        // never sees a half-built entry, and notifications for different URIs cannot interleave.
        synchronized (handler.lock) {
            // Each list is copied into its own HashMap through copyEntries, so the stored entries
            // are separate from the maps in the entry list.
            final HashMap revokedMessages = BroadcastChatRevokeHandler.copyEntries(entryList.getMessages());
            final HashMap revokedFiles = BroadcastChatRevokeHandler.copyEntries(entryList.getFiles());
            final HashMap revokedLocations = BroadcastChatRevokeHandler.copyEntries(entryList.getLocations());

            final BroadcastRevokeEntries broadcastRevokedEntries = new BroadcastRevokeEntries();
            broadcastRevokedEntries.messages = revokedMessages;
            broadcastRevokedEntries.fileTransfers = revokedFiles;
            broadcastRevokedEntries.locations = revokedLocations;

            UiLog.debug("BroadcastChatRevokeHandler",
                "loadRevokedMessagesForUri.loadRevocableEntries.runnable",
                "uri=" + entryUri + " revoke entries=" + broadcastRevokedEntries);

            ((Map) handler.currentChatEntries).put(entryUri,
                broadcastRevokedEntries);
            // The put above replaces any earlier entries for this URI and runs first, so listeners
            // reading the map during notification find the new entries. The flags come from
            // revokeTypeFlags applied to those entries.
            handler.notifyRevokeStatusChanged(entryUri,
                BroadcastChatRevokeHandler.revokeTypeFlags(broadcastRevokedEntries));
        }
    }
}
