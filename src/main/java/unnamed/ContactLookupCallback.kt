package unnamed

import com.dortatra.wcl.URI
import com.lanretix.android.cmail.contacts.ContactManager

/**
 * Waits for the contacts cache to load and then completes [contactHolder] with the contact of
 * [peer], or null when the peer is not a contact. It answers once and stops listening.
 */
class ContactLookupCallback(
    private val contactHolder: Callback<Contact?>,
    private val peer: URI
) : ContactsCacheListener {

    override fun onCacheLoaded() {
        ContactManager.getInstance().removeContactsCacheListener(this)
        contactHolder.setValue(ContactUtils2.findContactByUri(peer))
    }
}
