/*
 * Callbacks for a shared map, one for state changes and one for a newly arriving map.
 */
package unnamed;

import com.dortatra.wcl.api.enrichedcalling.sharedmodules.sharedmap.EnrichedCallingSharedMap;

public interface MapStateCallback {
    void onSharedMapStateChanged(EnrichedCallingSharedMap sharedMap);

    void onIncomingSharedMap(EnrichedCallingSharedMap sharedMap);
}
