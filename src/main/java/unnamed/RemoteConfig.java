package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.Configuration;
import com.dortatra.wcl.api.ConfigAPI;
import com.lanretix.android.cmail.control.ControlManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The application configuration as COMLib delivers it (provisioning, or the local configuration
 * before that), read by path. ComLibStartupTask subscribes the single instance to the config changed
 * event; each new configuration is passed on to the availability listeners. Values set with
 * setValue stay local to the app and take precedence over the delivered configuration.
 */
public final class RemoteConfig implements ConfigAPI.ConfigChangedEventCallback {

    private static final String TAG = "RemoteConfig";

    public static final RemoteConfig instance = new RemoteConfig();

    /**
     * The chatbot MaaP profile assumed when the configuration names none.
     */
    public static final String DEFAULT_MAAP_PROFILE = "UP_2.2";

    /**
     * Told of every configuration change; isLocal is true when the configuration is not a full
     * provisioned one, or when only a local value changed.
     */
    public interface AvailabilityListener {
        void onConfigurationUpdated(@NonNull Configuration configuration, boolean isLocal);
    }

    /**
     * The last configuration delivered by COMLib; null until the first one arrives.
     */
    public volatile Configuration configuration;

    /**
     * Whether the last configuration was a local (not provisioned) one.
     */
    public volatile boolean isLocal = true;

    /**
     * Set once the listeners have been told of a configuration since the last subscription.
     */
    public volatile boolean hasNotified;

    /**
     * Set once COMLib has delivered a configuration; loaded tells that it was a local one, and
     * forceEnabled that the configuration forces the optional services on.
     */
    public volatile boolean enabled;

    public volatile boolean loaded;

    public volatile boolean forceEnabled;

    private final CopyOnWriteArrayList<AvailabilityListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Set while the listeners are being told of a configuration on this thread.
     */
    private final ThreadLocal<Boolean> notifying = new ThreadLocal<>();

    private final Map<String, Boolean> localValues = new ConcurrentHashMap<>();

    private RemoteConfig() {
    }

    @Override
    public void onConfigChangedEvent(Configuration config, boolean success) {
        UiLog.debug(TAG, "onConfigChangedEvent", "success=" + success);
        if (!success || config == null) {
            UiLog.warn(TAG, "onConfigChangedEvent", "Configuration not loaded, keeping the previous one");
            return;
        }
        configuration = config;
        isLocal = !config.isFull();
        enabled = true;
        loaded = isLocal;
        forceEnabled = getBoolean("/application/serviceproviderext/forceenabled", false);
        notifyListeners(config, isLocal);
    }

    private void notifyListeners(@NonNull Configuration config, boolean local) {
        hasNotified = true;
        Boolean outer = notifying.get();
        notifying.set(Boolean.TRUE);
        try {
            for (AvailabilityListener listener : listeners) {
                listener.onConfigurationUpdated(config, local);
            }
        } finally {
            if (outer == null) {
                notifying.remove();
            }
        }
    }

    /**
     * Adding a listener twice keeps one entry.
     */
    public void addListener(@NonNull AvailabilityListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(@NonNull AvailabilityListener listener) {
        listeners.remove(listener);
    }

    /**
     * True once COMLib has delivered a configuration.
     */
    public boolean isAvailable() {
        return configuration != null;
    }

    /**
     * True when the configuration came from provisioning rather than the local defaults.
     */
    public boolean isProvisioned() {
        Configuration config = configuration;
        return config != null && config.isFull();
    }

    // region values

    @NonNull
    public String getString(@NonNull String path, @NonNull String defaultValue) {
        Configuration config = configuration;
        if (config == null) {
            return defaultValue;
        }
        try {
            return config.getString(path);
        } catch (Configuration.ConfigNotFound e) {
            return defaultValue;
        }
    }

    /**
     * The path's value; empty when there is none. The callers' second argument (0 or 2) is the
     * default-argument mask of the call they were compiled from, not a position.
     */
    @NonNull
    public String getString(@NonNull String path, int defaultMask) {
        return getString(path, "");
    }

    @NonNull
    public List<String> getStringList(@NonNull String path) {
        Configuration config = configuration;
        if (config == null) {
            return Collections.emptyList();
        }
        try {
            return new ArrayList<>(config.getStringList(path));
        } catch (Configuration.ConfigNotFound e) {
            return Collections.emptyList();
        }
    }

    public int getInt(@NonNull String path, int defaultValue) {
        Configuration config = configuration;
        if (config == null) {
            return defaultValue;
        }
        try {
            return config.getInt(path);
        } catch (Configuration.ConfigNotFound e) {
            return defaultValue;
        }
    }

    public long getLong(@NonNull String path, long defaultValue) {
        Configuration config = configuration;
        if (config == null) {
            return defaultValue;
        }
        try {
            return config.getLong(path);
        } catch (Configuration.ConfigNotFound e) {
            return defaultValue;
        }
    }

    public boolean getBoolean(@NonNull String path, boolean defaultValue) {
        Boolean localValue = localValues.get(path);
        if (localValue != null) {
            return localValue;
        }
        Configuration config = configuration;
        if (config == null) {
            return defaultValue;
        }
        try {
            return config.getBoolean(path);
        } catch (Configuration.ConfigNotFound e) {
            return defaultValue;
        }
    }

    /**
     * Overrides a flag for this app run and tells the listeners of the local change; a flag set to
     * the value it has is no change (a listener that sets it again ends there).
     */
    public void setValue(@NonNull String path, boolean value) {
        UiLog.debug(TAG, "setValue", "path=" + path + ", value=" + value);
        if (Boolean.valueOf(value).equals(localValues.put(path, value))) {
            return;
        }
        Configuration config = configuration;
        if (config != null) {
            notifyListeners(config, true);
        }
    }

    /**
     * The participant limit of group and broadcast chats.
     */
    public int getMaxParticipants() {
        return getInt("/application/im/maxsize1tom", 200);
    }

    /**
     * Whether chat (IM) is authorized by the configuration.
     */
    public boolean isImEnabled() {
        return getBoolean("/application/services/chatauth", false);
    }

    /**
     * Whether file transfer is authorized by the configuration.
     */
    public boolean isFileTransferEnabled() {
        return getBoolean("/application/services/ftauth", false);
    }

    /**
     * Whether the call composer (enriched calling: subject, picture, location and importance
     * before a call) is authorized by the configuration; 0 or no value means not authorized.
     */
    public boolean isCallComposerSupported() {
        return getInt("/application/services/composerauth", 0) != 0;
    }

    /**
     * Byte limit of one instant message in a one-to-one chat; without a value, the default of the
     * group chat limit (/application/im/maxsize1tom).
     */
    public int getMaxImBytes() {
        return getInt("/application/im/maxsize1to1", 200);
    }

    /**
     * Size in bytes above which a file transfer asks for confirmation (configured in KB); 0 means
     * no warning.
     */
    public int getFileSizeWarning() {
        return getInt("/application/im/ftwarnsize", 0) * 1024;
    }

    /**
     * Largest file in bytes that may be sent to an RCS peer (configured in KB); 0 means no limit.
     */
    public long getMaxRcsFileSize() {
        return getLong("/application/im/maxsizefiletr", 0) * 1024;
    }

    /**
     * Base URL of the content (sticker) store; empty while the store is not configured.
     */
    @NonNull
    public String getStoreUrl() {
        return getString("/application/serviceproviderext/contentstore/storeurl", "");
    }

    /**
     * Path of the store catalog under the store URL; empty when not configured.
     */
    @NonNull
    public String getCatalogPath() {
        return getString("/application/serviceproviderext/contentstore/catalogpath", "");
    }

    /**
     * The store credential (the password of the store's basic authentication).
     */
    @NonNull
    public String getStoreCredential() {
        return getString("/application/serviceproviderext/contentstore/storepassword", "");
    }

    /**
     * The store client id (the user name of the store's basic authentication).
     */
    @NonNull
    public String getStoreClientId() {
        return getString("/application/serviceproviderext/contentstore/storeusername", "");
    }

    /**
     * Tells the listeners of the current configuration again, so that what depends on it is
     * re-evaluated; nothing happens before the first configuration, nor when a listener asks for it
     * while it is being told (it re-evaluates already: feature checks of the settings rebuild).
     */
    public void notifyAvailability() {
        Configuration config = configuration;
        if (config != null && notifying.get() == null) {
            notifyListeners(config, isLocal);
        }
    }

    public void refreshAvailability() {
        notifyAvailability();
    }

    public void notifyIncomingMessage() {
        notifyAvailability();
    }

    /**
     * The URL configured under urlConfigKey, else the given fallback URL (empty when neither).
     */
    @NonNull
    public String resolveUrl(@Nullable String urlConfigKey, @Nullable String fallbackUrl) {
        String url = TextUtils.isEmpty(urlConfigKey) ? "" : getString(urlConfigKey, "");
        return !url.isEmpty() ? url : (fallbackUrl == null ? "" : fallbackUrl);
    }

    @NonNull
    public String buildUrl(@Nullable String urlConfigKey, @Nullable String fallbackUrl) {
        return resolveUrl(urlConfigKey, fallbackUrl);
    }

    /**
     * Replaces each ${path} in the URL with the configured value at that path; unresolved[0]
     * counts the placeholders that have no value (they are left as they are).
     */
    @NonNull
    public String resolvePlaceholders(@NonNull String url, @NonNull int[] unresolved) {
        StringBuilder result = new StringBuilder();
        int start = 0;
        int open;
        while ((open = url.indexOf("${", start)) >= 0) {
            int close = url.indexOf('}', open);
            if (close < 0) {
                break;
            }
            String value = getString(url.substring(open + 2, close), "");
            result.append(url, start, open);
            if (value.isEmpty()) {
                unresolved[0]++;
                result.append(url, open, close + 1);
            } else {
                result.append(value);
            }
            start = close + 1;
        }
        return result.append(url.substring(start)).toString();
    }

    @NonNull
    public String getAccountUrl() {
        return getString("/application/serviceproviderext/account/url", "");
    }

    @NonNull
    public String getAccountUser() {
        return getString("/application/serviceproviderext/account/user", "");
    }

    @NonNull
    public String getAccountPassword() {
        return getString("/application/serviceproviderext/account/pwd", "");
    }

    /**
     * Base URL of the backup service; empty while it is not configured.
     */
    @NonNull
    public String getBackupUrl() {
        return getString("/application/serviceproviderext/backupservice/url", "");
    }

    @NonNull
    public String getBackupBaseUrl() {
        return getBackupUrl();
    }

    @NonNull
    public String getBackupUrlBase() {
        return getBackupUrl();
    }

    /**
     * Chatbot service provider ids whose theme colours the app applies.
     */
    @NonNull
    public List<String> getServiceProviderIds() {
        return getStringList("/application/serviceproviderext/chatbot/serviceproviderids");
    }

    @NonNull
    public List<String> getChatbotAllowList() {
        return getServiceProviderIds();
    }

    /**
     * Size limits in bytes: MMS for the device's carrier, and file transfer for the rest.
     */
    public int getMaxMmsSize() {
        return MmsUtils.MmsHelpers.maxMmsSize(COMLibApp.getContext());
    }

    public long getCameraMaxFileSize() {
        return getMaxMmsSize();
    }

    public long getRcsCameraMaxFileSize() {
        return getMaxRcsFileSize();
    }

    public long getAudioLimit() {
        return getMaxRcsFileSize();
    }

    public long getSmsAudioLimit() {
        return getMaxRcsFileSize();
    }

    public long getLocalMaxSize() {
        return getMaxRcsFileSize();
    }

    public long getDefaultMaxSize() {
        return getMaxRcsFileSize();
    }

    /**
     * Longest quick share recordings in milliseconds: video (and location), and audio.
     */
    public int getMaxDuration() {
        return getInt("/application/serviceproviderext/quickshare/maxduration", 600000);
    }

    public int getMaxAudioDuration() {
        return getInt("/application/serviceproviderext/quickshare/maxaudioduration", 600000);
    }

    public int getComposerMode() {
        return getInt("/application/serviceproviderext/composermode", 0);
    }

    /**
     * Chat and file transfer to any peer, whatever its capabilities.
     */
    public boolean isImUnrestrictedMode() {
        return getBoolean("/application/im/imcapalwayson", false);
    }

    public boolean isUnrestrictedMode() {
        return isImUnrestrictedMode();
    }

    public boolean isFallbackEnabled() {
        return ServiceFeatures.isSmsOverIpEnabled();
    }

    public boolean isSmsFtEnabled() {
        return ServiceFeatures.isFtHttpFallbackEnabled();
    }

    public boolean isRcsActive() {
        return isImEnabled();
    }

    public boolean isSmsActive() {
        return ServiceFeatures.isSmsEnabled();
    }

    public boolean isNetworkReady() {
        return isProvisioned();
    }

    public boolean isSettingsAvailable() {
        return isAvailable();
    }

    public boolean isCapabilityDisabled() {
        return !ControlManager.getInstance().isCapabilityDiscoveryEnabled();
    }

    public boolean isRoaming() {
        TelephonyManager telephony = (TelephonyManager) COMLibApp.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        return telephony != null && telephony.isNetworkRoaming();
    }

    public boolean isAddressBookSupported() {
        return getBoolean("/application/serviceproviderext/addressbook/supported", false);
    }

    public boolean isLegacyDisabled() {
        return getBoolean("/application/serviceproviderext/legacydisabled", false);
    }

    public boolean isCellularAllowed() {
        return getBoolean("/application/serviceproviderext/cellularallowed", true);
    }

    public boolean isJoynEnabled() {
        return getBoolean("/application/serviceproviderext/joyn/enabled", false);
    }

    public boolean isExtendedEnabled() {
        return getBoolean("/application/serviceproviderext/extended/enabled", false);
    }

    public boolean isQuickShareEnabled() {
        return getBoolean("/application/serviceproviderext/quickshare/enabled", true);
    }

    public boolean isSmsRoutedToChat() {
        return getBoolean("/application/serviceproviderext/smsroutedtochat", false);
    }

    public boolean isChannelShareEnabled() {
        return getBoolean("/application/serviceproviderext/share/channels", false);
    }

    public boolean isMediaShareEnabled() {
        return getBoolean("/application/serviceproviderext/share/media", false);
    }

    public boolean isTextShareEnabled() {
        return getBoolean("/application/serviceproviderext/share/text", false);
    }

    // endregion
}
