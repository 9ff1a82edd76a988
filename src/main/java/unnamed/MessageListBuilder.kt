/*
 * Turns title, subject and body text into typed items (0 for title, 1 for subject, 2 for each body
 * line) and highlights search matches in the body. The list is posted twice to the view model:
 * first without links, so content shows early, then again as a rebuilt list with link spans. The
 * second post replaces the first, so the order of the two posts must stay as it is.
 */
package unnamed

import android.text.Html
import android.text.SpannableString
import com.lanretix.android.cmail.R
import java.util.StringTokenizer

/**
 * Builds the long text items (title, subject and body lines) and applies links to them.
 */
internal class MessageListBuilder(
    private val titleText: String,
    private val subjectText: String,
    private val bodyText: String,
    private val viewModel: LongTextViewerViewModel,
    private val linkMask: Int,
    private val linkStyle: MessageLinkOptions,
    private val searchText: String,
    private val searchIndex: Int
) : () -> Unit {

    /**
     *  regrouping LongTextItems within a list and apply the links
     */
    override fun invoke() {

        val longTextList = ArrayList<LongTextItem>()
        //add the title
        if (titleText.isNotNullOrEmptyText()) {
            longTextList.add(LongTextItem(0, titleText))
        }

        // add the subject line
        if (subjectText.isNotNullOrEmptyText()) {
            longTextList.add(LongTextItem(1, subjectText))
        }

        // add the body text
        if (bodyText.isNotNullOrEmptyText()) {
            // The body is split on the platform line separator; only a body with no line breaks
            // goes through the sentence chunking below.
            var bodyList = bodyText.split(System.lineSeparator())
            if (bodyList.size == 1) {
                // break a single long line into chunks of about 1000 characters at sentence ends
                val tokenizer = StringTokenizer(bodyText, ".")
                val builder = StringBuilder(bodyText.length)
                var chunkLength = 0
                while (tokenizer.hasMoreTokens()) {
                    val sentence = tokenizer.nextToken()
                    if (!sentence.contains(" ")) {
                        builder.append(sentence)
                        builder.append(".")
                        continue
                    }
                    if (sentence.length + chunkLength >= 1000) {
                        builder.append(System.lineSeparator())
                        chunkLength = 0
                    }
                    builder.append(sentence)
                    builder.append(".")
                    chunkLength += sentence.length
                }
                bodyList = builder.toString().split(System.lineSeparator())
            }
            bodyList.forEach { item ->
                var bodyItem: CharSequence = Html.fromHtml(item, 0)
                if (bodyItem.length != 0 && searchText.length != 0 && searchIndex != -1) {
                    bodyItem = TextHighlighter.highlightText(searchIndex, bodyItem, searchText)
                }
                longTextList.add(LongTextItem(2, bodyItem))
            }
        }

        // post the items modified by highlighted texts for search results
        viewModel.contentItems.postValue(longTextList)

        //add the links to modified items to long text list
        val linkColor = AttributeManager.INSTANCE.getResourceId(R.attr.termsConditionsLinksSelector)
        val linkedList = ArrayList<LongTextItem>(longTextList.size)
        for (item in longTextList) {
            var text = item.data
            // Link detection holds the LinkifyUtils class lock, so only one builder at a time
            // clears, finds and applies links. A linkMask of 0 leaves the text unchanged.
            synchronized(LinkifyUtils::class.java) {
                if (linkMask != 0) {
                    // The text is copied into a new spannable, so the items already posted above
                    // are not modified.
                    val spannable = SpannableString(text)
                    LinkifyUtils.clearLinks(spannable)
                    val links = LinkifyUtils.findLinks(spannable, linkMask)
                    if (!ListUtils2.isNullOrEmpty(links)) {
                        for (link in links) {
                            LinkifyUtils.applyLink(link, true, spannable, linkStyle, linkColor)
                        }
                    }
                    text = spannable
                }
            }
            // Each linked item keeps the type of its source item.
            linkedList.add(LongTextItem(item.type, text))
        }
        viewModel.contentItems.postValue(linkedList)
    }
}
