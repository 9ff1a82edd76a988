package unnamed

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads back what SettingsJsonSerializer writes: the key of the one entry tells the value's type
 * ("peer_mute", "peer_junk", "global_mute"); a value under "networkValue" is read as plain JSON
 * data (string, number, boolean, list or map), and JSON null as null.
 */
class SettingsHolderDeserializer : JsonDeserializer<SettingsHolder> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): SettingsHolder {
        val settingMap = json.asJsonObject
        val value: Any? = when {
            settingMap.has("peer_mute") -> context.deserialize<PeerMute>(settingMap.get("peer_mute"), PeerMute::class.java)
            settingMap.has("peer_junk") -> context.deserialize<JunkPeerSync>(settingMap.get("peer_junk"), JunkPeerSync::class.java)
            settingMap.has("global_mute") -> context.deserialize<GlobalMute>(settingMap.get("global_mute"), GlobalMute::class.java)
            else -> {
                val element = settingMap.get("networkValue")
                if (element == null || element.isJsonNull) null
                else context.deserialize<Any>(element, Any::class.java)
            }
        }
        return SettingsHolder(value)
    }
}
