/*
 * Maps each Chatbot to a chip holder from the owner's first and second names, its icon (empty when
 * null) and service id.
 */
package unnamed

class EntryMapper(val owner: MentionsSearcher) : (Chatbot) -> ChatbotChipHolder {
    override operator fun invoke(chatbot: Chatbot): ChatbotChipHolder {
        return ChatbotChipHolder(owner.mentionsDetailFinder.getStartName(chatbot), owner.mentionsDetailFinder.getSecondName(chatbot), chatbot.getIcon() ?: "", chatbot.getServiceId())
    }
}
