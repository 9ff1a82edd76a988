package unnamed

/**
 * Holds the generic type of the map, so it can be read at runtime.
 */
class KeyedValueMap : TypeCapture<HashMap<NetworkSettingId, SettingsHolder>>() {}
