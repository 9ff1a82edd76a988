/*
 * Helpers for presence and contact-sharing logic. Two methods compare email and phone-number lists
 * pair by pair in order, and one joins two optional strings. getLatestPresence picks the newest
 * PresenceData the PresenceManager holds for a set of URIs. getSharePresenceInfo derives the
 * sharing policy from remote config and app settings, and notifySharePresenceInfoChanged publishes
 * it. loadPresenceData blocks the caller until presence for a peer has been loaded.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.presence.PresenceManager;
import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.PresenceData;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.settings.AppSettingsDefinitions;
import com.dortatra.wcl.api.settings.Settings;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public final class PresenceUtils {

    public static boolean isSameEntryList(@NonNull ArrayList list, @NonNull ArrayList list2) {
        // Equal sizes are required first; after that the emails are compared by index on value and
        // type, so the same emails in another order count as different lists.
        if (list.size() != list2.size()) {
            return false;
        } else if (ListUtils2.isNullOrEmpty(list) && ListUtils2.isNullOrEmpty(list2)) {
            return true;
        } else {
            int i = 0;

            while (i < list.size()) {
                Email email = (Email) list.get(i);
                Email email2 = (Email) list2.get(i);
                if (!email.value.equals(email2.value)) {
                    return false;
                } else if (email.type != email2.type) {
                    return false;
                } else {
                    ++i;
                }
            }

            return true;
        }
    }

    public static boolean isSameContactList(@NonNull ArrayList list, @NonNull ArrayList list2) {
        if (list.size() != list2.size()) {
            return false;
        } else if (ListUtils2.isNullOrEmpty(list) && ListUtils2.isNullOrEmpty(list2)) {
            return true;
        } else {
            for (int i = 0; i < list.size(); i++) {
                PhoneNumber phoneNumber = (PhoneNumber) list.get(i);
                PhoneNumber phoneNumber2 = (PhoneNumber) list2.get(i);
                // Each pair is judged by ContactUtils2.isSameContactPoint, and order matters as in
                // isSameEntryList.
                if (!ContactUtils2.isSameContactPoint(phoneNumber, phoneNumber2)) {
                    return false;
                }
            }

            return true;
        }
    }

    @NonNull
    public static String joinNonEmpty(@Nullable String string, @Nullable String string2) {
        // Both non-empty: FileNames.join gets string2, then ", ", then string. Only one non-empty:
        // that one is returned. Neither: an empty string, so the result is never null.
        return !TextUtils.isEmpty(string2) && !TextUtils.isEmpty(string)
                ? FileNames.join(string2, ", ", string)
                : (TextUtils.isEmpty(string2) && !TextUtils.isEmpty(string)
                ? string
                : (TextUtils.isEmpty(string) && !TextUtils.isEmpty(string2) ? string2 : ""));
    }

    @Nullable
    public static PresenceData getLatestPresence(ArrayList resultType) {
        PresenceData objectVolatile = null;

        // Keeps the entry with the later timestamp; on equal timestamps the earlier URI's data
        // stays because after is strict. An empty list, or URIs with no data, give null.
        for (URI nextValue : (ArrayList<URI>) resultType) {
            PresenceData presenceDataArrayUri = ((PresenceManagerImpl) PresenceManager.getInstance()).getPresenceData(nextValue);
            if (presenceDataArrayUri != null &&
                    (objectVolatile == null || presenceDataArrayUri.getTimestamp().after(objectVolatile.getTimestamp()))) {
                objectVolatile = presenceDataArrayUri;
            }
        }

        return objectVolatile;
    }

    @NonNull
    public static AppSettingsDefinitions.SharePresenceInfo getSharePresenceInfo() {
        // A remote config value of 1 overrides the user settings and yields sharing with all;
        // otherwise the policy follows the two settings below.
        if (RemoteConfig.instance.getInt("/application/capdiscovery/defaultdisc", 0) == 1) {
            return AppSettingsDefinitions.SharePresenceInfo.SHARE_PRESENCE_INFO_ALL;
        } else if (!((AppSettingsManager)SettingsManager.getInstance()).getSettingValueOrDefault(AppSettingKey.shareProfileInformation).booleanValue()) {
            return AppSettingsDefinitions.SharePresenceInfo.SHARE_PRESENCE_INFO_ALL;
        } else {
            // With profile sharing on, the result is contacts only, using the public alias variant
            // when the display name is shared to contacts only.
            return ((AppSettingsManager)SettingsManager.getInstance()).getSettingValueOrDefault(AppSettingKey.shareDisplayNameToContactsOnly).booleanValue() ?
                    AppSettingsDefinitions.SharePresenceInfo.SHARE_PRESENCE_INFO_CONTACTS_ONLY_PUBLIC_ALIAS :
                    AppSettingsDefinitions.SharePresenceInfo.SHARE_PRESENCE_INFO_CONTACTS_ONLY;
        }
    }

    public static void checkHandlerType() {
        "OMA".equalsIgnoreCase(RemoteConfig.instance.getString("/wcl/presence/handlertype", "UNKNOWN"));
    }

    public static void loadPresenceData(URI peer) {
        UiLog.trace("PresenceUtils", "loadPresenceData", "peer=" + peer);
        if (((PresenceManagerImpl) PresenceManager.getInstance()).presenceCache.containsKey(peer)) {
            UiLog.trace("PresenceUtils", "loadPresenceData", "Already loaded");
        } else {
            Object lock = new Object();
            synchronized(lock) {
                PresenceLoadWaiter waiter = new PresenceLoadWaiter(lock);
                ((PresenceManagerImpl) PresenceManager.getInstance()).addPresenceListener(peer, waiter);
                if (((PresenceManagerImpl) PresenceManager.getInstance()).getPresenceData(peer) == null) {
                    try {
                        UiLog.trace("PresenceUtils", "loadPresenceData", "Locking the execution");
                        // Waits with no timeout until some code calls notify on lock; an interrupt
                        // is logged and the method returns.
                        lock.wait();
                    } catch (InterruptedException e) {
                        UiLog.error("PresenceUtils", "loadPresenceData", "Failed locking the execution: " + e.getMessage());
                    }
                } else {
                    UiLog.trace("PresenceUtils", "loadPresenceData", "PresenceData loaded in the meantime");
                    ((PresenceManagerImpl) PresenceManager.getInstance()).removePresenceListener(waiter);
                }

            }
        }
    }

    /**
     * Whether presence (availability shown with contacts) is on: the presence profile of the
     * configuration.
     */
    public static boolean isEnabled() {
        return ServiceFeatures.isPresenceProfileEnabled();
    }

    public static void notifySharePresenceInfoChanged() {
        AppSettingsDefinitions.SharePresenceInfo sharePresenceInfo = PresenceUtils.getSharePresenceInfo();
        UiLog.debug("PresenceUtils", "notifySharePresenceInfoChanged", "SharePresenceInfo=" + sharePresenceInfo);
        // Sends the freshly computed policy under the APPSETTINGS_SENDPRESENCECONTACTSONLY setting
        // id.
        COMLibApp.getAppSettings().notifySettingChanged(Settings.APPSETTINGS_SENDPRESENCECONTACTSONLY, sharePresenceInfo);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PresenceAnnotation {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ContactsAnnotation {

    }
}
