package com.dortatra.wcl.api;

import com.dortatra.wcl.EventSubscription;

/**
 * The API is used for getting the current core settings for WIT. The API also
 * allows subscribing to receive notifications when core settings are modified.
 *
 */
public class CoreSettingsAPI {

  /**
   * This callback is for the CoreSettings`subscribeCoreSettingChanged` event.
   */
  public interface CoreSettingChangedCallback {
    /**
     * A new core setting is changed.
     *
     * @param id
     *          The settings ID defined in SettingID
     * @param value
     *          The new value of the setting
     */
    void onCoreSettingChanged(int id, String value);
  } // CoreSettingChangedCallback

  /**
   * Create the Core Settings API.
   */
  public CoreSettingsAPI(COMLibCore a_core) {
    mCore = a_core;
  } // CoreSettingsAPI

  /**
   * Get a core settings.
   *
   * @param a_settingID
   *          The core ID defined in SettingID
   *
   * @return true or false
   */
  public native boolean getBooleanValue(int a_settingID);

  /**
   * Get a core settings.
   *
   * @param a_settingID
   *          The core ID defined in SettingID
   * @param a_defaultValue
   *          Get the core settings with a given default value.
   *
   * @return true or false. If the parsed default value is invalid, it will
   *         return false.
   */
  public native boolean getBooleanValue(int a_settingID, String a_defaultValue);

  /**
   * Get a core settings
   *
   * @param a_settingID
   *          The core ID define in SettingID
   *
   * @return CoreSetting`s value
   */
  public native String getStringValue(int a_settingID);

  /**
   * Get a core settings with a given default value.
   *
   * @param a_settingID
   *          The core ID define in SettingID
   * @param a_defaultValue
   *          The settings to be got with a given default value.
   *
   * @return CoreSetting`s value, default value
   */
  public native String getStringValue(int a_settingID, String a_defaultValue);

  /**
   * Subscribe to the EVENT_CORE_SETTINGS_CHANGED event and receive events when
   * core settings this.getStringValue is due to change, ie user manually
   * changes settings.
   *
   * @param a_callback
   *          The callback that will get notified
   * @param a_settingsType
   *          The filter for filtering defined in SettingID
   * @param a_mask
   *          An additional filter, or null for none
   *
   * @return the event subscription
   */
  public native EventSubscription
         subscribeCoreSettingChanged(CoreSettingChangedCallback a_callback,
                                     int a_settingsType, String a_mask);

  /**
   * Subscribe to the EVENT_CORE_SETTINGS_CHANGED event and receive events when
   * core settings this.getStringValue is due to change, ie user manually
   * changes settings.
   *
   * @param a_callback
   *          The callback that will get notified
   * @param a_settingsType
   *          The filter for filtering defined in SettingID
   *
   * @return the event subscription
   */
  @SuppressWarnings("unused")
  public EventSubscription
         subscribeCoreSettingChanged(CoreSettingChangedCallback a_callback,
                                     int a_settingsType) {
    // A null mask means no additional filter, as documented for the three-argument overload.
    return subscribeCoreSettingChanged(a_callback, a_settingsType, null);
  } // subscribeCoreSettingChanged

  /**
   * Removes the subscription to the CoreSettingChangedCallback.
   *
   * @param a_eventSubscription
   *          The subscription handle from when subscribed
   */
  public native void unsubscribe(EventSubscription a_eventSubscription);

  /* Members */
  private COMLibCore mCore;
} // CoreSettingsAPI
