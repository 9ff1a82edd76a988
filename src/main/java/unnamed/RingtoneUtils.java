/*
 * Resolves and stores ringtone Uris for calls and message notifications, per conversation and
 * globally. Per-peer values live in PeerSettingsManager under a conversation id, global ones in
 * PreferencesManager. Getters fall back from a peer value to a global preference and then to the
 * system default. On API 26 and later, notification sounds are read from notification channels
 * instead, and changing a peer sound deletes and recreates that peer's channel, because a
 * channel's sound cannot change after creation.
 */
package unnamed;

import android.app.NotificationChannel;
import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.notifications.NotificationChannelUtils;
import com.lanretix.android.cmail.peers.PeerSettingsManager;
import com.dortatra.wcl.ConversationId;
import com.dortatra.wcl.GroupChatUtils;
import com.dortatra.wcl.URI;

import java.util.HashMap;

public final class RingtoneUtils {
    /**
     * Log tag shared by every debug and error line in this class.
     */
    private static final String FILE_ACTION_TAG = "RingtonesUtils";
    /**
     * Preference key used both by the chatbot getter's pre-API-26 path and by the chatbot setter.
     */
    private static final String GENERAL_CHATBOT_RINGTONE_PREFERENCE = "chatbots_general_notification";

    /**
     * A missing value and an empty string both give null, so a cleared setting reads as absent.
     * Any other string is parsed as is, without validation.
     */
    @Nullable
    public static Uri getPeerRingtoneUri(@NonNull ConversationId conversationId, @NonNull String key) {
        String string = ((PeerSettingsManagerImpl) PeerSettingsManager.getInstance()).getString(conversationId, key);
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        return Uri.parse(string);
    }

    /**
     * Lookup order: the peer's custom call ringtone, then for non-group URIs the photoUri field of
     * the matching contact, then the general calls ringtone. For example, a group URI with no
     * custom value goes straight to the general ringtone.
     */
    @Nullable
    public static Uri getCallRingtoneForUri(@NonNull Context context, @NonNull URI uri) {
        Uri customCallRingtoneUri = getCustomCallRingtoneUri(uri);
        if (customCallRingtoneUri == null) {
            if (GroupChatUtils.isGroupChatURI(uri)) {
                customCallRingtoneUri = null;
            } else {
                Contact findContactByUri = ContactUtils2.findContactByUri(uri);
                customCallRingtoneUri = findContactByUri != null ? findContactByUri.photoUri : null;
            }
        }
        if (customCallRingtoneUri == null) {
            customCallRingtoneUri = getGeneralCallsRingtone(context);
        }
        UiLog.debug(FILE_ACTION_TAG, "getCallRingtoneForUri", "Peer URI = " + uri.toString() + "; Uri = " + customCallRingtoneUri);
        return customCallRingtoneUri;
    }

    /**
     * Uses the peer's own notification sound if one is defined, otherwise the messages
     * notification ringtone, which has its own fallbacks.
     */
    @Nullable
    public static Uri getNotificationsRingtoneForConversationId(@NonNull Context context, @NonNull ConversationId conversationId) {
        Uri definedCustomNotificationRingtone = getDefinedCustomNotificationRingtone(context, conversationId);
        if (definedCustomNotificationRingtone == null) {
            definedCustomNotificationRingtone = getMessagesNotificationRingtone(context);
        }
        UiLog.debug(FILE_ACTION_TAG, "getNotificationsRingtoneForConversationId", "Peer URI = " + conversationId.toString() + "; Uri = " + definedCustomNotificationRingtone);
        return definedCustomNotificationRingtone;
    }

    /**
     * On API 26 and later, the channel whose id is the conversation id decides, and that path
     * returns without logging. Earlier versions read the peer alert preference.
     */
    @Nullable
    public static Uri getDefinedCustomNotificationRingtone(@NonNull Context context, @NonNull ConversationId conversationId) {
        if (FragmentUtils.isAtLeastSdk(26)) {
            return NotificationChannelUtils.getRingtoneForChannel(context, conversationId.getId());
        }
        Uri peerRingtoneUri = getPeerRingtoneUri(conversationId, "preference_uri_custom_alert_ringtone");
        UiLog.debug(FILE_ACTION_TAG, "getDefinedCustomNotificationRingtone", "Peer conversation id = " + conversationId + "; Uri = " + peerRingtoneUri);
        return peerRingtoneUri;
    }

    /**
     * Returns the ringtone title, or an empty string (after logging an error) when RingtoneManager
     * cannot build a Ringtone for the Uri, including a null one.
     */
    @NonNull
    public static String getRingtoneName(@NonNull Context context, @Nullable Uri uri) {
        Ringtone ringtone = RingtoneManager.getRingtone(context, uri);
        if (ringtone != null) {
            return ringtone.getTitle(context);
        }
        UiLog.error(FILE_ACTION_TAG, "getRingtoneName", "ringtone not valid, uri = " + uri);
        return "";
    }

    /**
     * Maps the peer URI to its conversation id and reads the custom call key; the result is null
     * when nothing or an empty string is stored.
     */
    public static Uri getCustomCallRingtoneUri(URI peerUri) {
        Uri peerRingtoneUri = getPeerRingtoneUri(ConversationIdMapper.fromUri(peerUri), "preference_uri_custom_call_ringtone");
        UiLog.debug(FILE_ACTION_TAG, "getCustomCallRingtoneUri", "Peer URI = " + peerUri + "; Uri = " + peerRingtoneUri);
        return peerRingtoneUri;
    }

    /**
     * Same lookup as getDefinedCustomNotificationRingtone, starting from a peer URI instead of a
     * conversation id.
     */
    @Nullable
    public static Uri getCustomNotificationRingtoneForUri(@NonNull Context context, @NonNull URI uri) {
        return getDefinedCustomNotificationRingtone(context, ConversationIdMapper.fromUri(uri));
    }

    /**
     * API 26 and later read the sound of the messages channel; older versions use the general
     * notification preference chain.
     */
    @Nullable
    public static Uri getMessagesNotificationRingtone(@NonNull Context context) {
        if (FragmentUtils.isAtLeastSdk(26)) {
            return NotificationChannelUtils.getRingtoneForChannel(context, "MESSAGES_NOTIFICATION_CHANNEL");
        }
        return getDefinedGeneralNotificationsRingtone(context);
    }

    /**
     * Chatbot counterpart of getMessagesNotificationRingtone, using the chatbots channel or the
     * chatbot preference chain.
     */
    @Nullable
    public static Uri getChatbotsNotificationRingtone(@NonNull Context context) {
        if (FragmentUtils.isAtLeastSdk(26)) {
            return NotificationChannelUtils.getRingtoneForChannel(context, "CHATBOTS_NOTIFICATION_CHANNEL");
        }
        return getDefinedChatbotGeneralNotificationRingtone(context);
    }

    /**
     * Order: the stored "call_ringtone" preference, then the user's actual default ringtone (type
     * 1, RingtoneManager.TYPE_RINGTONE), which can be null, then the system default ringtone Uri.
     */
    @Nullable
    public static Uri getGeneralCallsRingtone(@NonNull Context context) {
        String string2 = PreferencesManager.getInstance(true).getString("call_ringtone", "");
        if (!TextUtils.isEmpty(string2)) {
            UiLog.debug(FILE_ACTION_TAG, "getGeneralCallsRingtone", "Uri = " + string2);
            return Uri.parse(string2);
        }
        Uri actualDefaultRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(context, 1);
        if (actualDefaultRingtoneUri != null) {
            UiLog.debug(FILE_ACTION_TAG, "getGeneralCallsRingtone", "Uri = " + actualDefaultRingtoneUri.toString());
            return actualDefaultRingtoneUri;
        }
        actualDefaultRingtoneUri = RingtoneManager.getDefaultUri(1);
        UiLog.debug(FILE_ACTION_TAG, "getGeneralCallsRingtone", "Uri = " + actualDefaultRingtoneUri);
        return actualDefaultRingtoneUri;
    }

    /**
     * Same chain as the call ringtone, with the "notification_sound" key and type 2
     * (RingtoneManager.TYPE_NOTIFICATION).
     */
    @Nullable
    public static Uri getDefinedGeneralNotificationsRingtone(@NonNull Context context) {
        String string2 = PreferencesManager.getInstance(true).getString("notification_sound", "");
        if (!TextUtils.isEmpty(string2)) {
            UiLog.debug(FILE_ACTION_TAG, "getDefinedGeneralNotificationsRingtone", "Uri = " + string2);
            return Uri.parse(string2);
        }
        Uri actualDefaultRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(context, 2);
        if (actualDefaultRingtoneUri != null) {
            UiLog.debug(FILE_ACTION_TAG, "getDefinedGeneralNotificationsRingtone", "Uri = " + actualDefaultRingtoneUri.toString());
            return actualDefaultRingtoneUri;
        }
        actualDefaultRingtoneUri = RingtoneManager.getDefaultUri(2);
        UiLog.debug(FILE_ACTION_TAG, "getDefinedGeneralNotificationsRingtone", "Uri = " + actualDefaultRingtoneUri);
        return actualDefaultRingtoneUri;
    }

    @Nullable
    public static Uri getDefinedChatbotGeneralNotificationRingtone(@NonNull Context context) {
        // The default here is null instead of "", but TextUtils.isEmpty treats both alike, so an
        // unset key still falls through to the system notification defaults.
        String string2 = PreferencesManager.getInstance(true).getString(GENERAL_CHATBOT_RINGTONE_PREFERENCE, null);
        if (!TextUtils.isEmpty(string2)) {
            UiLog.debug(FILE_ACTION_TAG, "getDefinedChatbotGeneralNotificationRingtone", "Uri = " + string2);
            return Uri.parse(string2);
        }
        Uri actualDefaultRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(context, 2);
        if (actualDefaultRingtoneUri != null) {
            UiLog.debug(FILE_ACTION_TAG, "getDefinedChatbotGeneralNotificationRingtone", "Uri = " + actualDefaultRingtoneUri.toString());
            return actualDefaultRingtoneUri;
        }
        actualDefaultRingtoneUri = RingtoneManager.getDefaultUri(2);
        UiLog.debug(FILE_ACTION_TAG, "getDefinedChatbotGeneralNotificationRingtone", "Uri = " + actualDefaultRingtoneUri);
        return actualDefaultRingtoneUri;
    }

    /**
     * Only the peer preference is written. A null Uri stores null, which getPeerRingtoneUri then
     * reads as absent.
     */
    public static void setCustomCallRingtoneUri(@NonNull URI peerUri, @Nullable Uri ringtoneUri) {
        UiLog.debug(FILE_ACTION_TAG, "setCustomCallRingtoneUri", "Peer URI = " + peerUri + "; Uri = " + ringtoneUri);
        ConversationId conversationId = ConversationIdMapper.fromUri(peerUri);
        ((PeerSettingsManagerImpl) PeerSettingsManager.getInstance()).putString(conversationId, "preference_uri_custom_call_ringtone", ringtoneUri != null ? ringtoneUri.toString() : null);
    }

    /**
     * A null Uri clears the peer alert preference and, on API 26 and later, deletes the peer's
     * channel. A non-null Uri is stored, and then on API 26 and later the existing channel is kept
     * if its sound already matches. Otherwise it is replaced by a copy with the new sound, or a
     * new channel is created when none exists.
     */
    public static void setCustomNotificationRingtoneUri(@NonNull Context context, @NonNull URI peerUri, @Nullable Uri uri) {
        ConversationId conversationId = ConversationIdMapper.fromUri(peerUri);
        if (uri == null) {
            UiLog.debug(FILE_ACTION_TAG, "setCustomNotificationRingtoneUri", "Peer URI = " + peerUri + "; Uri = null");
            ((PeerSettingsManagerImpl) PeerSettingsManager.getInstance()).putString(conversationId, "preference_uri_custom_alert_ringtone", null);
            if (FragmentUtils.isAtLeastSdk(26)) {
                // Channels are found by prefix because each channel id is the peer URI plus "/"
                // and a creation timestamp.
                NotificationChannel findChannelByPrefix = NotificationChannelUtils.findChannelByPrefix(peerUri.toString(1), NotificationChannelUtils.getValidNotificationChannels(NotificationChannelUtils.getNotificationManager(context)));
                if (findChannelByPrefix != null) {
                    NotificationChannelUtils.deleteNotificationChannel(context, findChannelByPrefix.getId());
                    return;
                }
                return;
            }
            return;
        }
        UiLog.debug(FILE_ACTION_TAG, "setCustomNotificationRingtoneUri", "Peer URI = " + peerUri + "; Uri = " + uri.toString());
        ((PeerSettingsManagerImpl) PeerSettingsManager.getInstance()).putString(conversationId, "preference_uri_custom_alert_ringtone", uri.toString());
        boolean isMuteEnabledForCalls = NotificationUtils.isMuteEnabledForCalls();
        if (FragmentUtils.isAtLeastSdk(26)) {
            String uri2 = peerUri.toString(1);
            NotificationChannel findChannelByPrefix2 = NotificationChannelUtils.findChannelByPrefix(uri2, NotificationChannelUtils.getValidNotificationChannels(NotificationChannelUtils.getNotificationManager(context)));
            if (findChannelByPrefix2 != null) {
                // An unchanged sound returns early, so the channel and its id stay as they are.
                if (uri.equals(findChannelByPrefix2.getSound())) {
                    UiLog.debug("NotificationChannelUtils", "updateOrCreateNotificationChannelRingtone", "Ignoring update! ChannelId=" + uri2 + " with ringtone: " + uri);
                    return;
                }
                NotificationChannelUtils.deleteNotificationChannel(context, findChannelByPrefix2.getId());
                // The replacement gets a fresh timestamp id, because recreating a deleted channel
                // id would restore its old settings, including the old sound. Name, description,
                // importance, lights, vibration and light colour are copied from the old channel.
                NotificationChannelUtils.createChannel(context, peerUri.toString(1) + "/" + System.currentTimeMillis(), findChannelByPrefix2.getName().toString(), findChannelByPrefix2.getDescription(), findChannelByPrefix2.getImportance(), isMuteEnabledForCalls, uri, findChannelByPrefix2.shouldShowLights(), findChannelByPrefix2.shouldVibrate(), findChannelByPrefix2.getLightColor());
                UiLog.debug("NotificationChannelUtils", "updateOrCreateNotificationChannelRingtone", "updateNotificationChannelRingtone. updated channel with id: " + uri2 + " with ringtone: " + uri);
                return;
            }
            // The peer display name fills both the localized channel name and its description.
            Object uriDisplayName = NotificationChannelUtils.getUriDisplayName(context, peerUri);
            String string = context.getString(R.string.notification_channel_notification, new Object[]{uriDisplayName});
            String string2 = context.getString(R.string.notification_channel_custom_messages_description, new Object[]{uriDisplayName});
            String str = peerUri.toString(1) + "/" + System.currentTimeMillis();
            boolean isLightNotificationEnabled = NotificationUtils.isLightNotificationEnabled();
            boolean isStickerNotificationEnabled = NotificationUtils.isStickerNotificationEnabled();
            // Importance 4 is NotificationManager.IMPORTANCE_HIGH. Lights, vibration and light
            // colour come from the app's notification settings and the current theme attribute.
            NotificationChannelUtils.createChannel(context, str, string, string2, 4, isMuteEnabledForCalls, uri, isLightNotificationEnabled, isStickerNotificationEnabled, ContextCompat.getColor(context, AttributeManager.INSTANCE.getResourceId(R.attr.messageNotificationLightColor)));
            UiLog.debug("NotificationChannelUtils", "updateOrCreateNotificationChannelRingtone", "updateNotificationChannelRingtone. created new channel with id: " + uri2 + " with ringtone: " + uri);
        }
    }

    /**
     * Only the preference changes, so on API 26 and later getChatbotsNotificationRingtone still
     * reads the channel sound and ignores this value.
     */
    public static void setChatbotGeneralNotificationRingtone(@NonNull Uri uri) {
        UiLog.debug(FILE_ACTION_TAG, "setChatbotGeneralNotificationRingtone", "fileUri = " + uri);
        PreferencesManager.getInstance(true).putString(GENERAL_CHATBOT_RINGTONE_PREFERENCE, uri.toString());
    }

    /**
     * Likewise only a preference. On API 26 and later, getMessagesNotificationRingtone reads the
     * messages channel instead.
     */
    public static void setGeneralNotificationsRingtone(@NonNull Uri uri) {
        UiLog.debug(FILE_ACTION_TAG, "setGeneralNotificationsRingtone", "fileUri = " + uri);
        PreferencesManager.getInstance(true).putString("notification_sound", uri.toString());
    }
}
