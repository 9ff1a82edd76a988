package unnamed;

import androidx.annotation.NonNull;

/**
 * Receives a copy of the revoke entries of a broadcast chat, loaded through
 * {@link ListenerSource#loadBroadcastChatRevokeEntries}.
 */
public interface BroadcastRevokeEntriesCallback {
    void onEntriesLoaded(@NonNull BroadcastRevokeEntries entries);
}
