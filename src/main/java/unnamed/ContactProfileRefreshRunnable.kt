package unnamed

import com.lanretix.android.cmail.contacts.profile.ui.ContactProfileFragment

/**
 * Shows a changed block state on the contact profile: the locker icon next to the name and the
 * rows bound from the contact. The kind is the one of the profile runnables (0, block state).
 */
class ContactProfileRefreshRunnable(val fragment: ContactProfileFragment, val kind: Int) : Runnable {
    override fun run() {
        fragment.updateThreadLockerIcon()
        fragment.bindContact()
    }
}
