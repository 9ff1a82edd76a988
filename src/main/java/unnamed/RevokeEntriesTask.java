/*
 * Broadcast flavour of the revoke state. Each revoke method wraps the caller's completion callback
 * together with this task and the message id, then asks the broadcast API to load that chat
 * message, location or file. The load listener hands the loaded item to the wrapper, which carries
 * on the revoke and eventually reports through the completion callback.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.URI;

public final class RevokeEntriesTask extends RevokeState {
    public RevokeEntriesTask(@NonNull URI peerUri, @Nullable Bundle args, @NonNull OnIndexChangedListener onIndexChangedListener) {
        super(peerUri, args, onIndexChangedListener);
        // Assigned only after super returns, so anything the superclass constructor logs still
        // sees the inherited tag value.
        this.logTag = "BroadcastRevokeController";
    }

    @Override
    public final void revokeChatMessage(int i, @Nullable OnCompleteCallback callbackHandler2) {
        RevokeMessageChatCallback revokeMessageChatCallback = new RevokeMessageChatCallback(this, i, callbackHandler2);
        // Chat messages use a group-chat message listener, whereas locations and files below share
        // the participants callback type.
        FeatureGate2.broadcastApi().loadMessage(new GroupChatMessageListener(revokeMessageChatCallback, true), i);
    }

    @Override
    public final void revokeLocationMessage(int i, @Nullable OnCompleteCallback callbackAdapter7) {
        RevokeLocationHandler revokeLocationHandler = new RevokeLocationHandler(this, i, callbackAdapter7);
        FeatureGate2.broadcastApi().loadLocation(new BroadcastParticipantsCallback(revokeLocationHandler, true), i);
    }

    @Override
    public final void revokeFileMessage(int i, @Nullable OnCompleteCallback historyEntryCallback) {
        RevokeFileUrisCallback revokeFileUrisCallback = new RevokeFileUrisCallback(this, i, historyEntryCallback);
        FeatureGate2.broadcastApi().loadFile(new BroadcastParticipantsCallback(revokeFileUrisCallback, true), i);
    }
}
