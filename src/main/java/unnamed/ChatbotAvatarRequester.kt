package unnamed

/**
 * Loads the avatar of a chatbot mention chip. The mentions processor is given one
 * (ChatbotChipAvatarBinder) and asks it for each chatbot chip; the loaded bitmap is handed to
 * [callback] together with the chip.
 */
interface ChatbotAvatarRequester {

    fun deliver(chipHolder: ChatbotChipHolder, callback: ChatbotMentionProcessor)
}
