package unnamed

import android.view.View
import androidx.fragment.app.Fragment

/**
 * Toolbar title click of a screen about one contact: opens that contact's profile. kind is the
 * screen that set it (0, the call details).
 */
class TitleClickListener(val kind: Int, val fragment: Fragment, val contact: Contact) : View.OnClickListener {

    override fun onClick(v: View?) {
        val context = fragment.context ?: return
        ContactUtils2.openContactCard(context, contact)
    }
}
