/*
 * Connects a progress task to contact syncing when NAB mode is on. onDetached registers a progress
 * listener with ContactManager and keeps it in the listeners map under SyncStatusListener.class.
 * onReset later looks it up there to unregister it. Outside NAB mode the task is not editable,
 * never completes and adds no listeners, though execute still starts a sync.
 */
package unnamed;

import com.lanretix.android.cmail.contacts.ContactManager;

import java.util.HashMap;
import java.util.Map;

public final class ContactManagerCallbacks extends ProgressTask.ProgressCallback {

    /**
     * Keyed by listener class; onDetached writes the entry that onReset reads and clears.
     */
    public final Map listeners;

    public ContactManagerCallbacks(HashMap scheme) {
        this.listeners = scheme;
    }

   @Override
   public final boolean isEditable() {
      return ContactUtils2.isNabMode();
   }

   @Override
   public final void onReset() {
      // Unregisters the listener added in onDetached before clearing the map, so no stale listener
      // stays on ContactManager.
      if (ContactUtils2.isNabMode()) {
         SyncStatusListener listener = (SyncStatusListener)this.listeners.get(SyncStatusListener.class);
         ContactManager.getInstance().removeListener(listener);
          this.listeners.clear();
      }

   }

   @Override
   public final void onDetached(ResultForwardingFragment fragment) {
      if (ContactUtils2.isNabMode()) {
         // The listener is stored before registration, so onReset can find it whatever the manager
         // does next.
         ContactsProgressListener listener = new ContactsProgressListener(this, fragment);
          this.listeners.put(SyncStatusListener.class, listener);
         ContactManager.getInstance().addListener(listener);
      }

   }

   @Override
   public final boolean isComplete() {
      boolean complete = false;
      if (ContactUtils2.isNabMode()) {
         ProgressStatus state = ContactManager.getInstance().getStatus();
         // Complete when a status exists and either the sync has finished or items are already
         // loaded; a null status counts as not complete.
         if (state != null && (state.isFinished || !ContactManager.getInstance().getItems().isEmpty())) {
            complete = true;
         }
      }
      return complete;
   }

   @Override
   public final void execute() {
      ContactManager.getInstance().syncContacts();
   }
}
