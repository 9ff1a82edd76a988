/*
 * Adapter whose two callback methods read the same target and payload fields as different types.
 * onContactLoaded treats them as a contact-list action receiver and its result callback.
 * onProgress treats them as a share menu controller and an avatar size. An instance works only for
 * the callback that matches what it was built with; the other cast throws ClassCastException.
 */
package unnamed;

import com.lanretix.android.cmail.contacts.ContactManager;

public final class CallbackPair implements ContactLoadedCallback, ProgressCallback {
    public final Object payload;
    public final Object target;

    public CallbackPair(Object target, Object payload) {
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onContactLoaded(Contact contact) {
        GenericContactListActionReceiver genericContactListActionReceiver = (GenericContactListActionReceiver) this.target;
        genericContactListActionReceiver.getClass();
        GenericContactListActionReceiver.ContactResultCallback contactResultCallback = (GenericContactListActionReceiver.ContactResultCallback) this.payload;
        // The contact is stored on the callback first, so it is already set when the UI thread
        // runs it.
        contactResultCallback.setContact(contact);
        genericContactListActionReceiver.contactListFragment.runOnUiThread(contactResultCallback);
    }

    @Override
    public void onProgress(long state) {
        ShareMenuController shareMenuController = (ShareMenuController) this.target;
        shareMenuController.getClass();
        // The created contact task goes into the action posted to the UI thread.
        shareMenuController.runOnUiThread(new ActionCallback5(4, shareMenuController, ContactManager.getInstance().createContactTask(shareMenuController.contact.id, (AvatarSize) this.payload, null)));
    }
}
