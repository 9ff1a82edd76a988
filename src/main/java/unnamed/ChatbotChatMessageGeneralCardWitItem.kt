package unnamed

/** A card of a wit card message: the text, media or video card holder the card list shows. */
typealias ChatbotChatMessageGeneralCardWitItem = ChatbotMessageBaseHolder<*>
