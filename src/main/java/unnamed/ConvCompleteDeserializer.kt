package unnamed

import java.lang.reflect.Type

internal class ConvCompleteDeserializer : JsonElementDeserializer<Uri?> {

	override fun deserialize(
		json: JsonTree,
		typeOfT: Type,
		context: JsonParseContext
	): Uri? {
		val uri =
			json.asJsonObject["conv_complete"].asString
		// An empty "conv_complete" value counts as no URI and gives null.
		return if (uri.isNullOrEmpty()) {
			null
		} else PhoneNumberHelperHolder.getUriHelper().parse(uri).build()
	}
}
