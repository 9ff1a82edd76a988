/*
 * Runnable that hands one broadcast revoke to RevokeManager. It passes the owner's target, the
 * three maps and false as the fifth argument, plus a RevokeEntriesListener built from the owner,
 * the message count and the completion callback.
 */
package unnamed;

import com.lanretix.android.cmail.chats.revoke.RevokeManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class RevokeTask implements Runnable {
    public final RevokeEntriesTask owner;
    public final Map recipients;
    public final Map messageIds;
    public final Map serviceIds;
    public final List messages;
    public final RevokeState.OnCompleteCallback listener;

    public RevokeTask(RevokeEntriesTask revokeEntriesTask, Map recipients, Map messageIds, Map serviceIds, ArrayList messages, RevokeState.OnCompleteCallback listener) {
        this.owner = revokeEntriesTask;
        this.recipients = recipients;
        this.messageIds = messageIds;
        this.serviceIds = serviceIds;
        this.messages = messages;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The count is taken when run executes, not at construction. Because messages is the list
        // the caller passed in, later changes to that list change the count.
        int entriesCount = this.messages.size();
        RevokeManager.getInstance().revokeBroadcastChat(this.owner.target, this.recipients, this.messageIds, this.serviceIds, false, new RevokeEntriesListener(this.owner, entriesCount, this.listener));
    }
}
