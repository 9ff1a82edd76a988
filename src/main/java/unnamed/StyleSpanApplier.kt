/*
 * For every StyleSpan in the text, passes the span's range to the collector's mention lookup
 * together with spanRanges. The range starts one character after the span, so a span over 4..10 is
 * checked as 5..10.
 */
package unnamed

import android.text.SpannableStringBuilder
import android.text.style.StyleSpan

internal class StyleSpanApplier(
    private val spanCollector: SpanCollector,
    private val text: SpannableStringBuilder,
    private val spanRanges: ArrayList<MentionItem>
) : Function0<Unit> {
    override fun invoke() {
        for (span in text.getSpans(0, text.length, StyleSpan::class.java)) {
            val styleSpan = span as StyleSpan
            spanCollector.findAndProcessMention(
                text,
                text.getSpanStart(styleSpan) + 1,
                text.getSpanEnd(styleSpan),
                spanRanges
            )
        }
    }
}
