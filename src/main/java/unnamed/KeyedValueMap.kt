/*
 * Subclass of Gson's TypeToken that keeps the full HashMap<NetworkSettingId, SettingsHolder> type
 * for conversion.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class KeyedValueMap : TypeToken<HashMap<NetworkSettingId, SettingsHolder>>() {}
