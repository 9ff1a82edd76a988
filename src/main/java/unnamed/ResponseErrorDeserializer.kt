/*
 * Turns a JSON object into a ResponseError by giving the whole object to a new Gson instance. The
 * result is returned through the untyped JsonDeserializer interface. Primitives.wrap leaves a
 * non-primitive class unchanged, so the final cast works on ResponseError itself.
 */
package unnamed

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.Gson
import com.google.gson.internal.Primitives
import com.lanretix.android.cmail.backup.entities.responses.ResponseError
import java.lang.reflect.Type

class ResponseErrorDeserializer : JsonDeserializer<Any?> {
    private val discriminatorField = "text"

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Any? {
        // asJsonObject throws IllegalStateException when the element is an array, primitive or
        // null, so only objects get past this line.
        val jsonObject = json.asJsonObject
        val field = jsonObject.get(discriminatorField)

        // The whole object is parsed as the error, not only the "text" field.
        val value = Gson().fromJson(jsonObject, ResponseError::class.java)

        val typeToMap =
            Primitives.wrap(ResponseError::class.java)
        return typeToMap.cast(value) as ResponseError
    }
}
