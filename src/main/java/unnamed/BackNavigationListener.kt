package unnamed

import android.view.View
import androidx.fragment.app.Fragment

/**
 * Toolbar back action of a fragment: it goes back as the system back key does, so the activity
 * and the fragment can first handle unsaved input.
 */
class BackNavigationListener(@JvmField val fragment: Fragment, @JvmField val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.activity?.onBackPressed()
    }
}
