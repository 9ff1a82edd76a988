/*
 * Runnable that scans the adapter's items for a given contact id, replaces each match with the
 * freshly loaded contact, and rebinds the avatar of the view cached on the root view for that
 * position.
 */
package unnamed;

import android.view.View;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.contacts.ContactManager;

public final class ContactRefreshTask implements Runnable {
    public final FastContactPagerAdapter adapter;
    public final long contactId;

    public ContactRefreshTask(FastContactPagerAdapter adapter, long contactId) {
        this.adapter = adapter;
        this.contactId = contactId;
    }

    @Override
    public final void run() {
        int i = 0;
        while (true) {
            FastContactPagerAdapter adapter = this.adapter;
            // The size is re-read on each pass, so the loop stops at the list's current end.
            if (i >= adapter.items.size()) {
                return;
            }

            long id = adapter.items.get(i).id;
            long targetId = this.contactId;
            if (targetId == id) {
                Contact contact = ContactManager.getInstance().getContactById(targetId);
                if (contact != null) {
                    adapter.items.set(i, contact);
                    // Views are stored as tags under the placeholder id plus the position; for
                    // example, position 2 uses that id plus 2.
                    View viewByPosition = (View) adapter.rootView.getTag(i + R.id.contact_list_item_avatar_placeholder);
                    // A missing view ends the whole scan, not just this item, and the item has
                    // already been replaced by then.
                    if (viewByPosition == null) {
                        return;
                    }

                    FastContactPagerAdapter.bindAvatar(viewByPosition, contact);
                }
            }
            i++;
        }
    }
}
