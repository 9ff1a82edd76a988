/*
 * Reads the "conv_complete" string from a JSON object and parses it into a URI through the shared
 * URI helper. A missing, JSON-null or empty field yields null.
 */
package unnamed

import com.dortatra.wcl.URI
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

internal class ConvCompleteDeserializer : JsonDeserializer<URI?> {

	override fun deserialize(
		json: JsonElement,
		typeOfT: Type,
		context: JsonDeserializationContext
	): URI? {
		val uri =
			json.asJsonObject["conv_complete"]?.takeUnless { it.isJsonNull }?.asString
		return if (uri.isNullOrEmpty()) {
			null
		} else PhoneNumberHelperHolder.getUriHelper().parse(uri).build()
	}
}
