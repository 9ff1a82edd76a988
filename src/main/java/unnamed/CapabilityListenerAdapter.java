/*
 * A callback adapter whose one target is cast, depending on the callback, to a
 * ContactProfileFragment, a SingleChatDetailsFragment or a CapabilitiesManagerImpl. The starred
 * callback updates the contact and posts a UI action, the revocation callback flags a changed
 * file-revoke setting, and the capabilities callback logs the list and either shows a notification
 * or stores the list for later.
 */
package unnamed;

import com.lanretix.android.cmail.contacts.ContactManager;
import com.lanretix.android.cmail.contacts.profile.ui.ContactProfileFragment;
import com.dortatra.wcl.Capabilities;
import com.dortatra.wcl.api.CapabilityAPI;

import java.util.List;

public final class CapabilityListenerAdapter implements CapabilityAPI.CapabilitiesListCallback, TextLengthWatcher.MaxLengthListener, RevocationTypeChangedCallback, ContactStarredListener {
   public final Object target;

   public CapabilityListenerAdapter(Object target) {
      this.target = target;
   }

   @Override
   public void onStarredChanged(boolean favorite, boolean success) {
      ContactProfileFragment fragment = (ContactProfileFragment)this.target;
      if(!success) {
         // When the update fails, the contact and the pending flag are left as they were.
         fragment.getClass();
      } else {
         Contact contact = fragment.contact;
         contact.starred = favorite;
         // The pending flag is cleared only after a successful change has been written to the
         // contact.
         fragment.favoriteUpdatePending = false;
         fragment.runOnUiThread(new DeferredActionRunnable3(fragment, 3));
      }
   }

   @Override
   public void onResult() {
      ((SingleChatDetailsFragment)this.target).setFileRevokeChanged(true);
   }

   @Override
   public void onCapabilitiesList(List capabilitiesList) {
      CapabilitiesManagerImpl manager = (CapabilitiesManagerImpl)this.target;
      manager.getClass();
      String text;
      if(capabilitiesList == null) {
         text = "List: ".concat("null");
      } else if(capabilitiesList.isEmpty()) {
         text = "List: ".concat("[]");
      } else {
         // The capacity is an estimate of 16 characters per capability, and entries are appended
         // with no separator between them.
         StringBuilder builder = new StringBuilder(capabilitiesList.size() * 16);
         builder.append('[');
         for(Capabilities capabilities : (List<Capabilities>)capabilitiesList) {
            builder.append(DebugStrings.capabilitiesToString(capabilities));
         }
         text = builder.append(']').toString();
      }

      UiLog.debug(manager.getModuleName(), "handleFCDPollingProgressUpdate.runnable.retrieveNewRSCEnabledCapabilitiesList", text);
      // A null or empty list is only logged, with no notification and no stored state.
      if(capabilitiesList != null && !capabilitiesList.isEmpty()) {
         if(ContactManager.getInstance().isLoaded()) {
            manager.showFcdNotification(CapabilitiesManagerImpl.Companion.collectContactIds(capabilitiesList));
         } else {
            // applied later, once contacts are ready
            manager.pendingCapabilities = capabilitiesList;
         }
      }
   }
}
