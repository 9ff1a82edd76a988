package unnamed


internal class ChatbotItemMapper(
    private val owner: ContactsListProcessingHelper,
    private val query: String
) : Function1<ChatbotListEntry, ContactRowItem> {
    /**
     * Picks the first non-empty field of nickname, phone number, email and description that
     * matches the query, in that order, and falls back to the nickname.
     */
    override fun invoke(entry: ChatbotListEntry): ContactRowItem {
        owner.javaClass

        val info = ChatbotsUtils.getChatbot(entry.uri, false)

        val title = when {
            StringUtils.isNotNullOrEmptyText(info.nickname) && info.nickname!!.contains(query, ignoreCase = true) -> info.nickname
            StringUtils.isNotNullOrEmptyText(info.phoneNumber) && info.phoneNumber!!.contains(query) -> info.phoneNumber
            StringUtils.isNotNullOrEmptyText(info.emailAddress) && info.emailAddress!!.contains(query, ignoreCase = true) -> info.emailAddress!!.removePrefix("mailto:")
            StringUtils.isNotNullOrEmptyText(info.description) && info.description!!.contains(query, ignoreCase = true) -> info.description
            else -> info.nickname
        }

        // A null title becomes an empty string, so the row is always built.
        return ContactItemFactory.ContactTextUtils.createChatbotItem(entry.uri, title ?: "", false, 0) as ContactRowItem
    }

}
