package unnamed;

import com.dortatra.wcl.api.EnrichedCallingAPI;
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.EnrichedCallingSharedModuleData;

/**
 * Shared map twin of SharedSketchDataCallback: once the new shared map session is stored it
 * becomes the manager's current session, then the waiting action (if any) runs.
 */
public final class StartSharedMapCallback implements EnrichedCallingAPI.SharedModuleDataStoredCallback {
    public final SharedMapLocationCallback owner;
    public final SharedSessionStartedCallback listener;

    public StartSharedMapCallback(SharedMapLocationCallback owner, SharedSessionStartedCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onSharedModuleDataStored(EnrichedCallingSharedModuleData data) {
        UiLog.debug("SharedSketchAndMapManager", "startSharedMapSession.startSharedMap", DebugStrings.enrichedCallingDataToString(data));
        owner.manager.currentSession = data;
        if (listener != null) {
            listener.perform();
        }
    }
}
