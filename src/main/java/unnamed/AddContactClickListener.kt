package unnamed

import android.view.View
import android.widget.Toast
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.contacts.list.ui.ContactsListFragment

/**
 * Add-contact button: kind 0 on the dialer adds the dialed number, any other kind on the contacts
 * list opens a new contact.
 */
class AddContactClickListener(val target: Any, val kind: Int = 1) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val dialer = target as DialerFragment
                val activity = dialer.activity ?: return
                val intent = IntentCreator.createContactIntentForUri(
                    activity, UriUtils.makeURI(dialer.currentNumber(), false, false))
                if (intent == null || !AppUtils.safeStartActivity(activity, intent)) {
                    UiLog.warn(dialer.tag, "addContact", "No application to add the contact")
                    Toast.makeText(activity, R.string.action_cant_be_started, Toast.LENGTH_SHORT).show()
                }
            }
            else -> (target as ContactsListFragment).doAddContactAction()
        }
    }
}
