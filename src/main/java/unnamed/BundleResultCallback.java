/*
 * Receives the resolved set of recipient URIs and passes them to
 * LocationUtils.sendLocationBroadcast with the stored Bundle. The host controller is wrapped in a
 * PeerCallbackAdapter to take the result.
 */
package unnamed;

import android.os.Bundle;

import com.dortatra.wcl.URI;

import java.util.HashSet;

public final class BundleResultCallback extends BroadcastSender.UriCallbackAdapter {
    public final LocationController host;
    public final Bundle args;

    @Override
    public final void onUrisReady(HashSet<URI> hashSet) {
        LocationController locationController = host;
        // getClass() acts only as a null check, so a null controller throws here before anything
        // is sent.
        locationController.getClass();
        LocationUtils.sendLocationBroadcast(hashSet, args, new PeerCallbackAdapter(locationController));
    }

    public BundleResultCallback(LocationController locationController, Bundle bundle) {
        this.host = locationController;
        this.args = bundle;
    }
}
