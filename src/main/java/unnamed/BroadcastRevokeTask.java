package unnamed;

import com.dortatra.wcl.URI;

/**
 * Records a changed revocation state of a broadcast chat message (entry type 1), first in the
 * open chat's entries, then in the notification entries.
 */
public final class BroadcastRevokeTask implements Runnable {

    public final BroadcastChatRevokeHandler handler;

    public final URI broadcastUri;

    public final int messageId;

    public final URI participant;

    public final boolean state;

    public BroadcastRevokeTask(BroadcastChatRevokeHandler handler, URI broadcastUri, int messageId, URI participant,
                               boolean state) {
        this.handler = handler;
        this.broadcastUri = broadcastUri;
        this.messageId = messageId;
        this.participant = participant;
        this.state = state;
    }

    @Override
    public void run() {
        handler.applyRevokeState(broadcastUri, messageId, 1, participant, state);
        handler.updateRevokeState(broadcastUri, messageId, 1, participant, state);
    }
}
