/*
 * Replaces the adapter's items with each observed list, using an empty list for null, then redraws
 * the whole list.
 */
package unnamed

import androidx.lifecycle.Observer

class ItemListObserver(private val owner: MmsTextViewerFragment) : Observer<Any?> {

    override fun onChanged(contentItems: Any?) {
        owner.contentAdapter.apply {
            @Suppress("UNCHECKED_CAST")
            items = (contentItems as List<LongTextItem>?) ?: emptyList()
        }.notifyDataSetChanged()
    }
}
