package unnamed

import com.lanretix.android.cmail.R

/**
 * Shows the long text of the terms screens: title (type 0) and subject (type 1) rows, then the
 * body paragraphs (type 2). A row that starts a new kind of text gets the normal top margin.
 */
class TermsAdapter : TextItemAdapter() {

    override fun getLayoutResId(viewType: Int): Int = when (viewType) {
        0, 1 -> R.layout.mms_content_text_subject_item
        2 -> R.layout.mms_content_text_paragraph_item
        else -> throw IllegalArgumentException(StringFormatter.format(viewType, "Argument viewType has the incorrect value. viewType="))
    }

    override fun getTopMarginRes(position: Int): Int =
        if (position > 0 && getItemViewType(position) != getItemViewType(position - 1)) R.dimen.margin_normal
        else R.dimen.no_dimension
}
