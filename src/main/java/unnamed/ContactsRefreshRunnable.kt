package unnamed

import com.lanretix.android.cmail.calls.ui.CallsLogFragment

/**
 * Redraws the calls log rows on the UI thread after a block state change, which rows show.
 * The kind is the one of the calls log runnables (1, the calls log).
 */
class ContactsRefreshRunnable(val fragment: CallsLogFragment, val kind: Int) : Runnable {
    override fun run() {
        fragment.adapter?.notifyDataSetChanged()
    }
}
