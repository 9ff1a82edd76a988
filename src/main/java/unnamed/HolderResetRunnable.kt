package unnamed

import android.view.View
import com.lanretix.android.cmail.R

/**
 * With no second content share, the small holder of the calls content share screen is hidden.
 */
class HolderResetRunnable(@JvmField val fragment: CallsContentShareFragment, @JvmField val type: Int) : Runnable {

    override fun run() {
        val view = fragment.view ?: return
        view.findViewById<View>(R.id.small_holder).visibility = View.GONE
    }
}
