package unnamed

import androidx.annotation.VisibleForTesting
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Manager class used for searching mentions. Combines filtering for participant names and
 * filtering for chatbots.
 */
class MentionsSearcher(
    participantsRepo: ChatLoader,
    chatbotsRepo: GroupChatParticipantsLoader,
    groupChatInfoRepo: ChatGroupInfoRepository,
    mentionsDetailFinder: ChatbotInfoProvider,
) {
    /**
     * Set when a chatbot search is started.
     */
    @Volatile
    @JvmField
    var isMentionsLoading = false

    /**
     * Whether chatbots were already requested for the current search.
     */
    @Volatile
    @JvmField
    var isChatbotsRequested = false

    /**
     * Whether participants were already requested for the current search.
     */
    @Volatile
    @JvmField
    var isParticipantsRequested = false

    @Volatile
    @JvmField
    var allMentionItem: AllMentionItem? = null

    @JvmField
    val participantsRepo: ObservableLoader<ChatParticipants> = participantsRepo

    @JvmField
    val chatbotsRepo: ObservableLoader<List<Chatbot>>

    @JvmField
    val groupChatInfoRepo: ChatGroupInfoRepository = groupChatInfoRepo

    @JvmField
    val mentionsDetailFinder: ChatbotInfoProvider = mentionsDetailFinder

    @JvmField
    val chatbotMentions = CopyOnWriteArrayList<ChatbotChipHolder>()

    @JvmField
    val participantMentions = CopyOnWriteArrayList<ParticipantMentionItem>()

    init {
        this.chatbotsRepo = chatbotsRepo
    }

    /**
     * Query types: 0 all, 1 users, 2 users and the "all" mention, 3 users and chatbots, 4 chatbots.
     */
    fun getMentionsByQueryType(lastQueryType: Int): ArrayList<Any> {
        val listToReturn = ArrayList<Any>()
        when (lastQueryType) {
            0 -> {
                if (allMentionItem != null) {
                    listToReturn.add(allMentionItem!!)
                }
                listToReturn.addAll(participantMentions)
                listToReturn.addAll(chatbotMentions)
            }
            1 -> listToReturn.addAll(participantMentions)
            2 -> {
                if (allMentionItem != null) {
                    listToReturn.add(allMentionItem!!)
                }
                listToReturn.addAll(participantMentions)
            }
            3 -> {
                listToReturn.addAll(participantMentions)
                listToReturn.addAll(chatbotMentions)
            }
            4 -> listToReturn.addAll(chatbotMentions)
            else -> UiLog.reportAssertException(IllegalArgumentException(
                StringFormatter.format(lastQueryType, "lastQueryType must be of type @MentionsQueryType. queryType = ")))
        }
        return listToReturn
    }

    fun queryMentions(query: String, queryType: Int, mentionsListener: MentionItemsListener) {
        val normalizedQuery = TextNormalizer.normalize(1, query)
        when (queryType) {
            0, 1, 2, 3 -> {
                if (!isParticipantsRequested) {
                    isParticipantsRequested = true
                    participantMentions.clear()
                    allMentionItem = null
                    participantsRepo.observe(MentionsResultCallback(this, normalizedQuery,
                        queryType, mentionsListener))
                }
            }
            4 -> {
            }
            else -> {
                UiLog.reportAssertException(IllegalArgumentException(
                    StringFormatter.format(queryType, "lastQueryType must be of type @MentionsQueryType. queryType = ")))
                return
            }
        }
        when (queryType) { // Types 0 and 3 load both participants and chatbots
            3, 4, 0 -> {
                if (!isChatbotsRequested) {
                    isChatbotsRequested = true
                    isMentionsLoading = true
                    chatbotMentions.clear()
                    chatbotsRepo.observe(MentionsFilterCallback(this, normalizedQuery, queryType,
                        mentionsListener))
                }
            }
        }
    }

    companion object {
        /**
         * Helper function to determine if a name matches a query text. The query doesn't have to
         * be a prefix of the whole name, as long as some part of the name starts with it.
         */
        @JvmStatic
        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        fun matchesMentionQuery(name: String, normalizedQuery: String): Boolean {
            // Query is equal to the user display name
            if (name.equals(normalizedQuery, ignoreCase = true)) {
                return true
            }

            // Query doesn't match the whole string
            val queryParts = normalizedQuery.split(' ')
            val normalizedName = TextNormalizer.normalize(1, name)
            val nameParts = normalizedName.split(' ')

            // If the query has more tokens than the name, it doesn't match
            if (queryParts.size > nameParts.size) {
                return false
            }

            // With more than 1 query part, the whole name must start with the query
            if (queryParts.size > 1) {
                return normalizedName.startsWith(normalizedQuery)
            }

            // Something in the name must start with the query
            for (namePart in nameParts) {
                if (namePart.startsWith(normalizedQuery)) {
                    return true
                }
            }
            return false
        }
    }
}
