package unnamed

class MentionsFilterCallback(
    private val owner: MentionsSearcher, 
    private val sessionId: String,
    private val index: Int, 
    private val callback: MentionItemsListener
) : LoaderCallback {
    override fun onLoaded(data: Any?) {
        // Data is the chatbots list of the repository; any other type throws here.
        data as List<Chatbot>
        owner.isChatbotsRequested = false
        synchronized(owner) {
            // Contacts are mapped, filtered by the session prefix, sorted, then appended under the
            // owner lock.
            owner.chatbotMentions.addAll(data.asSequence().map(EntryMapper(owner)).filter(StrippedPrefixMatcher(owner, sessionId)).sortedWith(SortableItemComparator<ChatbotChipHolder>()).toList())

            owner.isMentionsLoading = false
            // Always reports loading finished, since isMentionsLoading was just cleared.
            callback.onMentionItemsFetched(sessionId, owner.getMentionsByQueryType(index), !owner.isMentionsLoading)
        }
    }
}
