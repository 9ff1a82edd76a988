/*
 * Runs a revoke for the owner fragment's chat URI through the RevokeManager singleton, passing the
 * message, part and id lists given at construction. With revokeAll set it calls
 * revokeAndResendSingleChatEntries; otherwise it calls revokeSingleChat with false and null as the
 * last two arguments.
 */
package unnamed;

import com.lanretix.android.cmail.chats.revoke.RevokeManager;

import java.util.ArrayList;
import java.util.List;

public final class RevokeMessagesRunnable implements Runnable {

    public final RevokeInfoFragment owner;
    public final boolean revokeAll;
    /**
     * The lists are stored as given and typed as raw Lists; the constructor takes only ArrayList,
     * which the casts in run rely on.
     */
    public final List messageList;
    public final List partList;
    public final List idList;

    public RevokeMessagesRunnable(RevokeInfoFragment owner, boolean revokeAll, ArrayList messageList, ArrayList partList, ArrayList idList) {
        this.owner = owner;
        this.revokeAll = revokeAll;
        this.messageList = messageList;
        this.partList = partList;
        this.idList = idList;
    }

    @Override
    public void run() {

        // chatUri is read when run executes, not when the runnable is built.
        final RevokeInfoFragment fragment = this.owner;

        // Revoke message or all messages
        if (this.revokeAll) {
            RevokeManager.getInstance().revokeAndResendSingleChatEntries(fragment.chatUri, (ArrayList) this.messageList, (ArrayList) this.partList, (ArrayList) this.idList);
        } else {
            RevokeManager.getInstance().revokeSingleChat(fragment.chatUri, this.messageList, this.partList, this.idList, false, null);
        }
    }
}
