/*
 * Keeps the messaging technology of a one-to-one chat current and drives SMS latching for its
 * conversation URI. register subscribes it to remote configuration, registration, capability,
 * chatbot transfer when that feature is on, latching, airplane mode, mobile data, service state,
 * network and delivery timeout events, and unregister removes each of them; many of these events
 * just call refresh so the tech choice is worked out again. Latching is tracked in smsMode, set at
 * register time and on latching callbacks, while smsLatchingMode decides how a latching request is
 * handled. Values that must survive recreation go through the constructor's bundle and saveState.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.capabilities.CapabilitiesManager;
import com.lanretix.android.cmail.chatbots.ChatbotsManager;
import com.lanretix.android.cmail.chats.revoke.latching.LatchingController;
import com.lanretix.android.cmail.settings.SettingsManager;
import com.lanretix.android.cmail.utils.DeviceUtils;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.Configuration;
import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.Session;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.PeerAPI;
import com.dortatra.wcl.api.PlatformIPNetwork;
import com.dortatra.wcl.api.SessionAPI;
import com.dortatra.wcl.sdk.platform.PlatformService;

import java.util.ArrayList;
import java.util.List;

public final class SingleChatTechSwitchController extends BaseFragment implements RemoteConfig.AvailabilityListener, SessionAPI.EventRegistrationCallback, ExtendedCallback, TransferListener, UriListener, DeviceUtils.AirplaneModeListener, DeviceUtils.MobileDataListener, PlatformService.ServiceStateChangedEventCallback, PeerAPI.EventUriDeliveryTimeoutCallback, PlatformIPNetwork.EventNetworkChangedCallback {
    /**
     * Last seen registration state; onEventRegistration refreshes only when a new state differs
     * from it.
     */
    public Session.SessionState sessionState;
    @NonNull
    public final URI conversationUri;
    /**
     * True only when ftNonRcsMode came from a saved bundle; otherwise the current default setting
     * is read on each getTechState call and the mode is not saved.
     */
    public boolean hasFtNonRcsMode;

    /**
     * smsLatchingMode is expected to be 0, 1 or 2 by processSmsLatching, which reports any other
     * value.
     */
    public int ftNonRcsMode;
    public int smsLatchingMode;
    /**
     * True until register has run its first latching check.
     */
    public boolean smsLatchingFirstCheck;
    /**
     * When true, register never starts a latching check.
     */
    public boolean smsLatchingRemovedByUser;

    /**
     * The delivery timeout and network subscription handles are kept so unregister can pass the
     * same handles back.
     */
    public EventSubscription peerSubscription;

    /**
     * 1 while SMS latching is active for this conversation, else 0 (see register and
     * notifyTransfer).
     */
    public int smsMode;

    public SingleChatTechSwitchController(@Nullable Bundle savedInstanceState, @NonNull URI uri) {
        super(savedInstanceState);
        this.conversationUri = uri;
        // Each value prefers the saved bundle and falls back to settings or defaults;
        // smsLatchingFirstCheck defaults to true and smsLatchingRemovedByUser to false when no
        // bundle is given.
        if (savedInstanceState != null && savedInstanceState.containsKey("BUNDLE_KEY_ARGUMENTS_FT_NON_RCS")) {
            this.ftNonRcsMode = savedInstanceState.getInt("BUNDLE_KEY_ARGUMENTS_FT_NON_RCS");
            this.hasFtNonRcsMode = true;
        } else {
            this.ftNonRcsMode = TechUtils.getDefaultTechSetting();
        }
        // A saved latching mode wins; otherwise the smsLatchingMode app setting, or its default,
        // is used.
        if (savedInstanceState == null || !savedInstanceState.containsKey("BUNDLE_KEY_ARGUMENTS_SMS_LATCHING_MODE")) {
            this.smsLatchingMode = ((AppSettingsManager) SettingsManager.getInstance()).getSettingValueOrDefault(AppSettingKey.smsLatchingMode).intValue();
        } else {
            this.smsLatchingMode = savedInstanceState.getInt("BUNDLE_KEY_ARGUMENTS_SMS_LATCHING_MODE");
        }
        this.smsLatchingFirstCheck = savedInstanceState == null || savedInstanceState.getBoolean("BUNDLE_KEY_ARGUMENTS_SMS_LATCHING_FIRST_CHECK", true);
        this.smsLatchingRemovedByUser = savedInstanceState != null && savedInstanceState.getBoolean("BUNDLE_KEY_ARGUMENTS_SMS_LATCHING_REMOVE_BY_USER");
        // Without a saved preference userPreferredTech starts as null, and
        // loadUserPersistedTechPreference only logs.
        if (savedInstanceState != null && savedInstanceState.containsKey("bundle_user_tech_preference")) {
            final int preferredTech = savedInstanceState.getInt("bundle_user_tech_preference");
            this.userPreferredTech = new TechInfo(preferredTech, 0);
            UiLog.debug("SingleChatTechSwitchController", "initUserPreferenceByConversation", "bundle user preferred tech=" + this.userPreferredTech);
        } else {
            loadUserPersistedTechPreference();
            this.userPreferredTech = null;
            UiLog.debug("SingleChatTechSwitchController", "initUserPreferenceByConversation", "Persisted user preferred tech=" + this.userPreferredTech);
        }
    }

    /**
     * Modes 0 and 1 are handed to LatchingController as they are; mode 2 passes 1 when smsMode
     * already shows latching, otherwise asks the chat fragment on the UI thread; any other mode is
     * reported as an assertion and nothing else happens.
     */
    public final void processSmsLatching(@NonNull final URI smsLatchingUri) {
        switch (this.smsLatchingMode) {
            case 0: {
                LatchingController.getInstance().processSmsLatchingOptionForUri(smsLatchingUri, 0);
                break;
            }
            case 1: {
                LatchingController.getInstance().processSmsLatchingOptionForUri(smsLatchingUri, 1);
                break;
            }
            case 2: {
                final int smsModePreference = this.getSmsMode();
                if (smsModePreference == 1) {
                    UiLog.debug("SingleChatTechSwitchController", "processSMSLatching", "SMS mode is already defined by user action");
                    LatchingController.getInstance().processSmsLatchingOptionForUri(smsLatchingUri, 1);
                    break;
                }
                final ChangeListener view = this.listener;
                // With no listener attached the request is dropped; a present listener is cast to
                // SingleChatFragment.
                if (view != null) {
                    final BaseChatFragment chatFragment = (SingleChatFragment) view;
                    UiLog.debug(chatFragment.logTag, "onSMSLatchingModeNeeded", "SMS latching active=true");
                    chatFragment.runOnUiThread(new ResizeRunnable(chatFragment, 5));
                    break;
                }
                break;
            }
            default: {
                UiLog.reportAssertException(new IllegalArgumentException("Invalid Sms latching option, " + this.smsLatchingMode));
                break;
            }
        }
    }

    /**
     * Changing the mode re-applies latching to this conversation at once.
     */
    public final void setSmsLatchingMode(final int smsLatchingMode) {
        UiLog.debug("SingleChatTechSwitchController", "setSMSLatchingMode", "latchingMode=" + smsLatchingMode + " current=" + this.smsLatchingMode);
        this.smsLatchingMode = smsLatchingMode;
        this.processSmsLatching(this.conversationUri);
    }

    @Override
    public final String getLogTag() {
        return "SingleChatTechSwitchController";
    }

    /**
     * Holds 0 or 1 as set by register and notifyTransfer; processSmsLatching and onDeliveryTimeout
     * read it.
     */
    public final int getSmsMode() {
        return this.smsMode;
    }

    public final void setSmsMode(final int smsMode) {
        UiLog.debug("SingleChatTechSwitchController", "setSmsMode", "smsMode=" + smsMode + " current=" + this.smsMode);
        this.smsMode = smsMode;
    }

    /**
     * The user picks xMS (tech type 1) for this chat; it is used while it is offered.
     */
    public final void selectSmsTech() {
        this.userPreferredTech = new TechInfo(1, 0);
        refresh();
    }

    /**
     * Drops the user's pick and the tech in use, so the first offered tech is taken again.
     */
    public final void resetTech() {
        this.userPreferredTech = null;
        this.tech = null;
        refresh();
    }

    /**
     * These two hooks only log; nothing is written or read.
     */
    public final void setUserPersistedTechPreference() {
        UiLog.debug("TechUtils", "setUserPersistedTechPreference", "user tech preference is not persistent");
    }

    public final void loadUserPersistedTechPreference() {
        UiLog.debug("TechUtils", "getUserPersistedTechPreference", "user tech preference is not persistent");
    }

    @Override
    @NonNull
    public final List<TechInfo> getTechList() {
        // A copy of allowedTechs is passed, so TechUtils works on its own list and the field stays
        // untouched.
        return TechUtils.getTechsForContact(this.conversationUri, new ArrayList<>(allowedTechs), true);
    }

    @Override
    @NonNull
    public final OverlayCallbacks getTechState(@NonNull final TechInfo endConversationEvent) {
        // Both branches resolve the event's tech type against a copy of the allowed techs; they
        // differ only in the mode value, the restored ftNonRcsMode or the current default setting.
        return this.hasFtNonRcsMode ? TechUtils.resolveTech(endConversationEvent.type, this.ftNonRcsMode, this.conversationUri, new ArrayList<>(allowedTechs)) :
                TechUtils.resolveTech(endConversationEvent.type, TechUtils.getDefaultTechSetting(), this.conversationUri, new ArrayList<>(allowedTechs));
    }

    @Override
    public final void unregister() {
        // Mirrors register: each subscription is removed, and the chatbot listener only under the
        // same feature check.
        RemoteConfig.instance.removeListener(this);
        COMLibApp.comLibInstance().apis().session().unsubscribeRegistrationEvent(this);
        CapabilitiesManager.getInstance().removeObserverAndSubscribers(this);
        if (ServiceFeatures.isChatbotMsgTechEnabled()) {
            ChatbotsManager.getInstance().mChatbotApi.removeTransferListener(this);
        }
        LatchingController.getInstance().removeListener(this);
        DeviceUtils.unsubscribeAirplaneModeEvents(this);
        DeviceUtils.unsubscribeMobileDataSwitchEvents(this);
        PlatformService.unsubscribeServiceStateChangedEvent(this);
        COMLibApp.comLibInstance().platformIPNetwork().unsubscribe(networkSubscription);
        COMLibApp.comLibCoreInstance().apis().peer().unsubscribe(peerSubscription);
    }

    @Override
    public final void register() {
        RemoteConfig.instance.addListener(this);
        COMLibApp.comLibInstance().apis().session().subscribeRegistrationEvent(this);
        CapabilitiesManager.getInstance().subscribeUriUpdates(this.conversationUri, this);
        if (ServiceFeatures.isChatbotMsgTechEnabled()) {
            ChatbotsManager.getInstance().mChatbotApi.addTransferListener(this);
        }
        LatchingController.getInstance().addListener(this);
        DeviceUtils.subscribeAirplaneModeEvents(this);
        DeviceUtils.subscribeMobileDataSwitchEvents(this);
        PlatformService.subscribeServiceStateChangedEvent(this);
        networkSubscription = COMLibApp.comLibInstance().platformIPNetwork().subscribeNetworkChanged(this);
        peerSubscription = COMLibApp.comLibCoreInstance().apis().peer().subscribeUriDeliveryTimeout(this);
        // The state is read once here so onEventRegistration can skip callbacks that repeat it.
        this.sessionState = COMLibApp.comLibInstance().apis().session().getSessionState();
        // Active latching sets smsMode to 1 with no further check; otherwise smsMode becomes 0 and
        // a latching check may be started.
        if (LatchingController.getInstance().isSmsLatchingActive(conversationUri)) {
            setSmsMode(1);
        } else {
            setSmsMode(0);
            if (smsLatchingRemovedByUser) {
                UiLog.debug("SingleChatTechSwitchController", "checkSMSLatching", "SMS latching mode removed by the user");
                return;
            }
            // Example: with mode 1 the first register runs the check and clears
            // smsLatchingFirstCheck, so later registers return here; mode 2 checks on every
            // register unless the user removed latching.
            if (!smsLatchingFirstCheck && smsLatchingMode != 2) {
                UiLog.debug("SingleChatTechSwitchController", "checkSMSLatching", "No need to check the SMS latching mode=" + smsLatchingMode);
                return;
            }
            this.smsLatchingFirstCheck = false;
            LatchingController.getInstance().checkSmsLatchingState(this.conversationUri, null);
        }
    }

    /**
     * Set in register and handed back in unregister.
     */
    public EventSubscription networkSubscription;

    @Override
    public final void onDeliveryTimeout(final URI uri) {
        // Only a timeout for this conversation while smsMode is 0 turns latching on.
        if (uri != null && uri.equals(this.conversationUri)) {
            final int smsModePreference = getSmsMode();
            if (smsModePreference == 0) {
                UiLog.debug("SingleChatTechSwitchController", "onDeliveryTimeout", "activating latching for uri=" + this.conversationUri);
                LatchingController.getInstance().activateSmsLatchingForUri(this.conversationUri);
            }
        }
    }

    @Override
    public final void onEventNetworkChanged(final int maxFtSize, final int n, final boolean b) {
        UiLog.debug("SingleChatTechSwitchController", "onEventNetworkChanged", "protocol=" + maxFtSize + " type=" + n + " isConnected=" + b);
        this.refresh();
    }

    @Override
    public final void onEventRegistration(final Session.SessionState sessionState, final Session.SessionRegistrationError sessionRegistrationError, final int n, final int n2) {
        // Repeated states are ignored so one state change causes one refresh.
        if (this.sessionState == sessionState) {
            return;
        }
        UiLog.debug("SingleChatTechSwitchController", "onEventRegistration", "sessionState=" + sessionState);
        this.sessionState = sessionState;
        this.refresh();
    }

    @Override
    public final void onServiceStateChangedEvent(final PlatformService.ServiceState serviceState) {
        UiLog.debug("SingleChatTechSwitchController", "onServiceStateChangedEvent", "serviceState=" + serviceState);
        this.refresh();
    }

    @Override
    public final void saveState(@NonNull final Bundle bundle) {
        super.saveState(bundle);
        // ftNonRcsMode is saved only when it was itself restored, so a default-derived mode keeps
        // following current settings after recreation; the keys match those read in the
        // constructor.
        if (this.hasFtNonRcsMode) {
            bundle.putInt("BUNDLE_KEY_ARGUMENTS_FT_NON_RCS", this.ftNonRcsMode);
        }
        bundle.putInt("BUNDLE_KEY_ARGUMENTS_SMS_LATCHING_MODE", this.smsLatchingMode);
        bundle.putBoolean("BUNDLE_KEY_ARGUMENTS_SMS_LATCHING_FIRST_CHECK", smsLatchingFirstCheck);
        bundle.putBoolean("BUNDLE_KEY_ARGUMENTS_SMS_LATCHING_REMOVE_BY_USER", smsLatchingRemovedByUser);
    }

    @Override
    public final void onTransferError(@NonNull final Chatbot chatbot) {
        // Only a chatbot whose service ID maps to this conversation's URI causes a refresh; a null
        // URI is skipped.
        final URI serviceIdToUri = ChatbotUriConverter.serviceIdToUri(chatbot.getServiceId());
        if (serviceIdToUri != null && serviceIdToUri.equals(this.conversationUri)) {
            UiLog.debug("SingleChatTechSwitchController", "onChatbotChanged", "botBrand=" + chatbot);
            this.refresh();
        }
    }

    @Override
    public final void onCapabilitiesUpdate(@NonNull final URI uri, final boolean b) {
        UiLog.debug("SingleChatTechSwitchController", "onCapabilitiesUpdate", "");
        // Each capability update triggers a refresh.
        this.refresh();
    }

    @Override
    public final void onTransferStatusChanged(@NonNull String s, int i, boolean b) { }

    @Override
    public final void notifyTransfer(URI uri, boolean b) {
        UiLog.debug("SingleChatTechSwitchController", "onLatchingChanged", "uri=" + uri + " isLatchingActive=" + b);
        // Latching changes for other URIs are logged and ignored; for this one smsMode mirrors the
        // active flag, 1 or 0.
        if (!uri.equals(conversationUri)) {
            UiLog.debug("SingleChatTechSwitchController", "onLatchingChanged", "not for the current conversation=" + this.conversationUri);
            return;
        }
        if (b) {
            setSmsMode(1);
            return;
        }
        setSmsMode(0);
    }

    @Override
    public final void onRemove(@NonNull final URI uri) {
        UiLog.debug("SingleChatTechSwitchController", "onSMSLatching", "uri=" + uri + " isActive=true");
        // Only requests for this conversation go through processSmsLatching, which applies the
        // current smsLatchingMode.
        if (!uri.equals(conversationUri)) {
            UiLog.debug("SingleChatTechSwitchController", "onSMSLatching", "not for the current conversation=" + this.conversationUri);
            return;
        }
        this.processSmsLatching(uri);
    }

    @Override
    public final void onMobileDataSwitchChanged(final boolean b) {
        UiLog.debug("SingleChatTechSwitchController", "onMobileDataSwitchChanged", "isMobileDataSwitchEnabled=" + b);
        this.refresh();
    }

    @Override
    public final void onAirplaneModeChanged(final boolean b) {
        UiLog.debug("SingleChatTechSwitchController", "onAirplaneModeChanged", "isAirplaneModeOn=" + b);
        this.refresh();
    }

    @Override
    public final void onConfigurationUpdated(@NonNull final Configuration configuration, final boolean msgFtThresholdSizeUpdated) {
        UiLog.debug("SingleChatTechSwitchController", "onConfigurationUpdated", "");
        this.refresh();
    }
}
