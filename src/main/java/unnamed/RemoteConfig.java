package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.Configuration;
import com.dortatra.wcl.api.ConfigAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The application configuration as COMLib delivers it (provisioning, or the local configuration
 * before that), read by path. ComLibInitTask2 subscribes the single instance to the config changed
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

    private final CopyOnWriteArrayList<AvailabilityListener> listeners = new CopyOnWriteArrayList<>();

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
        notifyListeners(config, isLocal);
    }

    private void notifyListeners(@NonNull Configuration config, boolean local) {
        hasNotified = true;
        for (AvailabilityListener listener : listeners) {
            listener.onConfigurationUpdated(config, local);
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
     * The value at the given position of a multi-valued path; empty when there is none.
     */
    @NonNull
    public String getString(@NonNull String path, int index) {
        List<String> values = getStringList(path);
        return index >= 0 && index < values.size() ? values.get(index) : "";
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
     * Overrides a flag for this app run and tells the listeners of the local change.
     */
    public void setValue(@NonNull String path, boolean value) {
        UiLog.debug(TAG, "setValue", "path=" + path + ", value=" + value);
        localValues.put(path, value);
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
     * Byte limit of one instant message; 0 means no limit.
     */
    public int getMaxImBytes() {
        return getInt("/application/im/maxsize1to1", 0);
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

    // endregion
}
