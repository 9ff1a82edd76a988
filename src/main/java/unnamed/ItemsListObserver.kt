/*
 * Replaces the fragment adapter's items with each emitted list, treating null as empty, and
 * redraws everything.
 */
package unnamed

import androidx.lifecycle.Observer

class ItemsListObserver (val owner: IncompatibleAppsFragment) : Observer<List<LongTextItem>?> {

    override fun onChanged(t: List<LongTextItem>?) {
        with(owner.adapter) {
            items = t ?: emptyList()
            notifyDataSetChanged()
        }
    }
}
