package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A set of listener holders that are held weakly, so they may be garbage collected once no longer
 * strongly referenced elsewhere.
 */
@TypeFieldMethodMarker
public final class WeakListenerSet {

    /**
     * Backed by a WeakHashMap, so holders are compared by equals and hashCode. Entries can vanish
     * at any time after garbage collection.
     */
    public final Set<ListenerHolder2<?>> listeners;

    /**
     * Instantiates a new {@link WeakListenerSet}.
     */
    public WeakListenerSet() {
        listeners = Collections.<ListenerHolder2<?>>newSetFromMap(new WeakHashMap<>());
    }
}
