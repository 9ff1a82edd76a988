/*
 * Carries one revoke update made of a URI, an entry id, a peer URI and a flag. When run, it passes
 * them to the BroadcastChatRevokeHandler twice, first to applyRevokeState and then to
 * updateRevokeState. Both calls get the same arguments, with 2 fixed as the third, so the task can
 * be posted and run later without further input.
 */
package unnamed;

import com.dortatra.wcl.URI;

/**
 * Handles deferred logic for notifying revoke entry updates.
 */
public final class DeferredSend implements Runnable {

    public final BroadcastChatRevokeHandler sender;

    public final URI uri;

    public final int id;

    public final URI peerUri;

    public final boolean enabled;

    public DeferredSend(BroadcastChatRevokeHandler sender,
                        URI uri,
                        int id,
                        URI peerUri,
                        boolean enabled) {

        this.sender = sender;
        this.uri = uri;
        this.id = id;
        this.peerUri = peerUri;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        sender.applyRevokeState(
                uri,
                id,
                2,
                peerUri,
                enabled
        );
        sender.updateRevokeState(
                uri,
                id,
                2,
                peerUri,
                enabled
        );
    }

}
