package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.URI;

import java.util.HashSet;

/**
 * Observer of capability changes registered with the capabilities manager. Besides the updates of
 * single URIs, it receives the changed URIs in batches: all updates queued within one delay
 * window arrive as one set.
 */
public interface CapabilityObserver extends CapabilitiesUpdateListener2 {

    /**
     * @param peers the URIs whose capabilities changed since the last batch
     */
    void onCapabilitiesUpdated(@NonNull HashSet<URI> peers);
}
