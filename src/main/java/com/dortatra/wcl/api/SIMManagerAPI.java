package com.dortatra.wcl.api;

import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.UtilsConfiguration;
import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo;

import java.util.List;

/**
 * SIMManagerAPI class which exposes the SIM manager functions of the library.
 */
public class SIMManagerAPI implements COMLibDefinitions, SIMManagerDefinitions {

    @SuppressWarnings("unused")
    private static final String TAG = "SIMManagerAPI";

    /**
     * Reference to the owning library object, assigned only in the constructor and not read
     * anywhere in this class.
     */
    private COMLib m_comlib;

    public SIMManagerAPI(final COMLib comlib) {
        m_comlib = comlib;
    }

    /**
     * Interface callback for the active SIM card changed events.
     *
     * @see com.dortatra.wcl.api.SIMManagerAPI#subscribeActiveSIMCardChangedEvent(com.dortatra.wcl.api.SIMManagerAPI.ActiveSIMCardChangedCallback)
     */
    public interface ActiveSIMCardChangedCallback {
        void onActiveSIMCardChanged(final SIMSlotInfo oldInfo, final SIMSlotInfo newInfo);
    }

    /**
     * Interface callback for SIMManager state change events.
     *
     * @see com.dortatra.wcl.api.SIMManagerAPI#subscribeStateChangedEvent(com.dortatra.wcl.api.SIMManagerAPI.StateChangedEventCallback)
     */
    public interface StateChangedEventCallback {
        void onStateChanged(final SIMManagerDefinitions.State state, final SIMManagerDefinitions.Reason reason);
    }

    /**
     * Interface callback for utils configuration change events.
     *
     * @see com.dortatra.wcl.api.SIMManagerAPI#subscribeUtilsConfigChangedEvent(com.dortatra.wcl.api.SIMManagerAPI.UtilsConfigChangedEventCallback)
     */
    public interface UtilsConfigChangedEventCallback {
        void onUtilsConfigChanged(UtilsConfiguration config);
    }

    /**
     * Interface callback for retrieved SIM slot info list.
     *
     * @see com.dortatra.wcl.api.SIMManagerAPI#loadSIMSlotInfoList(com.dortatra.wcl.api.SIMManagerAPI.LoadSIMSlotInfoListCallback)
     */
    public interface LoadSIMSlotInfoListCallback {
        void onSIMSlotInfoList(final List<SIMSlotInfo> simSlotInfoList);
    }

    /**
     * Uses the cached list when it is available; pass skipCache as true to force a reload from the
     * system.
     */
    public void loadSIMSlotInfoList(LoadSIMSlotInfoListCallback listener) {
        loadSIMSlotInfoList(listener, false);
    }

    /**
     * Load the list of SIM slot information asynchronously and trigger
     * the callback interface as soon as information is available.
     *
     * @param listener The listener notified when the list of SIM slot information
     * is available.
     * @param skipCache Reload the list from the system, even if the list is
     * already available.
     *
     * @see com.dortatra.wcl.api.SIMManagerAPI.LoadSIMSlotInfoListCallback
     */
    public native void loadSIMSlotInfoList(LoadSIMSlotInfoListCallback listener, boolean skipCache);

    /**
     * Retrieve the current state of the SIM manager.
     *
     * @return The current state of the SIM manager.
     *
     * @see com.dortatra.wcl.api.SIMManagerDefinitions.State
     */
    public native SIMManagerDefinitions.State getState();

    /**
     * Retrieve the reason of the current state of the SIM manager.
     *
     * @return The reason of the state change.
     *
     * @see com.dortatra.wcl.api.SIMManagerDefinitions.Reason
     */
    public native SIMManagerDefinitions.Reason getStateReason();

    /**
     * Subscribe to changes of the SIM manager state.
     *
     * @param stateChangedCallback Callback used to register the change in SIM manager State.
     *
     * @see #getStateReason()
     * @see #getState()
     */
    public native EventSubscription subscribeStateChangedEvent(StateChangedEventCallback stateChangedCallback);

    /**
     * Get information about the current active SIM slot.
     *
     * @return The information for the current active SIM slot.
     */
    public native SIMSlotInfo getActiveSIMSlotInfo();

    /**
     * Get the current utils configuration.
     *
     * @return The current configuration for the utils.
     */
    public native UtilsConfiguration getUtilsConfiguration();

    /**
     * Subscribe to utils configuration change events.
     *
     * @param utilsConfigChangedCallback Callback used to register the client to utils configuration
     * change events.
     *
     * @see com.dortatra.wcl.api.SIMManagerAPI.UtilsConfigChangedEventCallback#onUtilsConfigChanged(com.dortatra.wcl.UtilsConfiguration)
     */
    public native EventSubscription subscribeUtilsConfigChangedEvent(
            UtilsConfigChangedEventCallback utilsConfigChangedCallback);

    /**
     * Subscribe to changes of the active SIM card.
     *
     * @param subscriber Subscriber for this event.
     */
    public native EventSubscription subscribeActiveSIMCardChangedEvent(
            ActiveSIMCardChangedCallback subscriber);

    /**
     * Ends a subscription made by one of the subscribe methods above.
     *
     * @param eventSubscription the handle the subscribe method returned.
     */
    public native void unsubscribe(EventSubscription eventSubscription);

    /**
     * Passes -1 as the flags argument when the caller does not supply flags.
     */
    public void reconfigure(final int option) { reconfigure(option, -1); }

    /**
     * Reconfigures the utils.
     */
    public native void reconfigure(final int option, final int flags);

    /**
     * Like reconfigure(int), this passes -1 as the flags argument by default.
     */
    public void reconfigureNow(final int option) { reconfigureNow(option, -1); }

    /**
     * Reconfigures the utils immediately.
     */
    public native void reconfigureNow(final int option, final int flags);
}
