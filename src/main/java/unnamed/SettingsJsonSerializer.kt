/*
 * Serializes a SettingsHolder as a JSON object with exactly one property. The key depends on the
 * runtime type of value: "peer_mute", "peer_junk" or "global_mute", and "networkValue" for any
 * other type, including null, which is written as JSON null. The value is serialized by its
 * runtime class, not the declared type.
 */
package unnamed

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class SettingsJsonSerializer : JsonSerializer<SettingsHolder> {
    override fun serialize(src: SettingsHolder, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        val settingMap = JsonObject()
        val value = src.value
        val element = if (value == null) {
            JsonNull.INSTANCE
        } else {
            context.serialize(value, value.javaClass)
        }

        when(src.value) {
            is PeerMute -> settingMap.add("peer_mute", element)
            is JunkPeerSync -> settingMap.add("peer_junk", element)
            is GlobalMute -> settingMap.add("global_mute", element)
            else -> settingMap.add("networkValue", element)
        }

        return settingMap
    }
}
