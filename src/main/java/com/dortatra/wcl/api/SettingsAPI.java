package com.dortatra.wcl.api;

import com.dortatra.wcl.api.settings.AsyncSettingActionResponse;
import com.dortatra.wcl.api.settings.AsyncSettingKey;
import com.dortatra.wcl.api.settings.SettingKey;
import com.dortatra.wcl.api.settings.SettingValue;
import com.dortatra.wcl.api.settings.Settings;
import com.dortatra.wcl.api.settings.SyncSettingKey;
import com.dortatra.wcl.util.FilteredEventCallbackCollection;

/**
 * SettingsAPI interface class provides access to get and set setting values by setting key.
 */
public class SettingsAPI {
    /**
     * Reference to the owning library object, assigned only in the constructor and not read
     * anywhere in this class.
     */
    private COMLib m_comlib;

    public SettingsAPI(final COMLib comlib) {
        m_comlib = comlib;
    }

    /**
     * Callback interface which receives the result of an asynchronous get setting request.
     *
     * @param <T> The native SettingValue storage type
     * @see #getValue(com.dortatra.wcl.api.settings.AsyncSettingKey, com.dortatra.wcl.api.SettingsAPI.GetAsyncSettingCallback)
     * @see #getValue(com.dortatra.wcl.api.settings.AsyncSettingKey, com.dortatra.wcl.api.SettingsAPI.GetAsyncSettingCallback, Object)
     * @see #getValue(com.dortatra.wcl.api.settings.AsyncSettingKey, com.dortatra.wcl.api.SettingsAPI.GetAsyncSettingCallback, Object, Object)
     */
    public interface GetAsyncSettingCallback<T> {
        void onAsyncSettingGet(Settings.SettingId settingId, AsyncSettingActionResponse result, T value);
    }

    /**
     * Callback interface which receives the result of an asynchronous set setting request.
     *
     * @see #setValue(com.dortatra.wcl.api.settings.AsyncSettingKey, com.dortatra.wcl.api.SettingsAPI.SetAsyncSettingCallback,
     *      Object)
     * @see #setValue(com.dortatra.wcl.api.settings.AsyncSettingKey, com.dortatra.wcl.api.SettingsAPI.SetAsyncSettingCallback,
     *      Object, Object)
     * @see #setValue(com.dortatra.wcl.api.settings.AsyncSettingKey, com.dortatra.wcl.api.SettingsAPI.SetAsyncSettingCallback,
     *      Object, Object, Object)
     */
    public interface SetAsyncSettingCallback {
        /**
         * @param result Result of the asynchronous action.
         */
        void onAsyncSettingSet(Settings.SettingId settingId, AsyncSettingActionResponse result);
    }

    /**
     * Callback interface which receives notifications when a single setting changes.
     *
     * @see #subscribeSettingChangedEvent(com.dortatra.wcl.api.SettingsAPI.EventSettingChangedCallback,
     *      com.dortatra.wcl.api.settings.Settings.SettingId)
     */
    public interface EventSettingChangedCallback {
        void onSettingChanged(Settings.SettingId settingId);
    }

    private native SettingValue getSettingValue(SettingKey key, Object param1, Object param2);

    private native void getSettingValue(SettingKey key, GetAsyncSettingCallbackWrapper callback, Object param1, Object param2);

    private native long jniSubscribeSettingChangedEvent(EventSettingChangedCallback callback, Settings.SettingId settingId);

    private native void jniUnsubscribeSettingChangedEvent(long eventId);

    /**
     * Tracks native event ids per callback and setting id pair. It is also the lock that guards
     * subscribe and unsubscribe.
     */
    private FilteredEventCallbackCollection<EventSettingChangedCallback, Settings.SettingId, Void> sSettingChangedCallbacks
            = new FilteredEventCallbackCollection<>();

    /**
     * Register a callback to be notified when a setting value changes.
     * A callback is only subscribed once for the same setting.
     *
     * @param settingChangedCallback Callback invoked to notify of a settings change
     * @param settingId              Identifier of the setting to monitor for changes
     * @see #unsubscribeSettingChangedEvent(com.dortatra.wcl.api.SettingsAPI.EventSettingChangedCallback)
     */
    public void subscribeSettingChangedEvent(EventSettingChangedCallback settingChangedCallback, Settings.SettingId settingId) {
        synchronized (sSettingChangedCallbacks) {
            // The same callback may be subscribed to several settings, but each pair is subscribed
            // natively only once.
            if (!sSettingChangedCallbacks.contains(settingChangedCallback, settingId)) {
                sSettingChangedCallbacks.put(settingChangedCallback, settingId,
                        jniSubscribeSettingChangedEvent(settingChangedCallback, settingId));
            }
        }
    }

    /**
     * Unsubscribe a callback previously registered by {@link #subscribeSettingChangedEvent(com.dortatra.wcl.api.SettingsAPI.EventSettingChangedCallback,
     * com.dortatra.wcl.api.settings.Settings.SettingId)}
     *
     * @param settingChangedCallback Callback to be unregistered
     */
    public void unsubscribeSettingChangedEvent(EventSettingChangedCallback settingChangedCallback) {
        synchronized (sSettingChangedCallbacks) {
            // Removes every setting subscription held by this callback and releases each native
            // event id in turn.
            for (Long eventId : sSettingChangedCallbacks.remove(settingChangedCallback)) {
                jniUnsubscribeSettingChangedEvent(eventId);
            }
        }
    }

    /**
     * Set the value of a setting key synchronously.
     *
     * @param key    Key of the setting to set
     * @param param1 First fragmentation parameter of the setting key
     * @param param2 Second fragmentation parameter of the setting key
     * @param value  New value to be assigned.
     */
    private native void setSettingValue(SettingKey key, Object param1, Object param2, SettingValue value);

    /**
     * Set the value of a setting key asynchronously.
     *
     * @param key      Key of the setting to set
     * @param callback Called after the value has been set
     * @param param1   First fragmentation parameter of the setting key
     * @param param2   Second fragmentation parameter of the setting key
     * @param value    New value to be assigned.
     */
    private native void setSettingValue(SettingKey key, SetAsyncSettingCallback callback,
                                        Object param1, Object param2, SettingValue value);

    /**
     * Native code calls this wrapper with a raw SettingValue. The wrapper holds the key so it can
     * report the setting id and convert the value into the caller's typed result.
     */
    public static class GetAsyncSettingCallbackWrapper<T> {
        private SettingKey<T> mKey;
        private GetAsyncSettingCallback<T> mInterface;

        public GetAsyncSettingCallbackWrapper(SettingKey<T> key, GetAsyncSettingCallback<T> callbackInterface) {
            mKey = key;
            mInterface = callbackInterface;
        }

        public void onAsyncSettingGet(AsyncSettingActionResponse response, SettingValue value) {
            // The conversion happens on whichever thread native code uses to invoke this method,
            // and the typed callback runs on that same thread.
            mInterface.onAsyncSettingGet(mKey.getId(), response, mKey.fromSettingValue(value));
        }
    }

// Unchecked warnings are suppressed for the generic setting key calls and the raw callback wrapper below.

    /**
     * Set the value of a setting key by key
     *
     * @param key   Key of the setting to set
     * @param <T>   Type of the value to set
     */
    @SuppressWarnings("unchecked")
    public <T> void setValue(SyncSettingKey<T, Void, Void> key, T value) {
        // Keys without fragmentation parameters pass null for both parameters. The value is
        // converted to a SettingValue before it is handed to native code.
        setSettingValue(key, null, null, key.toSettingValue(value));
    }

    /**
     * Set the value of a setting key by key
     *
     * @param key    Key of the setting to set
     * @param param1 First fragmentation parameter of the setting key
     * @param <T>    Type of the value to set
     * @param <Param1> The type of the first fragmentation parameter
     */
    @SuppressWarnings("unchecked")
    public <T, Param1> void setValue(SyncSettingKey<T, Param1, Void> key, Param1 param1, T value) {
        setSettingValue(key, param1, null, key.toSettingValue(value));
    }

    /**
     * Set the value of a setting key by key
     *
     * @param key    Key of the setting to set
     * @param param1 First fragmentation parameter of the setting key
     * @param param2 Second fragmentation parameter of the setting key
     * @param <T>    Type of the value to set
     * @param <Param1> The type of the first fragmentation parameter
     * @param <Param2> The type of the second fragmentation parameter
     */
    @SuppressWarnings("unchecked")
    public <T, Param1, Param2> void setValue(SyncSettingKey<T, Param1, Param2> key, Param1 param1, Param2 param2, T value) {
        setSettingValue(key, param1, param2, key.toSettingValue(value));
    }

    /**
     * Set the value of an async setting key by key
     *
     * @param key      Key of the setting to set
     * @param callback Called after the value has been set
     * @param value    New value to be assigned.
     * @param <T>      Type of the value to set
     */
    @SuppressWarnings("unchecked")
    public <T> void setValue(AsyncSettingKey<T, Void, Void> key, SetAsyncSettingCallback callback, T value) {
        setSettingValue(key, callback, null, null, key.toSettingValue(value));
    }

    /**
     * Set the value of an async setting key by key
     *
     * @param key    Key of the setting to set
     * @param callback Called after the value has been set
     * @param param1 First fragmentation parameter of the setting key
     * @param <T>    Type of the value to set
     * @param <Param1> The type of the first fragmentation parameter
     */
    @SuppressWarnings("unchecked")
    public <T, Param1> void setValue(AsyncSettingKey<T, Param1, Void> key, SetAsyncSettingCallback callback, Param1 param1, T value) {
        setSettingValue(key, callback, param1, null, key.toSettingValue(value));
    }

    /**
     * Set the value of an async setting key by key
     *
     * @param key    Key of the setting to set
     * @param callback Called after the value has been set
     * @param param1 First fragmentation parameter of the setting key
     * @param param2 Second fragmentation parameter of the setting key
     * @param <T>    Type of the value to set
     * @param <Param1> The type of the first fragmentation parameter
     * @param <Param2> The type of the second fragmentation parameter
     */
    @SuppressWarnings("unchecked")
    public <T, Param1, Param2> void setValue(AsyncSettingKey<T, Param1, Param2> key, SetAsyncSettingCallback callback, Param1 param1, Param2 param2, T value) {
        setSettingValue(key, callback, param1, param2, key.toSettingValue(value));
    }

    /**
     * Get the value of a setting key by key
     *
     * @param key Async setting key to get
     * @param callback Called after the value has been obtained.
     * @param <T>   Type of the value
     */
    @SuppressWarnings("unchecked")
    public <T> void getValue(AsyncSettingKey<T, Void, Void> key, GetAsyncSettingCallback<T> callback) {
        // The wrapper is created raw, which is why unchecked warnings are suppressed. Its type
        // argument comes from the key.
        getSettingValue(key, new GetAsyncSettingCallbackWrapper(key, callback), null, null);
    }

    /**
     * Get the value of a setting key by key
     *
     * @param key    Async setting key to get
     * @param callback Called after the value has been obtained.
     * @param param1 First fragmentation parameter of the setting key
     * @param <T>    Type of the value
     * @param <Param1> The type of the first fragmentation parameter
     */
    @SuppressWarnings("unchecked")
    public <T, Param1> void getValue(AsyncSettingKey<T, Param1, Void> key, GetAsyncSettingCallback<T> callback, Param1 param1) {
        getSettingValue(key, new GetAsyncSettingCallbackWrapper(key, callback), param1, null);
    }

    /**
     * Get the value of a setting key by key
     *
     * @param key    Async setting key to get
     * @param callback Called after the value has been obtained.
     * @param param1 First fragmentation parameter of the setting key
     * @param param2 Second fragmentation parameter of the setting key
     * @param <T>    Type of the value
     * @param <Param1> The type of the first fragmentation parameter
     */
    @SuppressWarnings("unchecked")
    public <T, Param1, Param2> void getValue(AsyncSettingKey<T, Param1, Param2> key, GetAsyncSettingCallback<T> callback, Param1 param1, Param2 param2) {
        // param2 is declared as Param2, so callers pass a value of the
        // second parameter type.
        getSettingValue(key, new GetAsyncSettingCallbackWrapper(key, callback), param1, param2);
    }

    /**
     * Get the value of a setting key by key
     *
     * @param key    Key of the setting to get
     * @param param1 First fragmentation parameter of the setting key
     * @param param2 Second fragmentation parameter of the setting key
     * @param <T>    The native SettingValue storage type
     * @param <Param1> The type of the first fragmentation parameter
     * @param <Param2> The type of the second fragmentation parameter
     */
    @SuppressWarnings("unchecked")
    public <T, Param1, Param2> T getValue(SyncSettingKey<T, Param1, Param2> key, Param1 param1, Param2 param2) {
        // Synchronous read: native code returns a SettingValue, which the key converts to T.
        return key.fromSettingValue(getSettingValue(key, param1, param2));
    }

    /**
     * Get the value of a setting key by key
     *
     * @param key    Key of the setting to get
     * @param param1 First fragmentation parameter of the setting key
     * @param <T>    The native SettingValue storage type
     * @param <Param1> The type of the first fragmentation parameter
     */
    @SuppressWarnings("unchecked")
    public <T, Param1> T getValue(SyncSettingKey<T, Param1, Void> key, Param1 param1) {
        return key.fromSettingValue(getSettingValue(key, param1, null));
    }

    /**
     * Get the value of a setting key by key
     *
     * @param key Key of the setting to get
     * @param <T> The native SettingValue storage type
     */
    @SuppressWarnings("unchecked")
    public <T>  T getValue(SyncSettingKey<T, Void, Void> key) {
        return key.fromSettingValue(getSettingValue(key, null, null));
    }
}
