package unnamed

import com.dortatra.wcl.ConversationId
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads a stored all-participants chip of one conversation: the chip stands for that
 * conversation's participants, so its URI is the conversation's.
 */
class AllParticipantsChipDeserializer(val conversationId: ConversationId) : JsonDeserializer<AllParticipantsChip> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): AllParticipantsChip {
        return AllParticipantsChip(UriUtils.makeURI(conversationId.id, false, true)!!)
    }
}
