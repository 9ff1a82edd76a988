/*
 * Restores saved network settings by reading a JSON map from preferences and merging it into the
 * manager's map.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class LoadNetworkSettingsLambda(
    private val manager: CentralizedSettingsManager
) : Function0<Unit> {
    override operator fun invoke() {
        val key = "preferences_centralized_network_settings"
        val json = manager.preferences.getString(key, "")!!
        if (json.length != 0) {
            val networkSettingValues = manager.networkSettingValues
            val typeToken = object : TypeToken<Map<NetworkSettingId, SettingsHolder>>() {}.type
            val value: Map<NetworkSettingId, SettingsHolder> = manager.serializer.fromJson(json, typeToken)
            // Merging replaces entries with equal keys and keeps all others.
            networkSettingValues.putAll(value)
        }
    }

}
