package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.capabilities.CapabilitiesManager;
import com.lanretix.android.cmail.control.ControlManager;
import com.dortatra.wcl.GroupChatInfo;
import com.dortatra.wcl.URI;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class ChatCapabilityFilter {

    /**
     * Filters contacts that are capable of receiving a chat message.
     *
     * @param contactList list of contacts to compare
     * @return capable contacts
     */
    @NonNull
    public static <T extends ContactPoint> ArrayList<T> filterCapableContacts(List<T> contactList) {
        ArrayList<T> capableContacts = new ArrayList<>();
        // Each contact is resolved through the URI cache; contacts with no URI, a non-chat URI, or
        // a URI already taken by an earlier contact are skipped, so the first contact per URI
        // wins.
        for (T contact : contactList) {
            URI toUri = ContactsUriCache.getUri(contact);
            if (toUri == null ||
                    !ChatUtils.isChatUri(toUri) ||
                    !ContactUtils2.isUriNotInContactPoints(toUri, capableContacts)) {
                continue;
            }

            // Only contacts whose cached capabilities have the spam flag on are kept; a missing
            // capability entry excludes the contact.
            MessageInfo capabilities = CapabilitiesManager.getInstance().getCapabilities(toUri);
            if (capabilities != null && capabilities.isSpam()) {
                capableContacts.add(contact);
            }
        }
        return capableContacts;
    }

    /**
     * Filters contacts that are capable of receiving an IM message, taking chatbot contacts
     * and the IM capability always-on setting into account.
     *
     * @param uriList list of contacts to compare
     * @return capable contacts, an empty list when neither registered nor fallback is enabled,
     * or null when IM is disabled
     */
    public static ArrayList<URI> filterImCapableContacts(@NonNull List<URI> uriList) {
        RemoteConfig remoteConfig = RemoteConfig.instance;
        if (remoteConfig.isImEnabled()) {
            // When not registered and fallback is off, the result is an empty list rather than
            // null, so callers can tell "IM enabled but unreachable" from "IM disabled".
            if (!ControlManager.getInstance().isRegistered() && !remoteConfig.isFallbackEnabled()) {
                return new ArrayList<>(0);
            }

            // Read once before the loop so the whole list is judged under one setting.
            boolean isImUnrestricted = remoteConfig.isImUnrestrictedMode();
            ArrayList<URI> capableContacts = new ArrayList<>();
            for (URI contact : uriList) {
                // Duplicates and non-chat URIs are dropped before any capability lookup; the
                // contains check makes this quadratic in list size.
                if (capableContacts.contains(contact) || !ChatUtils.isChatUri(contact)) {
                    continue;
                }

                // In unrestricted mode every chat URI is accepted without consulting capabilities.
                if (isImUnrestricted) {
                    capableContacts.add(contact);
                    continue;
                }

                ContactCapabilities messageInfo = CapabilitiesManager.getInstance().getCapabilities(contact);
                if (messageInfo == null || !messageInfo.isSpam()) {
                    continue;
                }

                // Chatbots outside the UP_2.0 MaaP profile are checked by their own rules
                if (messageInfo.isChatbot()
                        && !"UP_2.0".equalsIgnoreCase(remoteConfig.getString(
                        "/application/serviceproviderext/chatbot/maapprofile", RemoteConfig.DEFAULT_MAAP_PROFILE))) {
                    // A chatbot is accepted only if not restricted and either muted or
                    // IM-always-on is set; it never falls through to the regular IM check below.
                    if (!messageInfo.isChatbotRestricted()
                            && (messageInfo.isMuted() || remoteConfig.getBoolean("/application/im/imcapalwayson", false))) {
                        capableContacts.add(contact);
                    }
                    continue;
                }

                // Regular contacts need the IM capability, plus either the muted flag or the
                // IM-always-on setting.
                if (!messageInfo.isImCapable()
                        || !messageInfo.isMuted() && !RemoteConfig.instance.getBoolean("/application/im/imcapalwayson", false)) {
                    continue;
                }
                capableContacts.add(contact);
            }
            return capableContacts;
        }
        return null;
    }

    /**
     * Filters contacts that are capable of receiving a group chat message.
     *
     * @param uriList list of contacts to compare
     * @return Capable contacts, or null when IM is disabled
     */
    @Nullable
    public static ArrayList<URI> filterGroupChatContacts(@NonNull List<URI> uriList) {
        if (!RemoteConfig.instance.isImEnabled()) {
            return null;
        }

        // Group chat contacts use the same spam-flag test as filterCapableUris once IM is enabled.
        return filterCapableUris(uriList);
    }

    /**
     * Like filterGroupChatContacts, but also admits non-RCS contacts permitted by
     * isGroupChatAllowed; returns null when IM is disabled.
     */
    @Nullable
    public static ArrayList<URI> filterGroupChatUris(@NonNull ArrayList<URI> uriList) {
        if (!RemoteConfig.instance.isImEnabled()) {
            return null;
        }

        ArrayList<URI> capableUris = new ArrayList<>();
        for (URI uri : uriList) {
            if (!ChatUtils.isChatUri(uri) ||
                    capableUris.contains(uri)) {
                continue;
            }

            if (isGroupChatAllowed(uri)) {
                capableUris.add(uri);
            }
        }
        return capableUris;
    }

    /**
     * Checks if the contact may be invited to a group chat. A contact is allowed when its
     * capabilities have the spam flag on, or when non-RCS group chat is allowed and either no
     * prefixes are configured or the contact's username starts with one of them.
     *
     * @param contact a contact to query
     * @return true if the contact may be invited to a group chat
     */
    public static boolean isGroupChatAllowed(@NonNull URI contact) {
        MessageInfo messageInfo = CapabilitiesManager.getInstance().getCapabilities(contact);
        if (messageInfo != null && messageInfo.isSpam()) {
            return true;
        }

        RemoteConfig remoteConfig = RemoteConfig.instance;
        int imNonRcsGroupChat = remoteConfig.getInt("/application/im/groupchatnonrcswhitelist/imcapnonrcsgroupchat", 0);
        // Values other than 1 and 2 fall to the default branch and allow nothing beyond the
        // spam-flag case.
        switch (imNonRcsGroupChat) {
            default:
            case 0:
                break;
            case 1:
            case 2:
                List<String> prefixList = remoteConfig.getStringList("/application/im/groupchatnonrcswhitelist/groupchatallowedprefixes/prefix%d");
                // An empty prefix list allows every contact, not none.
                if (prefixList.isEmpty()) {
                    return true;
                } else {
                    for (String prefix : prefixList) {
                        // Matching is a plain case-sensitive startsWith on the username.
                        String userName = contact.getUsername();
                        if (userName.startsWith(prefix)) {
                            return true;
                        }
                    }
                }
                break;
        }
        return false;
    }

    /**
     * Filters chat uris whose capabilities have the spam flag on.
     */
    @NonNull
    public static ArrayList<URI> filterCapableUris(@NonNull List<URI> uriList) {
        ArrayList<URI> capableContacts = new ArrayList<>();
        for (URI contact : uriList) {
            if (!ChatUtils.isChatUri(contact) || capableContacts.contains(contact)) {
                continue;
            }

            MessageInfo messageInfo = CapabilitiesManager.getInstance().getCapabilities(contact);
            if (messageInfo != null && messageInfo.isSpam()) {
                capableContacts.add(contact);
            }
        }
        return capableContacts;
    }

    /**
     * Filters file transfer contacts.
     *
     * @param uriList       list of contacts to compare
     * @param useFallback enables the fallback check
     * @return Capable contacts, or null when file transfer is disabled
     */
    public static ArrayList<URI> filterFileTransferContacts(List<URI> uriList, boolean useFallback) {
        // With fallback requested and SMS over IP allowed, only anonymous URIs are removed, and
        // this takes priority even when file transfer itself is disabled.
        if (useFallback && ServiceFeatures.isSmsOverIpAllowed() &&
                (ServiceFeatures.isMessagingReady() || ServiceFeatures.isFtHttpFallbackEnabled())) {
            return filterNonBlockedContacts(uriList);
        }

        RemoteConfig remoteConfig = RemoteConfig.instance;
        if (!remoteConfig.isFileTransferEnabled()) {
            return null;
        }

        boolean isConnected = ControlManager.getInstance().isRegistered();
        boolean isSmsOverIpEnabled = remoteConfig.isFallbackEnabled();
        boolean isUnrestrictedMode = remoteConfig.isUnrestrictedMode();
        // The FTHTTP always-on setting only counts when the default FT mechanism is HTTP.
        String defaultMechanism = remoteConfig.getString("/application/im/ftdefaultmech", "");
        // The empty check is redundant with equalsIgnoreCase but keeps the intent explicit: an
        // unset mechanism never counts as HTTP.
        boolean useFtHttp = !TextUtils.isEmpty(defaultMechanism) && "HTTP".equalsIgnoreCase(defaultMechanism);
        boolean fthttpEnabled = remoteConfig.getBoolean("/application/serviceproviderext/joyn/messaging/fthttpcapalwayson", false);
        boolean ftEnabled = remoteConfig.getBoolean("/application/im/ftcapalwayson", false);

        ArrayList<URI> capableContacts = new ArrayList<>();
        for (URI contact : uriList) {
            if (!ChatUtils.isChatUri(contact) ||
                    capableContacts.contains(contact)) {
                continue;
            }

            // This depends only on state read before the loop, so when neither registered nor
            // fallback-enabled the result is always an empty list.
            if (!isConnected && !isSmsOverIpEnabled) {
                continue;
            }

            if (isUnrestrictedMode) {
                capableContacts.add(contact);
                continue;
            }

            MessageInfo messageInfo = CapabilitiesManager.getInstance().getCapabilities(contact);
            // A contact needs the spam and pinned flags, then any one of muted, FT-always-on, or
            // FTHTTP-always-on with HTTP as default mechanism.
            if (messageInfo != null && messageInfo.isSpam() && messageInfo.isPinned()) {
                if (messageInfo.isMuted() || ftEnabled || (useFtHttp && fthttpEnabled)) {
                    capableContacts.add(contact);
                }
            }
        }
        return capableContacts;
    }

    /**
     * Filters contacts capable of geolocation push.
     *
     * @param uriList       list of contacts to compare
     * @param useFallback enables the fallback check
     * @return Capable contacts, or null when geolocation push is disabled
     */
    public static ArrayList<URI> filterStandaloneContacts(List<URI> uriList, boolean useFallback) {
        if (!ServiceFeatures.isGeolocPushEnabled()) {
            return null;
        }

        // The fallback path skips capability checks entirely and only removes anonymous URIs.
        if (useFallback && ServiceFeatures.isSmsOverIpAllowed() && ServiceFeatures.isGeolocationFallbackEnabled()) {
            ArrayList<URI> additionalCheck = filterNonBlockedContacts(uriList);
            return additionalCheck;
        }

        ArrayList<URI> additionalCheck = new ArrayList<>();
        for (URI contact : uriList) {
            // Unlike the other filters this one does not require chat URIs, only non-anonymous
            // ones.
            if (UriUtils.isAnonymousUri(contact) || additionalCheck.contains(contact)) {
                continue;
            }

            MessageInfo messageInfo = CapabilitiesManager.getInstance().getCapabilities(contact);
            if (messageInfo != null && messageInfo.isFavorite()) {
                additionalCheck.add(contact);
            }
        }
        return additionalCheck;
    }

    /**
     * Filters out anonymous uris.
     *
     * @param uriList list of contacts to compare
     * @return remaining contacts
     */
    @NonNull
    public static ArrayList<URI> filterNonBlockedContacts(@NonNull List<URI> uriList) {
        // Order and duplicates of the input are kept; only anonymous URIs are dropped.
        ArrayList<URI> capableContacts = new ArrayList<URI>();
        for (URI contact : uriList) {
            if (UriUtils.isAnonymousUri(contact)) {
                continue;
            }

            capableContacts.add(contact);
        }
        return capableContacts;
    }

    /**
     * Returns the first non-empty result among file transfer and geolocation push filtering.
     *
     * @param uriList       list of contacts to compare
     * @param useFallback enables the fallback check
     * @return Capable contacts, or null when both services are disabled.
     */
    public static ArrayList<URI> filterFirstAvailableContacts(List<URI> uriList, boolean useFallback) {
        ArrayList<URI> ftContacts = filterFileTransferContacts(uriList, useFallback);
        // Geolocation push is tried only when file transfer yields nothing; both calls receive the
        // same list and fallback flag.
        if (ftContacts != null && ftContacts.size() > 0) {
            return ftContacts;
        }
        ArrayList<URI> additionalCheck = filterStandaloneContacts(uriList, useFallback);
        if (additionalCheck != null && additionalCheck.size() > 0) {
            return additionalCheck;
        }

        // Null is returned only if both filters returned null; an empty list means at least one
        // service is enabled.
        if (ftContacts == null && additionalCheck == null) {
            // Both services are disabled.
            return null;
        }

        // At least one service is enabled, but no contact is capable.
        return new ArrayList<>(0);
    }

    /**
     * Returns null when IM is disabled or the profile check fails, an empty list when IM or file
     * transfer is unavailable, otherwise every non-anonymous URI if the group allows file
     * transfer.
     */
    public static ArrayList<URI> filterFileTransferRecipients(List<URI> uriList, GroupChatData groupChatData) {
        RemoteConfig remoteConfig = RemoteConfig.instance;
        if (!remoteConfig.isImEnabled() || !ServiceFeatures.isBlackbirdProfile()) {
            return null;
        }

        // Always true here because the guard above returned otherwise, so isImOverModel is always
        // true too.
        boolean isIMCapabilityEnabled = remoteConfig.isImEnabled();
        boolean isStandAloneEnabled = ServiceFeatures.isStandaloneMsgAuthEnabled();
        boolean isFileTransferEnabled = remoteConfig.isFileTransferEnabled();
        boolean isImOverModel = isIMCapabilityEnabled || isStandAloneEnabled;
        if (!isImOverModel || !isFileTransferEnabled) {
            return new ArrayList<>(0);
        }

        // Without group data every non-anonymous recipient is accepted.
        if (null == groupChatData) {
            return filterNonBlockedContacts(uriList);
        }

        if (hasAnyFeatureTag(groupChatData.supportedFeatures, ActionType.FILE_TRANSFER)) {
            return filterNonBlockedContacts(uriList);
        }

        // Broadcast groups without a file transfer tag still qualify when FTHTTP fallback is
        // enabled.
        if (groupChatData.type == GroupChatInfo.GroupChatType.GC_TYPE_BROADCAST
                && ServiceFeatures.isFtHttpFallbackEnabled()) {
            return filterNonBlockedContacts(uriList);
        }

        return new ArrayList<>(0);
    }

    /**
     * Same decision shape as filterFileTransferRecipients, using geolocation push authorization,
     * feature tags and fallback.
     */
    public static ArrayList<URI> filterGeolocationRecipients(List<URI> uriList, GroupChatData groupChatData) {
        RemoteConfig remoteConfig = RemoteConfig.instance;
        if (!remoteConfig.isImEnabled() || !ServiceFeatures.isGeolocPushEnabled()) {
            return null;
        }

        boolean isIMCapabilityEnabled = remoteConfig.isImEnabled();
        boolean isStandAloneEnabled = ServiceFeatures.isStandaloneMsgAuthEnabled();
        boolean isGeolocPushEnabled = remoteConfig.getBoolean("/application/services/geolocpushauth", false);
        boolean isMsgOverModel = isIMCapabilityEnabled || isStandAloneEnabled;
        if (!isMsgOverModel || !isGeolocPushEnabled) {
            return new ArrayList<>(0);
        }

        if (null == groupChatData) {
            return filterNonBlockedContacts(uriList);
        }

        if (hasAnyFeatureTag(groupChatData.supportedFeatures, ActionType.GEOLOCATION_PUSH)) {
            return filterNonBlockedContacts(uriList);
        }

        if (groupChatData.type == GroupChatInfo.GroupChatType.GC_TYPE_BROADCAST
                && ServiceFeatures.isGeolocationFallbackEnabled()) {
            return filterNonBlockedContacts(uriList);
        }

        return new ArrayList<>(0);
    }

    /**
     * True when the tag set contains at least one tag of the action type; a null set counts as
     * having none.
     */
    public static boolean hasAnyFeatureTag(Set<String> capabilityFeatureTags, final ActionType actionType) {
        if (null == capabilityFeatureTags) {
            return false;
        }

        for (String anyTag : actionType.labels) {
            if (capabilityFeatureTags.contains(anyTag)) {
                return true;
            }
        }

        return false;
    }
}
