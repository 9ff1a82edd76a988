/*
 * Builds the set of ids of all starred contacts by scanning every item ContactManager returns. It
 * is the lazy initializer behind BackupThreadInfoMapper's starred-id set, and every item must be a
 * Contact.
 */
package unnamed

import com.lanretix.android.cmail.contacts.ContactManager
import java.util.HashSet

class ContactIdsInitializer : Function0<HashSet<Long>> {
    override fun invoke(): HashSet<Long> {
        val set: HashSet<Long> = HashSet<Long>()
        val contactManager = ContactManager.getInstance()
        val contactManagerIterable: Iterable<*> = contactManager.getItems()
        val list: MutableList<Contact> = ArrayList<Contact>()
        for (obj in contactManagerIterable) {
            if ((obj as Contact).starred) {
                list.add(obj)
            }
        }
        for (element in list) {
            set.add(element.id)
        }
        return set
    }

    companion object {
        @JvmField
        val instance = ContactIdsInitializer()
    }
}
