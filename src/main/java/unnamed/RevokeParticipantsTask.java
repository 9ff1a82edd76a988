/*
 * Runnable that asks RevokeManager to revoke entries in the task's target broadcast chat, passing
 * the captured URI, revoke and id maps. It also passes a listener built from the task, the entry
 * count and the callback.
 */
package unnamed;

import com.lanretix.android.cmail.chats.revoke.RevokeManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class RevokeParticipantsTask implements Runnable {
    public final RevokeEntriesTask task;
    public final Map entryUris;
    public final Map revokeMap;
    public final Map idMap;
    public final List entries;
    public final RevokeState.OnCompleteCallback callback;

    public RevokeParticipantsTask(RevokeEntriesTask task, Map entryUris, Map revokeMap, Map idMap,
                                  ArrayList entries, RevokeState.OnCompleteCallback callback) {
        this.task = task;
        this.entryUris = entryUris;
        this.revokeMap = revokeMap;
        this.idMap = idMap;
        this.entries = entries;
        this.callback = callback;
    }

    @Override
    public final void run() {
        RevokeEntriesTask entriesTask = this.task;
        // The count is read when run() executes, from the stored list.
        int entriesCount = this.entries.size();
        RevokeEntriesListener entriesListener = new RevokeEntriesListener(entriesTask,
            entriesCount,
            this.callback);
        RevokeManager.getInstance().revokeBroadcastChat(
                entriesTask.target,
                this.entryUris,
                this.revokeMap,
                this.idMap,
                false,
                entriesListener);
    }
}
