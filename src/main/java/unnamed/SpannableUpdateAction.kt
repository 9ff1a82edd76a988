/*
 * Action that queries mentions with an empty query and 0 and passes the results and the builder to
 * a MentionItemsFetchListener.
 */
package unnamed

import android.text.Spannable
import android.text.SpannableStringBuilder

class SpannableUpdateAction(private val owner: SpanCollector, builder: SpannableStringBuilder) : Function0<Unit> {
    private val text: CharSequence = builder

    override fun invoke() {
        val spannedText = text as Spannable
        owner.dataSource.queryMentions("", 0, MentionItemsFetchListener(owner, spannedText as SpannableStringBuilder))
    }
}
