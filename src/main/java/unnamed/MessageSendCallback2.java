/*
 * Listener that, when notified a transfer update succeeded, runs the stored contact action on the
 * contact list fragment's UI thread. It holds the list item, contact channel and id it was built
 * with and passes them unchanged to a new ContactActionRunnable.
 */
package unnamed;

import com.dortatra.wcl.URI;

public final class MessageSendCallback2 implements BlackListListener {
    public final ContactChannel callback;
    public final int id;
    public final GenericContactListActionReceiver owner;
    public final BaseContactsListItem store;

    public MessageSendCallback2(GenericContactListActionReceiver genericContactListActionReceiver, BaseContactsListItem listItem2, ContactChannel contactChannel, int i) {
        this.owner = genericContactListActionReceiver;
        this.store = listItem2;
        this.callback = contactChannel;
        this.id = i;
    }

    @Override
    public final void onTransferUpdated(URI uri, boolean z) {
        GenericContactListActionReceiver genericContactListActionReceiver = this.owner;
        // Fails fast with a NullPointerException if the owner is null.
        genericContactListActionReceiver.getClass();
        // A false flag does nothing; on true the work is moved off the callback thread onto the UI
        // thread.
        if (z) {
            ContactActionRunnable contactActionRunnable = new ContactActionRunnable(genericContactListActionReceiver, this.store, this.callback, this.id);
            genericContactListActionReceiver.contactListFragment.runOnUiThread(contactActionRunnable);
        }
    }
}
