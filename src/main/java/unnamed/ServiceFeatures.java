/*
 * Answers feature and service questions for the rest of the app by combining configuration values
 * read through RemoteConfig.instance with device flags from DeviceUtils and SIM state. The checks
 * are static and build on each other. SMS-over-IP, file-transfer fallback, backup and chatbot
 * checks nest through shared helpers such as isAnyAppFlagEnabled and isSmsOverIpEnabled, so
 * changing one base check changes every feature built on it. Many later methods are aliases, or
 * read a flag under /application/features/ through feature() with a default chosen per flag. No
 * result is cached, so each call reads the current configuration.
 */
package unnamed;

import android.text.TextUtils;

import com.lanretix.android.cmail.control.ControlManager;
import com.lanretix.android.cmail.utils.DeviceUtils;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.Configuration;
import com.dortatra.wcl.api.SIMManagerDefinitions;

import java.util.HashMap;

public final class ServiceFeatures {
    public static void disablePostCallAuth() {
        RemoteConfig.instance.getBoolean("/application/services/postcallauth", false);
    }

    /**
     * The second argument is the fallback, so the presence profile is off unless the configuration
     * turns it on.
     */
    public static boolean isPresenceProfileEnabled() {
        return RemoteConfig.instance.getBoolean("/application/services/presenceprfl", false);
    }

    public static boolean hasQrCodeConfig() {
        RemoteConfig remoteConfig = RemoteConfig.instance;
        String baseUrl = remoteConfig.getString("/application/serviceproviderext/wcas-profile/qrcode/baseurl", 0);
        String username = remoteConfig.getString("/application/serviceproviderext/wcas-profile/qrcode/username", "");
        String password = remoteConfig.getString("/application/serviceproviderext/wcas-profile/qrcode/password", "");
        // All three values must be non-empty; a single empty one makes the QR code configuration
        // count as absent.
        return !baseUrl.isEmpty() && !username.isEmpty() && !password.isEmpty();
    }

    public static boolean hasAccountCredentials() {
        RemoteConfig remoteConfig = RemoteConfig.instance;
        // TextUtils.isEmpty treats null like an empty string, so a missing URL, user or password
        // gives false.
        return (TextUtils.isEmpty(remoteConfig.getAccountUrl()) || TextUtils.isEmpty(remoteConfig.getAccountUser()) || TextUtils.isEmpty(remoteConfig.getAccountPassword())) ? false : true;
    }

    public static void ensureVoiceOverWifiSetting() {
        RemoteConfig remoteConfig = RemoteConfig.instance;
        if (!remoteConfig.getBoolean("/wcl/call/voiceoverwifi/enabled", false)) {
            remoteConfig.getBoolean("/wcl/chatcontroller/voiceoverwifi/enabled", false);
        }
    }

    public static boolean hasWaeConfig() {
        RemoteConfig remoteConfig = RemoteConfig.instance;
        // True only when the URL, user and password are all non-empty. Each one falls back to an
        // empty string, so any missing key gives false.
        return (remoteConfig.getString("/application/serviceproviderext/wae/url", "").isEmpty() || remoteConfig.getString("/application/serviceproviderext/wae/user", "").isEmpty() || remoteConfig.getString("/application/serviceproviderext/wae/pwd", "").isEmpty()) ? false : true;
    }

    public static void disableComposerAuth() {
        RemoteConfig.instance.getBoolean("/application/services/composerauth", false);
    }

    public static void resetPostCallAuth() {
        RemoteConfig.instance.getBoolean("/application/services/postcallauth", false);
    }

    public static boolean isChatbotAvailable() {
        boolean z = false;
        // Chatbots need the messaging tech enabled and a non-empty directory. Either one failing
        // gives false.
        if (isChatbotMsgTechEnabled()) {
            if (!RemoteConfig.instance.getString("/application/messaging/chatbot/chatbotdirectory", 2).isEmpty()) {
                z = true;
            }
        }
        return z;
    }

    public static boolean isChatbotMsgTechEnabled() {
        // The default is 1, so an absent key counts as enabled, and any nonzero value enables it.
        return RemoteConfig.instance.getInt("/application/messaging/chatbot/chatbotmsgtech", 1) != 0;
    }

    public static boolean isChatbotStoreEnabled() {
        boolean z = false;
        if (isChatbotMsgTechEnabled()) {
            RemoteConfig remoteConfig = RemoteConfig.instance;
            // The store adds two more non-empty strings, store categories and store home, to the
            // conditions for isChatbotAvailable. The nested checks stop at the first empty value.
            if (!remoteConfig.getString("/application/messaging/chatbot/chatbotdirectory", 2).isEmpty()) {
                if (!remoteConfig.getString("/application/serviceproviderext/chatbot/storecategories", 2).isEmpty()) {
                    if (!remoteConfig.getString("/application/serviceproviderext/chatbot/storehome", 2).isEmpty()) {
                        z = true;
                    }
                }
            }
        }
        return z;
    }

    public static void readConferenceCallEnabled() {
        RemoteConfig.instance.getInt("/wcl/conferencecall/enabled", 0);
    }

    public static boolean isChatFallbackEnabled() {
        // Either the first check passes or the messaging UX mode is 0. In both cases the
        // configuration must also be available.
        return (FlowUtils.intersects(3, 1L) || TechUtils.getMessagingUxMode() == 0) && RemoteConfig.instance.isAvailable();
    }

    public static boolean isSmsFallbackEnabled() {
        // Same shape as the chat fallback, but with 2L in the first check and SMS over IP in place
        // of configuration availability.
        return (FlowUtils.intersects(3, 2L) || TechUtils.getMessagingUxMode() == 0) && isSmsOverIpEnabled();
    }

    public static boolean isGeolocPushEnabled() {
        RemoteConfig remoteConfig = RemoteConfig.instance;
        // Geolocation push needs a provisioned configuration and the geolocpushauth flag, which
        // defaults to false.
        return remoteConfig.isProvisioned() && remoteConfig.getBoolean("/application/services/geolocpushauth", false);
    }

    public static boolean isSmsFallbackRevoke() {
        RemoteConfig remoteConfig = RemoteConfig.instance;
        // A revoke timer of 0 or below disables this even when the device flag, UX mode 1 and
        // smsfallbackauth all pass.
        return isAnyAppFlagEnabled() && TechUtils.getMessagingUxMode() == 1 && remoteConfig.getBoolean("/application/im/smsfallbackauth", false) && remoteConfig.getInt("/application/im/chatrevoketimer", 0) > 0;
    }

    public static boolean isChatRevokeWithFt() {
        // Needs the device flag, file transfer HTTP fallback, UX mode 1 and a positive revoke
        // timer.
        return isAnyAppFlagEnabled() && isFtHttpFallbackEnabled() && TechUtils.getMessagingUxMode() == 1 && RemoteConfig.instance.getInt("/application/im/chatrevoketimer", 0) > 0;
    }

    public static boolean isChatRevokeWithGeo() {
        // Same as the file transfer variant, with geolocation fallback in its place.
        return isAnyAppFlagEnabled() && isGeolocationFallbackEnabled() && TechUtils.getMessagingUxMode() == 1 && RemoteConfig.instance.getInt("/application/im/chatrevoketimer", 0) > 0;
    }

    public static boolean isNetworkAddressBookEnabled() {
        int ordinal = ContactUtils2.getStoredContactMode().ordinal();
        // Only stored contact modes with ordinal 1 or 2 can use the network address book; every
        // other mode returns false.
        if (ordinal != 1 && ordinal != 2) {
            return false;
        }
        RemoteConfig remoteConfig = RemoteConfig.instance;
        // The configuration flag decides only when the address book is supported and forceEnabled
        // is set. Otherwise the answer is true. Example: ordinal 2, supported but not forced,
        // gives true.
        if (remoteConfig.isAddressBookSupported() && remoteConfig.forceEnabled) {
            return remoteConfig.getBoolean("/application/services/networkaddressbookauth", false);
        }
        return true;
    }

    public static boolean isSmsOverIpEnabled() {
        // Either the device flag or standalone messaging authorization turns on SMS over IP.
        return isAnyAppFlagEnabled() || isStandaloneMsgAuthEnabled();
    }

    public static boolean isSmsOverIpAllowed() {
        return isAnyAppFlagEnabled() || isStandaloneOfflineAllowed();
    }

    public static boolean isStandaloneMsgAuthEnabled() {
        RemoteConfig remoteConfig = RemoteConfig.instance;
        // Either the network indication flag or a positive standalonemsgauth value counts as
        // authorized. A value of 0 or below does not.
        return remoteConfig.getBoolean("/application/sms_over_ip_networks_indication", false) || remoteConfig.getInt("/application/services/standalonemsgauth", 0) > 0;
    }

    public static boolean isStandaloneOfflineAllowed() {
        // Offline use needs authorization, plus either an active standalone state or the
        // allowoffline flag.
        return isStandaloneMsgAuthEnabled() && (ControlManager.getInstance().isStandaloneActive() || RemoteConfig.instance.getBoolean("/application/serviceproviderext/smsoip/allowoffline", false));
    }

    public static boolean isAnyAppFlagEnabled() {
        // True when the device has telephony or mobile data; many checks here start from this one.
        return DeviceUtils.hasTelephony || DeviceUtils.hasMobileData;
    }

    public static boolean isSmsEnabled() {
        // SMS needs telephony or mobile data on the device.
        return isAnyAppFlagEnabled();
    }

    public static boolean isAppFlagEnabled() {
        // A stricter check than isAnyAppFlagEnabled: only telephony counts. Calls and MMS depend
        // on it.
        if (!DeviceUtils.hasTelephony) {
            return false;
        }
        return true;
    }

    public static boolean hasCallPlanAvailable() {
        if (!isAppFlagEnabled()) {
            return false;
        }
        // Needs telephony and at least one ready SIM. A count of 0 returns false.
        if (SimCardUtils.getReadySimCount() > 0) {
            return true;
        }
        DeviceUtils.isAirplaneModeOn();
        return false;
    }

    public static boolean isFtHttpFallbackEnabled() {
        RemoteConfig remoteConfig = RemoteConfig.instance;
        // Needs a provisioned configuration, SMS over IP, and the fthttpfallbacksms flag.
        return remoteConfig.isProvisioned() && isSmsOverIpEnabled() && remoteConfig.getBoolean("/application/serviceproviderext/joyn/messaging/fthttpfallbacksms/enabled", false);
    }

    public static boolean isFtHttpFallbackSmsNonLocal() {
        RemoteConfig remoteConfig = RemoteConfig.instance;
        // The same as isFtHttpFallbackEnabled, with the extra condition that roaming makes it
        // false.
        return remoteConfig.isProvisioned() && !remoteConfig.isRoaming() && isSmsOverIpEnabled() && remoteConfig.getBoolean("/application/serviceproviderext/joyn/messaging/fthttpfallbacksms/enabled", false);
    }

    public static boolean isGeolocationFallbackEnabled() {
        return isGeolocPushEnabled() && RemoteConfig.instance.getBoolean("/application/serviceproviderext/joyn/messaging/geolocationfallbacksms/enabled", false);
    }

    public static boolean isCapabilityReady() {
        // The result is exactly that of isAnyAppFlagEnabled.
        if (!isAnyAppFlagEnabled()) {
            return false;
        }
        HashMap<String, Integer> map = MmsUtils.mmsMaxSizes;
        return true;
    }

    public static boolean isMessagingReady() {
        // Needs the capability check and the message feature from ChatUtils.
        return isCapabilityReady() && ChatUtils.isMessageFeatureEnabled();
    }

    public static boolean isProvisionedOrMessagingReady() {
        // A provisioned configuration is enough on its own; otherwise messaging must be ready.
        return RemoteConfig.instance.isProvisioned() || isMessagingReady();
    }

    public static void logSimDisabledReason() {
        if (COMLibApp.comLibInstance().apis().simManager().getState() == SIMManagerDefinitions.State.DISABLED_CONFIG) {
            COMLibApp.comLibInstance().apis().simManager().getStateReason();
            SIMManagerDefinitions.Reason reason = SIMManagerDefinitions.Reason.NONE;
        }
    }

    public static boolean isBackupServiceEnabled() {
        RemoteConfig remoteConfig = RemoteConfig.instance;
        // The default is 1, so an absent key allows backup, while any other value, such as 2,
        // disables it.
        if (remoteConfig.getInt("/application/serviceproviderext/backupservice/enabled", 1) != 1) {
            return false;
        }
        // forceEnabled skips the SMS-over-IP condition.
        if (remoteConfig.forceEnabled) {
            return true;
        }
        return isSmsOverIpEnabled();
    }

    public static boolean hasBackupAccount() {
        RemoteConfig remoteConfig = RemoteConfig.instance;
        // The backup URL, username and password must all be non-empty; a null or missing one gives
        // false.
        return (TextUtils.isEmpty(remoteConfig.getBackupUrl()) || TextUtils.isEmpty(remoteConfig.getString("/application/serviceproviderext/backupservice/username", "")) || TextUtils.isEmpty(remoteConfig.getString("/application/serviceproviderext/backupservice/userpwd", ""))) ? false : true;
    }

    public static boolean isBlackbirdProfile() {
        RemoteConfig remoteConfig = RemoteConfig.instance;
        // The configuration object must exist, use the blackbird profile, and be provisioned;
        // otherwise the result is false.
        if (remoteConfig.isAvailable()) {
            Configuration configuration = remoteConfig.configuration;
            if (configuration != null && configuration.getProfile() == Configuration.Profile.PROFILE_BLACKBIRD && remoteConfig.isProvisioned()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every method here is static, so this single instance carries no state.
     */
    private static final ServiceFeatures INSTANCE = new ServiceFeatures();

    public static ServiceFeatures getInstance() {
        return INSTANCE;
    }

    /**
     * Features whose configuration path is not known are read under their own name; a value set
     * with RemoteConfig.setValue or delivered by the configuration overrides the default.
     */
    static boolean feature(String name, boolean defaultValue) {
        // The key is the fixed prefix plus the name, so "mms" reads /application/features/mms.
        return RemoteConfig.instance.getBoolean("/application/features/" + name, defaultValue);
    }

    public static void refresh() {
        // Forwards to RemoteConfig to announce availability.
        RemoteConfig.instance.notifyAvailability();
    }

    public static boolean isAvailable() {
        return RemoteConfig.instance.isAvailable();
    }

    public static boolean isServiceAvailable() {
        return RemoteConfig.instance.isProvisioned();
    }

    public static boolean isSmsAvailable() {
        return isSmsEnabled();
    }

    public static boolean isFileTransferEnabled() {
        // isFileTransferAllowed, isFileTransferSupported and isSingleFtAllowed all give this same
        // result.
        return RemoteConfig.instance.isFileTransferEnabled();
    }

    public static boolean isFileTransferAllowed() {
        return isFileTransferEnabled();
    }

    public static boolean isFileTransferSupported() {
        return isFileTransferEnabled();
    }

    public static boolean isSingleFtAllowed() {
        return isFileTransferEnabled();
    }

    public static boolean isChatRevokeWithLocation() {
        // The aliases from here to isMyBotsEnabled each return the result of one earlier check.
        return isChatRevokeWithGeo();
    }

    public static boolean isChatbotEnabled() {
        return isChatbotMsgTechEnabled();
    }

    public static boolean isBotsEnabled() {
        return isChatbotAvailable();
    }

    public static boolean isMyBotsEnabled() {
        return isChatbotStoreEnabled();
    }

    public static boolean isServerBackupAvailable() {
        // Server backup needs the service enabled and a complete backup account.
        return isBackupServiceEnabled() && hasBackupAccount();
    }

    public static boolean isGroupChatEnabled() {
        // Needs IM enabled and more than one allowed participant; a maximum of 2 already passes.
        return RemoteConfig.instance.isImEnabled() && RemoteConfig.instance.getMaxParticipants() > 1;
    }

    public static boolean isCallEnabled() {
        // Calls need telephony and the call flag, which defaults to true.
        return isAppFlagEnabled() && feature("call", true);
    }

    public static boolean isCsCallEnabled() {
        return hasCallPlanAvailable();
    }

    public static boolean isCallToPstnEnabled() {
        // Builds on isCallEnabled, so a device without telephony never calls PSTN numbers here.
        return isCallEnabled() && feature("calltopstn", true);
    }

    public static boolean isGroupCallEnabled() {
        // Group calls also require isCallEnabled to pass.
        return isCallEnabled() && feature("groupcall", true);
    }

    public static boolean isCapabilitiesEnabled() {
        return isCapabilityReady();
    }

    public static boolean isPresenceOrCapabilitiesEnabled() {
        // Either the presence profile or the capability check is enough.
        return isPresenceProfileEnabled() || isCapabilitiesEnabled();
    }

    public static boolean isLocationShareEnabled() {
        return feature("locationshare", true);
    }

    public static boolean isMmsEnabled() {
        // MMS requires telephony and the mms flag.
        return isAppFlagEnabled() && feature("mms", true);
    }

    public static boolean isMmsLocationEnabled() {
        // The MMS location feature needs telephony, the mms flag and the mmslocation flag
        // together.
        return isMmsEnabled() && feature("mmslocation", true);
    }

    /**
     * A false default means this is on only when the configuration sets it.
     */
    public static boolean isPrivacyRestricted() { return feature("privacyrestricted", false); }

    /**
     * Flags with a true default stay on unless the configuration sets them to false.
     */
    public static boolean isMediaDraftEnabled() { return feature("mediadraft", true); }

    public static boolean isDraftSubjectEnabled() { return feature("draftsubject", true); }

    public static boolean isSubjectEnabled() { return feature("subject", true); }

    public static boolean isMentionsSupported() { return feature("mentions", true); }

    public static boolean isInviteAllowed() { return feature("invite", true); }

    public static boolean isEditNumberEnabled() { return feature("editnumber", true); }

    /**
     * Off by default: it is on only when the configuration sets chatalwaysallowed.
     */
    public static boolean isChatAlwaysAllowed() { return feature("chatalwaysallowed", false); }

    public static boolean isShareVcardEnabled() { return feature("sharevcard", true); }

    public static boolean isTextShareSupported() { return feature("textshare", true); }

    public static boolean isSearchEnabled() { return feature("search", true); }

    public static boolean isBroadcastEnabled() { return feature("broadcast", true); }

    public static boolean isSmsBroadcastSupported() { return feature("smsbroadcast", true); }

    public static boolean isRevokeHistoryEnabled() { return feature("revokehistory", true); }

    public static boolean isStatusInfoEnabled() { return feature("statusinfo", true); }

    /**
     * Enriched calling is off by default.
     */
    public static boolean isEnrichedCallAvailable() { return feature("enrichedcall", false); }

    /**
     * Off by default.
     */
    public static boolean isRawNumberEnabled() { return feature("rawnumber", false); }

    /**
     * Off by default: bypassing the send policy needs an explicit configuration value.
     */
    public static boolean isSendPolicyBypassed() { return feature("sendpolicybypass", false); }

    /**
     * On by default.
     */
    public static boolean isSmsPolicyCheckEnabled() { return feature("smspolicycheck", true); }

    /**
     * On by default.
     */
    public static boolean isActiveSimUsageAllowed() { return feature("activesimusage", true); }

    /**
     * The alternate call mode is off by default.
     */
    public static boolean useAlternateCallMode() { return feature("alternatecallmode", false); }

    /**
     * Off by default.
     */
    public static boolean useAllContactUris() { return feature("allcontacturis", false); }

    /**
     * Off by default.
     */
    public static boolean showsRcsSimIcon() { return feature("rcssimicon", false); }

    /**
     * The flags from here to the end of the class all default to true.
     */
    public static boolean isEnabled() { return feature("enabled", true); }

    public static boolean isSupported() { return feature("supported", true); }

    public static boolean isPrimaryEnabled() { return feature("primary", true); }

    public static boolean isSecondaryEnabled() { return feature("secondary", true); }
}
