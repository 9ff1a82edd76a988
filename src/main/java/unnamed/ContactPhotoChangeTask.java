/*
 * For one contact id, looks up the contact and refreshes the chat list rows currently on screen
 * that involve it. Nothing happens when the contact is unknown or when the fragment has no list
 * view or adapter yet.
 */
package unnamed;

import com.lanretix.android.cmail.contacts.ContactManager;
import com.dortatra.wcl.URI;
import com.calmetra.wmc.uicomponents.recyclerview.BaseRecyclerView;

import java.util.Iterator;

public final class ContactPhotoChangeTask implements Runnable {

	public final BaseChatListFragment owner;

	public final long contactId;

	public ContactPhotoChangeTask(BaseChatListFragment owner, long contactId) {
		this.owner = owner;
		this.contactId = contactId;
	}

	// Refreshes the visible rows whose peer, or one of whose group participants, is the changed contact.
	@Override
	public final void run() {
		BaseChatListFragment owner = this.owner;
		String tag = owner.logTag;
		long contactId = this.contactId;
		UiLog.debug(tag, "onContactPhotoChanged.runOnUiThread", "contactId=" + contactId);
		Contact contact = ContactManager.getInstance().getContactById(contactId);
		if (contact != null) {
			BaseRecyclerView recyclerView = owner.recyclerView;
			if (recyclerView != null && owner.adapter != null) {
				// Both ends are inclusive: with positions 3 to 7 visible, rows 3, 4, 5, 6 and 7
				// are checked.
				int position = recyclerView.getFirstVisibleItemPosition();
				int lastPosition = owner.recyclerView.getLastVisibleItemPosition();
				for (; position <= lastPosition; position++) {
					ChatListItem item = owner.adapter.getItem(position);
					if (item != null) {
						URI uri = item.uri;
						if (uri != null) {
							// Type 2 rows are looked up as group chats and matched against each
							// participant's uri; rows of other types are matched on the row uri
							// itself.
							if (item.getType() == 2) {
								GroupChatInfo groupChat = GroupChatManager.getInstance().getGroupChat(uri);
								if (groupChat != null) {
									Iterator<GroupParticipant> iterator = groupChat.participants.iterator();
									while (iterator.hasNext()) {
										if (ContactUtils2.matchesUri(contact, iterator.next().uri)) {
											owner.adapter.refreshItem(position);
											// Stops at the first matching participant, so a row is
											// refreshed once even if several participants match.
											break;
										}
									}
								}
							} else if (ContactUtils2.matchesUri(contact, uri)) {
								owner.adapter.refreshItem(position);
							}
						}
					}
				}
			}
		}
	}
}
