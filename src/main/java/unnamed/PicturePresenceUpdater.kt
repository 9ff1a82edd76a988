/*
 * Runs as a no-argument function over a map from URI to an old and new presence pair. For each URI
 * whose picture path changed, it enqueues events on the notifier's update subject. These are
 * avatar events for matching contacts, or a contact point holder when no contact matches.
 */
package unnamed

import android.util.Pair
import com.dortatra.wcl.PresenceData
import com.dortatra.wcl.URI

class PicturePresenceUpdater(
    private val presenceByUri: Map<URI, Pair<PresenceData, PresenceData?>>,
    private val notifier: ContactsListProcessingHelper
) : () -> Unit {
    override fun invoke() {
        presenceByUri.keys.forEach { uri ->
            val oldPresence = presenceByUri[uri]?.first
            val newPresence = presenceByUri[uri]?.second
            val oldPicturePath: String? = oldPresence?.picture?.path
            val newPicturePath: String? = newPresence?.picture?.path
            // A change needs at least one non-empty path and unequal paths: old null and new ""
            // gives nothing, old "a" and new "b" or old "" and new "x" gives events.
            if ((oldPicturePath != null && oldPicturePath.isNotEmpty() || newPicturePath != null && newPicturePath.isNotEmpty()) && oldPicturePath != newPicturePath) {
                // The own URI also gets an event for the own contact, then still goes through the
                // number lookup below.
                if (uri == AppUtils.getMyUri()) {
                    notifier.updateSubject.enqueue(
                        ValueHolder(
                            AvatarChangedEvent(ContactUtils2.getMyContact().id)
                        )
                    )
                }
                val contacts = ContactUtils2.getContactsForNumber(uri.username)
                // With no contact for the URI's username, the URI itself is sent as a contact
                // point instead.
                if (contacts.isEmpty()) {
                    notifier.updateSubject.enqueue(ValueHolder(ContactPointHolder(ContactUtils2.toContactPoint(uri))))
                } else {
                    contacts.forEach { contact ->
                        notifier.updateSubject.enqueue(
                            ValueHolder(
                                AvatarChangedEvent(
                                    contact.id
                                )
                            )
                        )
                    }
                }
            }
        }
    }
}
