package unnamed

/**
 * Receives the mention items a [MentionsSearcher] query found: [complete] is true once no search
 * of the query is still loading.
 */
interface MentionItemsListener {

    fun onMentionItemsFetched(query: String, mentionItems: ArrayList<*>, complete: Boolean)
}
