package unnamed

import com.lanretix.android.cmail.R
import com.dortatra.wcl.COMLibApp

class MentionsResultCallback(val processor: MentionsTextProcessor,
                             val query: String,
                             val position: Int,
                             val itemsCallback: MentionItemsListener) : LoaderCallback {
    override fun onLoaded(mentions: Any?) {
        val chatParticipants = mentions as ChatParticipants
        // Loading is cleared before taking the processor lock.
        processor.loading = false
        synchronized(processor) {
            processor.mentions.addAll(
                    chatParticipants.participants.asSequence()
                            .map(UriInfoMapper(processor, 0))
                            .filter(MentionFilter(processor, query))
                            .sortedWith(ValueComparator())
                            .toList())
            val sendToAllString = COMLibApp.getContext().getString(R.string.mention_all)
            // && binds tighter than ||, so an empty query always adds the all-mention item, even
            // with no participants.
            if (chatParticipants.participants.isNotEmpty()
                    && sendToAllString.contains(query, true) || query.isEmpty()
            ) {
                processor.allMentionItem = AllMentionItem(chatParticipants.chat)
            }
            // The third argument tells the listener whether more results are still pending.
            itemsCallback.onMentionItemsFetched(query, processor.buildItems(position),
                    !processor.complete)
        }
    }
}
