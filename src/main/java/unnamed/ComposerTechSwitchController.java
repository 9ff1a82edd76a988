package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.capabilities.CapabilitiesManager;
import com.lanretix.android.cmail.utils.DeviceUtils;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.Configuration;
import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.Session;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.PlatformIPNetwork;
import com.dortatra.wcl.api.SessionAPI;
import com.dortatra.wcl.sdk.platform.PlatformService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Composer tech switch controller.
 * <p>
 * Computes the techs offered by the tech switch component based on the capabilities of the URIs,
 * the session registration, the network state and the enabled messaging modes.
 */
public final class ComposerTechSwitchController extends BaseFragment implements ExtendedCallback,
        SessionAPI.EventRegistrationCallback,
        RemoteConfig.AvailabilityListener,
        DeviceUtils.AirplaneModeListener,
        DeviceUtils.MobileDataListener,
        PlatformService.ServiceStateChangedEventCallback,
        PlatformIPNetwork.EventNetworkChangedCallback {

    // True when the VoWiFi mode is enabled.
    public final boolean isVoWifiEnabled;

    // True when the Wi-Fi only mode is enabled.
    public final boolean isWifiOnlyMode;
    // True when the cellular mode is enabled.
    public final boolean isCellularMode;

    // The URIs and whether each one is enabled.
    public final ConcurrentHashMap<URI, Boolean> uriStates;
    /**
     * Minimum number of URIs that must be registered before getTechList offers anything beyond the
     * fallback tech.
     */
    public int minUriCount = 1;

    /**
     * Instantiates a new composer tech switch controller.
     *
     * @param vowifiMode     the vowifi mode
     * @param wifiOnlyMode   the wifi only mode
     * @param cellularMode   the cellular mode
     * @param arguments      the arguments
     */
    public ComposerTechSwitchController(final boolean vowifiMode, final boolean wifiOnlyMode, final boolean cellularMode,
                                        final Bundle arguments) {
        super(arguments);

        // Concurrent map because callbacks from several sources can read the URI states while they
        // are being updated.
        uriStates = new ConcurrentHashMap<>();
        isVoWifiEnabled = vowifiMode;
        isWifiOnlyMode = wifiOnlyMode;
        isCellularMode = cellularMode;
    }

    @Override
    public String getLogTag() {
        return "ComposerTechSwitchController";
    }

    /**
     * Subscribes to every source that can change the offered techs. Only URIs enabled at this
     * moment get capability listeners, so URIs enabled later are not subscribed until work
     * restarts.
     */
    @Override
    public void register() {
        // Create capabilities listeners for every URI.
        for (final URI uri : getEnabledUris()) {
            // Register a listener to know when a capabilities change occurs.
            CapabilitiesManager.getInstance().subscribeUriUpdates(uri, this);
        }

        // Register a listener to know when a session registration change occurs.
        COMLibApp.comLibInstance().apis().session().subscribeRegistrationEvent(this);

        // Register a listener to know when a configuration change occurs.
        RemoteConfig.instance.addListener(this);

        // Register a listener to know when the airplane mode switch changes.
        DeviceUtils.subscribeAirplaneModeEvents(this);

        // Register a listener to know when the mobile data switch changes.
        DeviceUtils.subscribeMobileDataSwitchEvents(this);

        // Register a listener to know when the platform service state changes.
        PlatformService.subscribeServiceStateChangedEvent(this);

        // Register a listener to know when the network changes.
        networkSubscription = COMLibApp.comLibInstance().platformIPNetwork().subscribeNetworkChanged(this);

        // Get the initial session state.
        sessionState = COMLibApp.comLibInstance().apis().session().getSessionState();
    }

    /**
     * Undoes every subscription made in startWork. The network subscription handle must be kept
     * from startWork to unsubscribe here.
     */
    @Override
    public void unregister() {
        // Remove the capabilities listeners.
        CapabilitiesManager.getInstance().removeObserverAndSubscribers(this);

        // Remove the listener for session registration changes.
        COMLibApp.comLibInstance().apis().session().unsubscribeRegistrationEvent(this);

        // Remove the listener for configuration changes.
        RemoteConfig.instance.removeListener(this);

        // Remove the listener for the airplane mode switch changes.
        DeviceUtils.unsubscribeAirplaneModeEvents(this);

        // Remove the listener for the mobile data switch changes.
        DeviceUtils.unsubscribeMobileDataSwitchEvents(this);

        // Remove the listener for the platform service state changes.
        PlatformService.unsubscribeServiceStateChangedEvent(this);

        // Remove the listener for the network changes.
        COMLibApp.comLibInstance().platformIPNetwork().unsubscribe(networkSubscription);
    }

    public Session.SessionState sessionState;
    public EventSubscription networkSubscription;

    /**
     * Adds a recipient URI, enabled or not, and computes the techs again. Capability listeners are
     * only made by register, for the URIs enabled then.
     */
    public void addUri(@NonNull final URI uri, final boolean enabled) {
        uriStates.put(uri, enabled);
        refresh();
    }

    /**
     * Removes a recipient URI and computes the techs again.
     */
    public void removeUri(@NonNull final URI uri) {
        uriStates.remove(uri);
        refresh();
    }

    /**
     * Whether the recipients were several at the last {@link #handleMultipleRecipients()}.
     */
    public boolean multipleRecipients;

    /**
     * The composer's recipient chips changed. Single and group recipients are offered different
     * techs (see {@link #getTechList()}), so when the count moves between one and several the
     * user's tech pick is dropped; the techs are computed again either way.
     */
    public void handleMultipleRecipients() {
        final boolean multiple = uriStates.size() > 1;
        if (multiple != multipleRecipients) {
            multipleRecipients = multiple;
            userPreferredTech = null;
        }
        refresh();
    }

    /**
     * The tech type the composer holds the switch on (0: none), e.g. xMS while the input holds MMS
     * content or text over the IM limit. While set it is the only tech offered.
     */
    public int techLock;

    public int getTechLock() {
        return techLock;
    }

    /**
     * Holds the switch on the given tech type until {@link #clearTech()}.
     */
    public void forceTech(final int type) {
        techLock = type;
        refresh();
    }

    /**
     * Releases the tech lock and computes the techs again.
     */
    public void clearTech() {
        techLock = 0;
        refresh();
    }

    /**
     * Drops the user's pick and the tech in use, so the first offered tech is taken again.
     */
    public void resetTech() {
        userPreferredTech = null;
        tech = null;
        refresh();
    }

    /**
     * The user switches to the next offered tech (after the last one, the first again).
     */
    public void switchTech() {
        if (availableTechs.isEmpty()) {
            return;
        }
        final int next = (availableTechs.indexOf(tech) + 1) % availableTechs.size();
        userPreferredTech = availableTechs.get(next);
        refresh();
    }

    /**
     * Gets the enabled uris.
     *
     * @return the enabled uris
     */
    @NonNull
    public ArrayList<URI> getEnabledUris() {
        // Disabled URIs are left out, so the result can be empty even when uriStates is not.
        final ArrayList<URI> enabledUris = new ArrayList<>();
        for (final Map.Entry<URI, Boolean> entry : uriStates.entrySet()) {
            if (entry.getValue()) {
                enabledUris.add(entry.getKey());
            }
        }
        return enabledUris;
    }

    @Override
    public void onConfigurationUpdated(@NonNull final Configuration configuration, boolean isDebugMode) {
        UiLog.debug("ComposerTechSwitchController", "onConfigurationUpdated", "");

        // Update the tech list.
        refresh();
    }

    @Override
    public void onMobileDataSwitchChanged(final boolean isMobileDataSwitchEnabled) {
        UiLog.debug("ComposerTechSwitchController",
                "onMobileDataSwitchChanged", "isMobileDataSwitchEnabled=" + isMobileDataSwitchEnabled);

        // Update the tech list.
        refresh();
    }

    @Override
    public void onAirplaneModeChanged(final boolean isAirplaneModeOn) {
        UiLog.debug("ComposerTechSwitchController",
                "onAirplaneModeChanged", "isAirplaneModeOn=" + isAirplaneModeOn);

        // Update the tech list.
        refresh();
    }

    /**
     * With fewer than minUriCount URIs, or none enabled, only the single fallback tech is
     * returned. One URI takes the single-user merge path; more than one takes the group rules.
     */
    @NonNull
    @Override
    public List<TechInfo> getTechList() {
        if (techLock != 0) {
            return Collections.singletonList(new TechInfo(techLock, 0));
        }
        final ArrayList<URI> uriList = getEnabledUris();
        if (uriStates.size() < minUriCount || uriList.isEmpty()) { // Not initialized yet or no URIs correctly set.
            return Collections.singletonList(new TechInfo(0, 16));
        }

        if (uriStates.size() <= 1) { // Single user.
            return TechUtils.mergeTechs(uriList, new ArrayList<>(allowedTechs), true);
        } else { // Group.
            // Calculates which techs should be shown in case of group.
            final ArrayList<TechInfo> techs = new ArrayList<>(); // Techs to display by default.
            // Default group tech, kept even when no mode below applies.
            TechListUtils.addTech(techs, 0, 0);

            // Modes are checked in a fixed order: Wi-Fi only, then VoWiFi, then cellular. The
            // first match wins.
            if (isWifiOnlyMode
                    && ChatUtils.areAllRcsCapable(uriList)
                    && uriList.size() < RemoteConfig.instance.getMaxParticipants()) {
                // Wi-Fi only mode.
                TechListUtils.addTech(techs, 2, 0);
            } else if (isVoWifiEnabled
                    && ((ServiceFeatures.isSmsFallbackEnabled()) ? true : ChatUtils.areAllRcsCapable(uriList))) {
                // VoWifi mode.
                final int uriLimit = RemoteConfig.instance.getMaxParticipants();
                // A limit of -1 means unlimited. Otherwise, for example with a limit of 5, five or
                // more URIs fall back to the default techs.
                if (uriList.size() >= uriLimit && uriLimit != -1) {
                    // Too many URIs for this mode.
                    return techs;
                }

                return TechUtils.getFileTransferTechs(uriList);
            } else if (isCellularMode) {
                // Cellular mode.
                return TechUtils.mergeTechs(uriList, new ArrayList<>(allowedTechs), true);
            }

            return techs;
        }
    }

    /**
     * A single-URI chat resolves against the user's default tech setting. Groups, or a single URI
     * that is disabled, use the best tech across the enabled URIs.
     */
    @NonNull
    @Override
    public OverlayCallbacks getTechState(@NonNull final TechInfo tech) {

        // If single chat, get the tech setting selected by the user.
        if (uriStates.size() == 1) {
            final ArrayList<URI> uriList = getEnabledUris();
            URI uri = null;
            // Takes only the first enabled URI; the loop exits at once.
            for (final URI uriInChat : uriList) { // Only first one present in the list is expected.
                uri = uriInChat;
                break;
            }
            if (uri != null) {
                final int userSetTech = TechUtils.getDefaultTechSetting();
                return TechUtils.resolveTech(tech.type, userSetTech, uri, new ArrayList<>(allowedTechs));
            }
        }

        // Get the statuses of the techs based on the capabilities of each enabled URI.
        return TechUtils.getBestTech(getEnabledUris(), tech.type);
    }

    @Override
    public void onCapabilitiesUpdate(@NonNull URI uri, boolean sessionAreValid) {
        UiLog.debug("ComposerTechSwitchController", "onCapabilitiesUpdate", "");

        // Update the tech list.
        refresh();
    }

    @Override
    public void onEventRegistration(Session.SessionState sessionState, Session.SessionRegistrationError sessionStateReason,
                                  int errorCode, int requestType) {
        // Repeated events with an unchanged state are ignored to avoid needless refreshes.
        if (this.sessionState == sessionState) {
            return;
        }

        UiLog.debug("ComposerTechSwitchController",
                "onEventRegistration", "sessionState=" + sessionState);

        this.sessionState = sessionState;

        // Update the tech list.
        refresh();
    }

    @Override
    public void onEventNetworkChanged(int networkType, int ipType, boolean connected) {
        UiLog.debug("ComposerTechSwitchController",
                "onEventNetworkChanged", "protocol=" + networkType + " type=" + ipType + " isConnected=" + connected);

        // Update the tech list.
        refresh();
    }

    @Override
    public void onServiceStateChangedEvent(PlatformService.ServiceState serviceState) {
        UiLog.debug("ComposerTechSwitchController",
                "onServiceStateChangedEvent", "serviceState=" + serviceState);

        // Update the tech list.
        refresh();
    }
}
