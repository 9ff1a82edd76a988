package unnamed

import android.os.Bundle
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.contacts.ContactManager

/**
 * The delete action of a contact profile, run as a task. Mode 1 asks the user first: the dialog's
 * destructive answer comes back to the screen as "CONTACT_DELETE_CONTACT" with the contact, which the
 * screen then removes. Any other mode removes the contact at once and closes the screen.
 */
class DeleteContactRunnable(
    private val controller: ContactsController,
    private val contact: Contact,
    private val mode: Int,
    private val screen: ResultForwardingFragment
) : Runnable {

    override fun run() {
        if (mode != 1) {
            if (ContactManager.getInstance().removeContact(contact)) {
                controller.runOnUiThread(Runnable { (screen as? ContactProfileListener)?.closeProfile() })
            }
            return
        }
        controller.runOnUiThread(Runnable {
            val buttons = ArrayList<WmcDialogAction>()
            val cancel = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
            cancel.text = R.string.delete_contact_cancel.toString()
            buttons.add(cancel.build())
            val confirm = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.DESTRUCTIVE")
            confirm.text = R.string.delete_contact_confirm.toString()
            confirm.extras = TypedBundle(Bundle()).apply { putParcelable("com.lanretix.android.cmail.CONTACT", contact) }
            buttons.add(confirm.build())
            WmcDialogHelper.showDialog(
                screen,
                WMCDialog(
                    "com.lanretix.android.cmail.CONTACT_DELETE_CONTACT", true, true, false,
                    R.string.delete_contact_title.toString(), R.string.delete_contact_message.toString(), false,
                    buttons, ArrayList<ChatOption>(), TypedBundle(Bundle()), TypedBundle(Bundle()), null, null
                )
            )
        })
    }
}
