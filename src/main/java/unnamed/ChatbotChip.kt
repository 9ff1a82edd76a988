/*
 * Models a chatbot chip that Gson can (de)serialize by the given field names. Equality and hashing
 * use only name and serviceId, so span and spanImageEncoded can change without affecting set or
 * map membership.
 */
package unnamed

import com.google.gson.annotations.SerializedName

/**
 * represents a chatbot chip
 */
class ChatbotChip constructor(
    /** name of chatbot */
    @SerializedName("name")
    val name: String,

    /** id of the chatbot service */
    @SerializedName("serviceId")
    val serviceId: String,

    /**
     * image span of this chip
     */
    @SerializedName("span")
    var span: ImageSpanWithId? = null,

    /**
     * a base64 image encoded from [span]
     */
    @SerializedName("spanImageEncoded")
    var spanImageEncoded: String? = null
) : ChipItem {

    override fun getType(): Int = 0

    /**
     * Chips with the same name and serviceId are equal even when span or spanImageEncoded differ.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is ChatbotChip) {
            return false
        }
        if (name != other.name) {
            return false
        }
        if (serviceId != other.serviceId) {
            return false
        }
        return true
    }

    /**
     * Mixes the same two fields as equals, keeping equal chips' hash codes equal.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + serviceId.hashCode()
        return result
    }

    /**
     * The chip shows only the name text.
     */
    override fun toChip(): ChipIcon = CharSequenceUiText(name)

    override fun toString(): String {
        return "ChatbotChip(name=$name, serviceId=$serviceId, span=$span, spanImageEncoded=$spanImageEncoded)"
    }
}
