package unnamed

import android.view.View
import com.lanretix.android.cmail.R

/**
 * With no content share left, the large holder of the calls content share screen is hidden.
 */
class BackgroundResetRunnable(@JvmField val fragment: CallsContentShareFragment, @JvmField val type: Int) : Runnable {

    override fun run() {
        val view = fragment.view ?: return
        view.findViewById<View>(R.id.large_holder).visibility = View.GONE
    }
}
