package unnamed;

import com.dortatra.wcl.URI;

/**
 * Applies a broadcast location's revocation state change, as BroadcastRevokeTask does for
 * messages and DeferredSend for files (16384 is the location revoke type).
 */
public final class RevocationStateTask implements Runnable {

    public final BroadcastChatRevokeHandler handler;

    public final URI broadcastUri;

    public final int messageId;

    public final URI participant;

    public final boolean state;

    public RevocationStateTask(BroadcastChatRevokeHandler handler, URI broadcastUri, int messageId, URI participant,
                               boolean state) {
        this.handler = handler;
        this.broadcastUri = broadcastUri;
        this.messageId = messageId;
        this.participant = participant;
        this.state = state;
    }

    @Override
    public void run() {
        handler.applyRevokeState(broadcastUri, messageId, 16384, participant, state);
        handler.updateRevokeState(broadcastUri, messageId, 16384, participant, state);
    }
}
