/*
 * Triggers a ContactManager contact sync on each observed change; a value that is not a
 * ContactsDataSource makes the cast throw.
 */
package unnamed;

import com.lanretix.android.cmail.contacts.ContactManager;

public final class ContactsChangeListener implements ValueObserver {

    @Override
    public final void onChanged(Object value) {
        ContactsDataSource state = (ContactsDataSource) value;
        ContactManager.getInstance().syncContacts();
    }
}
