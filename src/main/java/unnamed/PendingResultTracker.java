/*
 * Tracks pending results together with a helper built around this tracker and a static status for
 * a lost connection.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Holds pending results in a weakly referenced, synchronized set.
 */
public final class PendingResultTracker {

    /**
     * Weak keys let a result drop out once nothing else references it; iterating still requires
     * synchronizing on the set.
     */
    @ExposedForTesting
    public final Set<BasePendingResult<?>> pendingResults =
            Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<BasePendingResult<?>, Boolean>()));

    public final ProviderHolder2 cleanupHelper = new ProviderHolder2(this);

    public static final Status CONNECTION_LOST_STATUS =
            new Status(8, "The connection to Google Play services was lost");
}
