/*
 * Runnable carrying a URI and a revoke state. When run, it logs both and forwards them to the
 * handler's callback.
 */
package unnamed;

import com.dortatra.wcl.URI;

public final class RevokeStatusRunnable implements Runnable {
    public final RevokeHandler handler;
    public final URI uri;
    public final int revokeState;

    public RevokeStatusRunnable(final RevokeHandler handler, final URI uri, final int revokeState) {
        this.handler = handler;
        this.uri = uri;
        this.revokeState = revokeState;
    }

    @Override
    public final void run() {
        final RevokeHandler handler = this.handler;
        // Calling getClass() on a null handler throws NullPointerException before anything is
        // logged.
        handler.getClass();
        final URI uri = this.uri;
        final String value = String.valueOf(uri);
        final int revokeState = this.revokeState;
        UiLog.debug("SingleChatRevokeHandler", "notifyRevokeStatusChanged.runnable", "revokeState=" + value + " revokeChatState=" + revokeState);
        // The callback is read from the handler when the runnable runs, not when it is
        // constructed.
        handler.callback.onRevokedStatusChanged(uri, revokeState);
    }
}
