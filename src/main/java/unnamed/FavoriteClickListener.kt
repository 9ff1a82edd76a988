package unnamed

import android.widget.CheckBox
import android.view.View
import com.lanretix.android.cmail.contacts.ContactManager

/**
 * The favourite check box of a fast contacts discovery page: the contact's starred state follows
 * the box. When the change fails the box goes back to the contact's state.
 */
class FavoriteClickListener(
    private val adapter: FastContactPagerAdapter,
    private val position: Int,
    private val checkBox: CheckBox,
) : View.OnClickListener, ContactStarredListener {

    override fun onClick(v: View) {
        val contact = adapter.items[position]
        if (contact == null) {
            UiLog.warn("FastContactDiscoveryAdapter", "setContactStarred", "Invalid contact at position $position")
            checkBox.isChecked = false
            return
        }
        ContactManager.getInstance().setStarred(checkBox.isChecked, contact.id, contact.displayName, this)
    }

    override fun onStarredChanged(starred: Boolean, success: Boolean) {
        if (!success) {
            UiLog.warn("FastContactDiscoveryAdapter", "setContactStarred", "failed to change starred status")
        } else {
            adapter.items[position]?.starred = starred
        }
        // The result may come from a worker thread; the box is set on the UI thread.
        checkBox.post {
            checkBox.isChecked = adapter.items[position]?.starred ?: false
        }
    }
}
