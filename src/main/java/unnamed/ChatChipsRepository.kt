/*
 * Stores and restores the mention chips of a conversation as Gson JSON in per-conversation string
 * settings. getMessages first reads three separate chip keys (one all-participants chip, a list of
 * participant chips, one chatbot chip) and returns what they yield. Only when none of them gives a
 * chip does it fall back to the MentionDetail list under the mentions key, turning each record
 * back into a chip by its type code. setMessages always writes that mentions form, or clears all
 * four keys when given an empty list.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import android.graphics.BitmapFactory
import android.util.Base64
import com.lanretix.android.cmail.peers.PeerSettingsManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ConversationId

class ChatChipsRepository: ConversationHistoryStore {

    /**
     * Chips are collected in a fixed order: all, then participants, then chatbot. For example, a
     * stored chatbot chip alone returns a one-element list, and the mentions key is never read.
     */
    override fun getMessages(conversationId: ConversationId): List<ChipItem> {
        val chips = ArrayList<ChipItem>()

        // All chips
        var jsonString = PeerSettingsManager.getInstance().getString(conversationId, "PREFERENCE_CHAT_ALL_CHIP")
        if (isNotNullOrEmptyText(jsonString)) {
            val gsonBuilder = GsonBuilder()
            // The deserializer is built with this conversation id, so each call makes its own Gson
            // for the all-participants chip instead of using a plain one.
            gsonBuilder.registerTypeAdapter(AllParticipantsChip::class.java, AllParticipantsChipDeserializer(conversationId))
            val gsonMessagesChip: Gson = gsonBuilder.create()
            chips.add(gsonMessagesChip.fromJson(jsonString, AllParticipantsChip::class.java) as AllParticipantsChip)
        }

        // Participant chips
        jsonString = PeerSettingsManager.getInstance().getString(conversationId, "PREFERENCE_CHAT_PARTICIPANTS_CHIPS")
        if (isNotNullOrEmptyText(jsonString)) {
            val list = Gson().fromJson(jsonString, ParticipantChipListType().type) as List<ChipItem>
            chips.addAll(list)
        }

        // Chatbot chips
        jsonString = PeerSettingsManager.getInstance().getString(conversationId, "PREFERENCE_CHAT_CHATBOT_CHIPS")
        if (isNotNullOrEmptyText(jsonString)) {
            val chatbotChip = Gson().fromJson(jsonString, ChatbotChip::class.java) as ChatbotChip
            // The span is rebuilt from the Base64 image text: decoded to bytes, then to a Bitmap,
            // then wrapped in an ImageSpanWithId. With no image text, the chip is added without
            // this step.
            if (isNotNullOrEmptyText(chatbotChip.spanImageEncoded)) {
                val spanImageEncoded = chatbotChip.spanImageEncoded!!
                val decodedString = Base64.decode(spanImageEncoded, Base64.DEFAULT)
                val decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
                chatbotChip.span = ImageSpanWithId(COMLibApp.getContext(), decodedByte)
            }
            chips.add(chatbotChip)
        }

        // Any chip from the three keys wins; the mentions key is read only when none of them
        // yielded a chip.
        if (chips.isNotEmpty()) {
            return chips
        }

        // Previously saved chips
        var previousMentions: List<MentionDetail> = ArrayList()
        jsonString = PeerSettingsManager.getInstance().getString(conversationId, "PREFERENCE_CHAT_MENTIONS")
        if (isNotNullOrEmptyText(jsonString)) {
            previousMentions = Gson().fromJson(jsonString, MentionsChipListType().type) as List<MentionDetail>
        }
        if (previousMentions.isNotEmpty()) {
            val newMentions = ArrayList<ChipItem>()
            for (mentionDetailItem in previousMentions) {
                // The type codes match those setMessages writes: 0 chatbot, 1 participant, 2 all
                // participants. Names, service ids and uris are asserted with !!, so a record
                // missing a field that its type needs throws.
                when (mentionDetailItem.getType()) {
                    0 -> {
                        if (isNotNullOrEmptyText(mentionDetailItem.getSpanImageEncoded())) {
                            val decodedString = Base64.decode(mentionDetailItem.getSpanImageEncoded()!!, Base64.DEFAULT)
                            val decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
                            newMentions.add(ChatbotChip(mentionDetailItem.getName()!!, mentionDetailItem.getServiceId()!!, ImageSpanWithId(COMLibApp.getContext(), decodedByte), mentionDetailItem.getSpanImageEncoded()))
                        } else {
                            newMentions.add(ChatbotChip(mentionDetailItem.getName()!!, mentionDetailItem.getServiceId()!!, null, mentionDetailItem.getSpanImageEncoded()))
                        }
                    }
                    1 -> {
                        newMentions.add(ParticipantChip(mentionDetailItem.getUri()!!, mentionDetailItem.getName()!!))
                    }
                    2 -> {
                        newMentions.add(AllParticipantsChip(mentionDetailItem.getUri()!!))
                    }
                    else -> {
                        val errMsg = "Unknown type of IMentionsChip= $mentionDetailItem"
                        UiLog.reportAssertException(IllegalArgumentException(errMsg))
                    }
                }
            }
            return newMentions
        }
        // Reached when no key holds any text, or when the stored mentions list is empty.
        return emptyList()
    }

    /**
     * Saving writes only the mentions key; the separate chip keys are always cleared.
     */
    override fun setMessages(conversationId: ConversationId, mentionsChipsList: ArrayList<*>) {
        // When this method is called with zero chips, it's to remove chips
        if (mentionsChipsList.isEmpty()) {
            PeerSettingsManager.getInstance().removePeerSettingsByUriAndKey(conversationId, "PREFERENCE_CHAT_ALL_CHIP")
            // Remove all chips
            PeerSettingsManager.getInstance().removePeerSettingsByUriAndKey(conversationId, "PREFERENCE_CHAT_CHATBOT_CHIPS")
            PeerSettingsManager.getInstance().removePeerSettingsByUriAndKey(conversationId, "PREFERENCE_CHAT_PARTICIPANTS_CHIPS")
            PeerSettingsManager.getInstance().removePeerSettingsByUriAndKey(conversationId, "PREFERENCE_CHAT_MENTIONS")
            return
        }
        // Each chip becomes a MentionDetail record of type, uri, name, service id and image text.
        // A chatbot chip keeps only its Base64 image, which getMessages turns back into a span.
        val detailedChips = ArrayList<MentionDetail>()
        for (mentionItem in mentionsChipsList) {
            val detailedChip: MentionDetail
            when (mentionItem) {
                is ParticipantChip -> {
                    detailedChip = MentionDetail(1, mentionItem.getUri(), mentionItem.getName(), null, null)
                    detailedChips.add(detailedChip)
                }
                is ChatbotChip -> {
                    detailedChip = MentionDetail(0, null, mentionItem.name, mentionItem.serviceId, mentionItem.spanImageEncoded)
                    detailedChips.add(detailedChip)
                }
                is AllParticipantsChip -> {
                    detailedChip = MentionDetail(2, mentionItem.getUri(), null, null, null)
                    detailedChips.add(detailedChip)
                }
                else -> {
                    // Do not add other types of mentions
                    UiLog.reportAssertException(IllegalArgumentException("Unknown type of IMentionsChip= $mentionItem"))
                }
            }
        }
        // Unknown chips were skipped above, so the stored JSON can be an empty list even for a
        // non-empty input; getMessages then returns an empty list.
        val jsonList: String = Gson().toJson(detailedChips, MentionsChipListType().type)
        PeerSettingsManager.getInstance().removePeerSettingsByUriAndKey(conversationId, "PREFERENCE_CHAT_ALL_CHIP")
        PeerSettingsManager.getInstance().removePeerSettingsByUriAndKey(conversationId, "PREFERENCE_CHAT_CHATBOT_CHIPS")
        PeerSettingsManager.getInstance().removePeerSettingsByUriAndKey(conversationId, "PREFERENCE_CHAT_PARTICIPANTS_CHIPS")
        PeerSettingsManager.getInstance().putString(conversationId, "PREFERENCE_CHAT_MENTIONS", jsonList)
    }
}
