package unnamed

import android.view.View

/**
 * Click on the "add language" row: the item at the bound position is handed to the list's
 * listener like any other selection, and the listener tells it apart by its type.
 */
class AddLanguageClickListener(val adapter: LanguageListAdapter, val position: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.listener.onStateChanged(adapter.items[position], position)
    }
}
