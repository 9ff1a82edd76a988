/*
 * Reacts to mention query results: only a filtered, non-empty result causes work. That work is a
 * StyleSpanApplier, run through TaskRunner, that gets the processor, the text buffer and the
 * entries that are MentionItem.
 */
package unnamed

import android.text.Spannable
import android.text.SpannableStringBuilder

import java.util.ArrayList

class MentionItemsFetchListener(
    private val processor: SpanCollector,
    text: SpannableStringBuilder
) : MentionItemsListener {
    private val text: Spannable = text

    override fun onMentionItemsFetched(
        query: String,
        mentionItems: ArrayList<*>,
        filtered: Boolean
    ) {
        if (filtered && mentionItems.isNotEmpty()) {
            TaskRunner.execute(
                "MentionsTextProcessor.loadMentionsFromTextSpans.onMentionItemsFetched",
                StyleSpanApplier(processor, (text as SpannableStringBuilder), ArrayList(mentionItems.filterIsInstance<MentionItem>()))
            )
        }
    }
}
