/*
 * Maps a chatbot chat-list entry to a contact row. The row's title is the first chatbot field that
 * contains the search query.
 */
package unnamed


internal class ChatbotItemMapper(
    private val owner: ContactsListProcessingHelper,
    private val query: String
) : Function1<ChatListItem, ContactRowItem> {
    override fun invoke(entry: ChatListItem): ContactRowItem {
        owner.javaClass

        val info = ChatbotsUtils.getChatbot(entry.uri, false)

        // Fields are tried in a fixed order: nickname, phone, email, description. Only the phone
        // match is case-sensitive, a matched email loses any "mailto:" prefix, and with no match
        // the nickname is used.
        val title = when {
            isNotNullOrEmptyText(info.nickname) && info.nickname!!.contains(query, ignoreCase = true) -> info.nickname
            isNotNullOrEmptyText(info.phoneNumber) && info.phoneNumber!!.contains(query) -> info.phoneNumber
            isNotNullOrEmptyText(info.emailAddress) && info.emailAddress!!.contains(query, ignoreCase = true) -> info.emailAddress!!.removePrefix("mailto:")
            isNotNullOrEmptyText(info.description) && info.description!!.contains(query, ignoreCase = true) -> info.description
            else -> info.nickname
        }

        // A null title is passed on as an empty string.
        return ContactItemFactory.ContactTextUtils.createChatbotItem(entry.uri, title ?: "", false, 0) as ContactRowItem
    }

}
