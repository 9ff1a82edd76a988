package com.dortatra.wcl.api;

import com.dortatra.wcl.Configuration;
import com.dortatra.wcl.EventSubscription;

/**
 * Java facade over native configuration loading and change events. loadConfig or loadRawConfig
 * must run before ApplicationAPI initStack.
 */
public class ConfigAPI {
    // non-static members
    private COMLib m_comlib; // COMLib instance

    /**
     * Callback used to pass the loaded config.
     */
    public interface ConfigLoadedCallback {
        /**
         * Callback executed when the config is loaded
         *
         * @param config
         * @return void
         */
        void onConfigLoaded(Configuration config);
    }

    /**
     * Callback used to pass the loaded raw config. Given the parsed configuration settings are coming from the same config file block
     * it might be more efficient to access the raw text instead (e.g. for parsing config in the application o.s.).
     */
    public interface RawConfigLoadedCallback {
        /**
         * Callback executed when the raw config is loaded from storage.
         *
         * @param rawConfig Application raw configuration.
         * @return void
         */
        void onRawConfigLoaded(String rawConfig);
    }

    /**
     * Callback used for the config changed event as a result of calling {@link ConfigAPI#subscribeConfigChangedEvent(ConfigChangedEventCallback)}.
     */
    public interface ConfigChangedEventCallback {
        /**
         * Callback executed when the config is changed
         *
         * @param config
         * @param success
         * @return void
         */
        void onConfigChangedEvent(Configuration config, boolean success);
    }

    /**
     * Delivers events only for subscriptions made through subscribePostConfigDoneEvent; success
     * tells whether the post finished correctly.
     */
    public interface PostConfigDoneEventCallback {
        /**
         * Callback executed when posting to the config server has finished.
         *
         * @param config
         * @param success
         * @return void
         */
        void onPostConfigDone(Configuration config, boolean success);
    }

    /**
     * ConfigAPI Constructor
     * @param comlib - Instance of the COMLib
     */
    public ConfigAPI(COMLib comlib) {
        // Kept so the native methods can reach the library instance through this object.
        m_comlib = comlib;
    }

    /**
     * Callback will be executed when the application's config is loaded from storage:
     *
     *    - As a result of calling {@link ConfigAPI#loadConfig(ConfigLoadedCallback)}.
     *    - When clearing config cache via {@link ApplicationAPI#clearConfigCache(ClearConfigCacheCallback)}.
     *    - Any time WCL writes the updated config to storage as a result of e.g. configuration download.
     *
     * @param callback The callback to be invoked for this subscription
     * @return An {@link EventSubscription}
     */
    public native EventSubscription subscribeConfigChangedEvent(ConfigChangedEventCallback callback);

    /**
     * Callback will be executed when posting to the config server has finished.
     *
     * @param callback The callback to be invoked for this subscription
     * @return An {@link EventSubscription}
     */
    public native EventSubscription subscribePostConfigDoneEvent(PostConfigDoneEventCallback callback);

    /**
     * Unsubscribe a previous subscription

     * @param subscription The {@link EventSubscription} to unsubscribe
     * @return void
     */
    public native void unsubscribe(EventSubscription subscription);

    /**
     * Loads the application cached configuration. This method must be called before {@link ApplicationAPI#initStack(ComponentSize, boolean, NotificationMode, InitStackCallback)}.
     * This method sends a CfgConfigLoadedEvent through the events subsubscribed via {@link ConfigAPI#subscribeConfigChangedEvent(ConfigChangedEventCallback)}.
     *
     * @param callback See {@link ConfigLoadedCallback}
     * @return void
     */
    public native void loadConfig(ConfigLoadedCallback callback);

    /**
     * Loads application cached raw configuration. This method must be called before {@link ApplicationAPI#initStack(ComponentSize, boolean, NotificationMode, InitStackCallback)}.
     *
     * @param callback See {@link RawConfigLoadedCallback}
     * @return void
     */
    public native void loadRawConfig(RawConfigLoadedCallback callback);
}
