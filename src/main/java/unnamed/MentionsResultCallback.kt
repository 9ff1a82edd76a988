package unnamed

import com.lanretix.android.cmail.R
import com.dortatra.wcl.COMLibApp

/**
 * When the chat participants have loaded, turns them into mention items that match the query,
 * stores them on the searcher, and passes the current mention list to the listener.
 */
class MentionsResultCallback(val processor: MentionsSearcher,
                             val query: String,
                             val position: Int,
                             val itemsCallback: MentionItemsListener) : LoaderCallback {
    override fun onLoaded(mentions: Any?) {
        val chatParticipants = mentions as ChatParticipants
        // The flag is cleared before taking the searcher's lock, so a new participants request can
        // be made.
        processor.isParticipantsRequested = false
        synchronized(processor) {
            // Participants are mapped to mention items, kept only if they match the query, sorted,
            // and then appended to the existing list.
            processor.participantMentions.addAll(
                    chatParticipants.list.asSequence()
                            .map { UriInfoMapper(processor, 0).invoke(it) as ParticipantMentionItem }
                            .filter { MentionFilter(processor, query).invoke(it) }
                            .sortedWith(ValueComparator())
                            .toList())
            val sendToAllString = COMLibApp.getContext().getString(R.string.mention_all)
            // Because of precedence, this reads as (participants exist AND the mention-all label
            // contains the query, ignoring case) OR the query is empty. So an empty query sets the
            // all-mention item even when there are no participants.
            if (chatParticipants.list.isNotEmpty()
                    && sendToAllString.contains(query, true) || query.isEmpty()
            ) {
                processor.allMentionItem = AllMentionItem(chatParticipants.chat)
            }
            // The third argument tells the listener whether the search has finished loading.
            itemsCallback.onMentionItemsFetched(query, processor.getMentionsByQueryType(position),
                    !processor.isMentionsLoading)
        }
    }
}
