/*
 * Receives a capability update for a contact and hands the follow-up work to a
 * CapabilityResultTask on the contact list fragment's UI thread. The task gets the presenter, list
 * item, channel and request code this callback was built with.
 */
package unnamed;

import com.dortatra.wcl.URI;

public final class CapabilityCallback implements ExtendedCallback {
   public final GenericContactListActionReceiver presenter;
   public final BaseContactsListItem handler;
   public final ContactChannel listener;
   public final int requestCode;

   public CapabilityCallback(GenericContactListActionReceiver presenter, BaseContactsListItem handler, ContactChannel listener, int requestCode) {
      this.presenter = presenter;
      this.handler = handler;
      this.listener = listener;
      this.requestCode = requestCode;
   }

   @Override
   public void onCapabilitiesUpdate(URI uri, boolean result) {
      // The URI and the result flag are not passed on; the task works only from the captured
      // fields.
      CapabilityResultTask task = new CapabilityResultTask(this.presenter, this.handler, this.listener, this.requestCode);
      this.presenter.contactListFragment.runOnUiThread(task);
   }
}
