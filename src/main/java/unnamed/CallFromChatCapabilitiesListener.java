/*
 * Forwards a peer capabilities update to the owning chat fragment. It logs the URI and posts a
 * MultiTaskRunnable3 with code 0, the fragment and the URI to the UI thread; the changed flag is
 * not used.
 */
package unnamed;

import com.dortatra.wcl.URI;

public final class CallFromChatCapabilitiesListener implements ExtendedCallback {
    public final BaseChatFragment owner;

    public CallFromChatCapabilitiesListener(BaseChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onCapabilitiesUpdate(URI uri, boolean changed) {
        final ResultForwardingFragment fragment = this.owner;
        UiLog.debug(fragment.logTag, "fetchPeerCapabilities.fetchCapabilities", "on capabilities updated: " + uri);
        fragment.runOnUiThread(new MultiTaskRunnable3(0, fragment, uri));
    }
}
