/*
 * Gson deserializer that yields a ChatUriWrapper. When the JSON object has "uriList", it ignores
 * the list and builds an RCS group URI from the constructor's conversation id; otherwise it
 * deserializes the "uriChat" element as a URI.
 */
package unnamed

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ConversationId
import com.dortatra.wcl.GroupChatInfo
import com.dortatra.wcl.GroupChatUtils
import com.dortatra.wcl.URI
import java.lang.reflect.Type

class GroupChatUriDeserializer(val conversationId: ConversationId) : JsonDeserializer<Any> {
  override fun deserialize(
    json: JsonElement,
    typeOfT: Type,
    context: JsonDeserializationContext
  ): Any {
    // Gson throws if the element is not a JSON object.
    val jsonObject = json.getAsJsonObject()

    if (jsonObject.has("uriList")) {
      val uri = COMLibApp.uri().builder(conversationId.getId()).build()

      val groupUri: URI = GroupChatUtils.generateGroupUri(GroupChatInfo.GroupChatType.GC_TYPE_RCS, uri.getUsernameOriginal())

      return ChatUriWrapper(groupUri)
    } else {
      val element = jsonObject["uriChat"]

      // The anonymous TypeToken subclass captures the URI type that the context needs for
      // deserialization.
      val type = object : TypeToken<URI>() {}.type
      val chatUri: URI = context.deserialize(element, type)
      return ChatUriWrapper(chatUri)
    }
  }
}
