package unnamed

import android.text.Spannable
import android.text.SpannableStringBuilder
import androidx.annotation.WorkerThread

/**
 * Receives fetched mention items for a text being processed and may start a span update when the
 * search found nothing.
 */
class MentionsTextCallback(val processor: SpanCollector,
                           val replaceMode: Boolean,
                           val allowEmpty: Boolean,
                           val needsFetch: Boolean,
                           text: SpannableStringBuilder) : MentionItemsListener {
    val text: CharSequence = text

    @WorkerThread
    override fun onMentionItemsFetched(query: String, mentionItems: ArrayList<*>, complete: Boolean) {
        // Partial results are ignored. Only the final call replaces the listener list.
        if (!complete) return
        UiLog.debug("MentionsTextProcessor", "processText.onMentionItemsFetched",
                "query = $query, mentionItems = $mentionItems")
        processor.mentionListeners.clear()
        // Only MentionItem instances are kept, and any other element type is dropped.
        processor.mentionListeners.addAll(mentionItems.filterIsInstance<MentionItem>())

        // The span update runs on TaskRunner only if all of these hold: not in replace mode, empty
        // not allowed, a fetch was needed, no items were found, and the text is Spannable.
        if (!replaceMode && !allowEmpty && needsFetch && processor.mentionListeners.isEmpty() && text is Spannable) {
            TaskRunner.execute("MentionsTextProcessor.processText.onMentionItemsFetched", SpannableUpdateAction(processor, text as SpannableStringBuilder))
        }
    }
}
