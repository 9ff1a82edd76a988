/*
 * Click handler that passes the adapter item at its fixed position, with that position, to the
 * adapter's listener.
 */
package unnamed

import android.view.View

class LanguageRowClickListener(
    private val owner: LanguageListAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View?) = owner.listener.onStateChanged(
        owner.items[position], position
    )
}
