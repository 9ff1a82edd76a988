/*
 * Receives the ratings of networks that have a location and logs a debug line when the list is
 * null or empty. It then passes the listener from the weak reference to a SwitchRunnable2, which
 * runs on the database strand.
 */
package unnamed;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

public final class NetworkLoadCallback implements NetworkRatingCallback {
    public final CallRatingManager manager;
    public final WeakReference listenerRef;

    public NetworkLoadCallback(CallRatingManager manager, WeakReference listenerRef) {
        this.manager = manager;
        this.listenerRef = listenerRef;
    }

    @Override
    public final void onResult(final Serializable networks) {
        List ratings = (List) networks;
        manager.getClass();
        // The debug message is logged only when no network has a location.
        if (ListUtils2.isNullOrEmpty(ratings)) {
            UiLog.debug("CallRatingManagerImpl", "loadRemoteInformation.enqueueLoadNetworksWithLocation", "No networks with location");
        }
        // The weak reference may already be cleared, in which case null is handed on.
        NetworkRatingCallback listener = (NetworkRatingCallback) this.listenerRef.get();
        VoWifiUtils.runOnDbStrand(new SwitchRunnable2(listener, 1));
    }
}
