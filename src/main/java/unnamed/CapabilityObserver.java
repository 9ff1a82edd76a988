package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.URI;

import java.util.HashSet;

/**
 * Observer of capability changes registered with the capabilities manager. Besides the updates of
 * single URIs, it receives the changed URIs in batches: all updates queued within one delay
 * window arrive as one set.
 */
public interface CapabilityObserver extends BaseCapabilitiesUpdateListener {

    /**
     * @param peers the URIs whose capabilities changed since the last batch
     *
     * An observer that only reacts to single URIs (the chat composer, whose onCapabilitiesUpdate
     * re-checks one recipient) gets each URI of the batch as a single update; the manager sends
     * observers batches only.
     */
    default void onCapabilitiesUpdated(@NonNull HashSet<URI> peers) {
        for (URI peer : peers) {
            onCapabilitiesUpdate(peer, false);
        }
    }
}
