package unnamed

class MentionsFilterCallback(
    private val owner: MentionsProcessor, 
    private val sessionId: String,
    private val index: Int, 
    private val callback: MentionsResultListener
) : LoaderCallback {
    override fun onLoaded(data: Any?) {
        // Data is assumed to be a list of contacts; any other type throws here.
        data as List<Contact>
        owner.isFetching = false
        synchronized(owner) {
            // Contacts are mapped, filtered by the session prefix, sorted, then appended under the
            // owner lock.
            owner.mentionItems.addAll(data.asSequence().map(MentionItemFilter(owner)).filter(StrippedPrefixMatcher(owner, sessionId)).sortedWith(SortableItemComparator()).toList())

            owner.isLoading = false
            // Always reports loading finished, since isLoading was just cleared.
            callback.onMentionsLoaded(sessionId, owner.getMentions(index), !owner.isLoading)
        }
    }
}
