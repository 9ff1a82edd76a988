package unnamed

import android.view.View
import androidx.lifecycle.Observer

class ItemsVisibilityObserver(private val fragment: MentionsListFragment) : Observer<Any?> {

    override fun onChanged(items: Any?) {
        // A null list is checked before the cast, so it takes the hiding branch.
        if (items != null && !(items as List<*>).isNullOrEmpty()) {
            // The whole fragment view is hidden when there are no items and shown again on the
            // next non-empty list.
            fragment.view!!.visibility = View.VISIBLE
            fragment.adapter.items.apply {
                clear()
                addAll(items)
            }
            fragment.adapter.notifyDataSetChanged()
            fragment.binding.loadingLayout.progress.visibility = View.GONE
        } else {
            fragment.view!!.visibility = View.GONE
        }
    }
}
