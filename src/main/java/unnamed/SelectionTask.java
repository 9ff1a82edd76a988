/*
 * Sends a location broadcast for a stored URI and extras once a set is chosen.
 */
package unnamed;

import android.os.Bundle;

import com.dortatra.wcl.URI;

import java.util.HashSet;

public final class SelectionTask extends BroadcastSender.Callback {
    public final LocationController owner;

    public final Bundle extras;
    public final URI uri;

    public SelectionTask(LocationController owner, Bundle extras, URI uri) {
        this.owner = owner;
        this.extras = extras;
        this.uri = uri;
    }

    @Override
    public final void applySelection(HashSet set) {
        owner.getClass();
        // The chosen set goes out unchanged, together with the URI and extras captured at
        // construction.
        LocationUtils.sendLocationBroadcast(uri, set, extras);
    }
}
