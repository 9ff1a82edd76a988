/*
 * Handles an avatar tap by looking up the stored URI among contacts. A known contact opens its
 * contact card, and an unknown one gets an intent built for the URI. If no activity can take that
 * intent, a warning is logged and a snackbar says the action can't be started.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;
import com.dortatra.wcl.URI;

public final class GroupAvatarClickListener implements View.OnClickListener
{
   public final BaseChatMessage host;
   public final URI uri;

   public GroupAvatarClickListener(BaseChatMessage host, URI uri)
   {
      this.host = host;
      this.uri = uri;
   }

   @Override
   public final void onClick(View view)
   {
      final BaseChatMessage host = this.host;
      final URI uri = this.uri;
      final Contact contact = ContactUtils2.findContactByUri(uri);
      final Fragment fragment = host.chatContext;
      if (contact != null)
      {
         // requireContext() throws if the fragment is no longer attached when the click arrives.
         ContactUtils2.openContactCard(fragment.requireContext(), contact);
      }
      else
      {
         ContactUtils2.handleModeSwitch();
         final Intent intent = TypingNotificationHelper.getSharedInstance().createContactIntentForUri(fragment.getActivity(), uri);
         if (!AppUtils.safeStartActivity(fragment, intent))
         {
            UiLog.warn(host.logTag, "onClickGroupChatAvatar", "No application to handle intent. " + intent);
            AppUtils.showSnackbar(R.string.action_cant_be_started, 0, fragment.getActivity());
         }
      }
   }
}
