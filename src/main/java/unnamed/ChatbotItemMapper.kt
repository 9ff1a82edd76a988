package unnamed

import kotlin.text.StringsKt

internal class ChatbotItemMapper(
    private val owner: ChatbotSource,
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
            StringUtils.isNotNullOrEmptyText(info.nickname) && StringsKt.b(
                info.nickname!!,
                query
            ) -> info.nickname
            StringUtils.isNotNullOrEmptyText(info.phoneNumber) && StringsKt.d(
                info.phoneNumber!!,
                query
            ) -> info.phoneNumber
            StringUtils.isNotNullOrEmptyText(info.emailAddress) && StringsKt.b(
                info.emailAddress!!,
                query
            ) -> info.emailAddress!!.removePrefix("mailto:")
            StringUtils.isNotNullOrEmptyText(info.description) && StringsKt.b(
                info.description!!,
                query
            ) -> info.description
            else -> info.nickname
        }

        // A null title becomes an empty string, so the row is always built.
        return ContactItemFactory.ContactTextUtils.createChatbotItem(entry.uri, title ?: "", false) as ContactRowItem
    }

}
