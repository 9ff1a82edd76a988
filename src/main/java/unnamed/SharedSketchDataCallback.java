/*
 * Once the engine reports shared module data as stored, logs it, records it as the manager's
 * current session and then notifies the optional listener. The constructor accepts a
 * MapLocationCallback and keeps it as a SharedSessionStartedCallback.
 */
package unnamed;

import com.dortatra.wcl.api.EnrichedCallingAPI;
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.EnrichedCallingSharedModuleData;

public final class SharedSketchDataCallback implements EnrichedCallingAPI.SharedModuleDataStoredCallback {
    public final SharedSketchAndMapManagerImpl manager;
    public final SharedSessionStartedCallback listener;

    public SharedSketchDataCallback(SharedSketchAndMapManagerImpl manager, MapLocationCallback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    /**
     * Called when the shared data is stored.
     *
     * @param data the shared data.
     */
    @Override
    public final void onSharedModuleDataStored(EnrichedCallingSharedModuleData data) {
        UiLog.debug("SharedSketchAndMapManager", "startSharedSketchSession.startSharedSketch", DebugStrings.enrichedCallingDataToString(data));
        // The session is stored before the listener runs, so the listener already finds it on the
        // manager.
        manager.currentSession = data;
        // A null listener only skips the notification; the session is still recorded.
        if (listener != null) {
            listener.perform();
        }
    }
}
