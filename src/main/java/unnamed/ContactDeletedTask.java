/*
 * Runnable posted after a contact is deleted. It logs the contact id, refreshes the controller's
 * contacts and then tells the controller's listener that a contact was removed, in that order.
 */
package unnamed;

public final class ContactDeletedTask implements Runnable {

    public final ContactsController controller;
    public final long id;

    public ContactDeletedTask(ContactsController controller, long id) {
        this.controller = controller;
        this.id = id;
    }

    @Override
    public final void run() {
        ContactsController controller = this.controller;
        String msg = "onContactDeleted.runOnUiThread";
        StringBuilder sb = new StringBuilder();
        sb.append("contactId=");
        sb.append(this.id);
        UiLog.debug("ContactsController", msg, sb.toString());
        controller.refreshContacts();
        controller.listener.onContactRemoved();
    }
}
