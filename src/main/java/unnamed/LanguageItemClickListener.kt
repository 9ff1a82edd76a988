/*
 * On click, passes the adapter's item at the captured position, along with that position, to the
 * adapter's listener.
 */
package unnamed

import android.view.View

class LanguageItemClickListener(val owner: LanguageListAdapter, val position: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val listener = owner.listener
        val items = owner.items
        listener.onStateChanged(items[position], position)
    }
}
