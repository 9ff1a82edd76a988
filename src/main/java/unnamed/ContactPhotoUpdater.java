/*
 * Runnable that logs, then tells the controller's listener that the photo for one contact id
 * changed.
 */
package unnamed;

public final class ContactPhotoUpdater implements Runnable
{
    public final ContactsController controller;
    public final long contactId;
    
    public ContactPhotoUpdater(final ContactsController controller, final long contactId) {
        this.controller = controller;
        this.contactId = contactId;
    }
    
    @Override
    public final void run() {
        final ContactsController controller = this.controller;
        // Dereferences the controller, so a null controller fails here before anything is logged.
        controller.getClass();
        final long contactId = this.contactId;
        UiLog.debug("ContactsController", "onContactPhotoChanged.runOnUiThread", "contactId=" + contactId);
        controller.listener.onContactPhotoChanged(contactId);
    }
}
