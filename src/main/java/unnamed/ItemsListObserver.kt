package unnamed

import androidx.lifecycle.Observer

class ItemsListObserver (val owner: IncompatibleAppsFragment) : Observer<List<AlternativeAppItem>?> {

    /**
     * A null list is treated as empty so the adapter always gets a non-null list before
     * refreshing.
     */
    override fun onChanged(t: List<AlternativeAppItem>?) {
        with(owner.adapter) {
            items = t ?: emptyList()
            refresh()
        }
    }
}
