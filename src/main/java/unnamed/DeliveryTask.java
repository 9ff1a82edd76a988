/*
 * Runs two steps of the revoke handler for one message and target in a fixed order:
 * applyRevokeState, then updateRevokeState. Both get the same arguments, with the third one fixed
 * at 1.
 */
package unnamed;

import com.dortatra.wcl.URI;

public final class DeliveryTask implements Runnable {
    public final BroadcastChatRevokeHandler session;
    public final URI uri;
    public final int messageId;
    public final URI targetUri;
    public final boolean isRetry;

    public DeliveryTask(BroadcastChatRevokeHandler session, URI uri, int messageId, URI targetUri, boolean isRetry) {
        this.session = session;
        this.uri = uri;
        this.messageId = messageId;
        this.targetUri = targetUri;
        this.isRetry = isRetry;
    }

    @Override
    public final void run() {
        session.applyRevokeState(uri, messageId, 1, targetUri, isRetry);
        session.updateRevokeState(uri, messageId, 1, targetUri, isRetry);
    }
}
