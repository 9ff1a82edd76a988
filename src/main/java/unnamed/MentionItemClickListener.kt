/*
 * Handles a tap on a mention row by finding the row's adapter position and passing that item's
 * chat item to the adapter's listener; taps on rows without a valid position are ignored.
 */
package unnamed

import android.view.View

class MentionItemClickListener(val adapter: MentionsListAdapter,
                               val view: View): View.OnClickListener {
    override fun onClick(_view: View?) {
        adapter.apply {
            val position = recyclerView!!.getChildAdapterPosition(view)
            if (position >= 0 && position < items.size) {
                val chatItem = (items[position] as MentionListItem).chatItem!!
                listener.onMentionSelected(chatItem, true)
            }
        }
    }
}
