package unnamed

class EntryMapper(val owner: GroupIndex) : (Chatbot) -> ChatbotChipHolder {
    override operator fun invoke(chatbot: Chatbot): ChatbotChipHolder {
        // A chatbot with no icon gets an empty string.
        return ChatbotChipHolder(owner.nameFormatter.getStartName(chatbot), owner.nameFormatter.getSecondName(chatbot), chatbot.getIcon() ?: "", chatbot.getServiceId())
    }
}
