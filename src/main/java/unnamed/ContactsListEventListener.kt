/*
 * Reacts to UI events by asking the contacts list adapter to rebind rows with the AVATAR payload,
 * so bound rows refresh only their avatar rather than rebinding fully. An avatar change targets
 * ContactItem rows with the event's contactId, a ContactPointHolder targets rows whose contact
 * point matches, EmptyEvent.INSTANCE refreshes every row, and other events are ignored.
 */
package unnamed

import com.lanretix.android.cmail.contacts.list.ui.ContactsListFragment

class ContactsListEventListener(val fragment: ContactsListFragment) : (UiEvent) -> Unit {
    override fun invoke(event: UiEvent) {
        if (event is AvatarChangedEvent) {
            val adapter = fragment.adapter
            val contactId = event.contactId
            val wrappedAdapter = fragment.adapter

            // Positions come from listState.items, so they must line up with the adapter's current
            // positions.
            adapter.listState.items.forEachIndexed { position, item ->
                if (item is ContactItem && item.contactId == contactId) {
                    wrappedAdapter.notifyItemChanged(position, listOf(ContactListDiff.ContactChangePayload.AVATAR))
                }
            }
        } else if (event is ContactPointHolder) {
            val adapter = fragment.adapter
            val contactPoint = event.contactPoint
            val wrappedAdapter = fragment.adapter

            adapter.listState.items.forEachIndexed { position, it ->
                if (it is ContactPointListItem && ContactUtils2.isSameContactPoint(it.contactPoint, contactPoint)) {
                    wrappedAdapter.notifyItemChanged(position, listOf(ContactListDiff.ContactChangePayload.AVATAR))
                }
            }
        } else if (event == EmptyEvent.INSTANCE) {
            val adapter = fragment.adapter
            val wrappedAdapter = fragment.adapter

            adapter.listState.items.forEachIndexed { position, _ ->
                wrappedAdapter.notifyItemChanged(position, listOf(ContactListDiff.ContactChangePayload.AVATAR))
            }
        }
    }
}
