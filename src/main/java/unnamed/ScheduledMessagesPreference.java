/*
 * Settings entry for scheduled messages. Its subtitle shows how many messages are scheduled, and
 * it keeps one listener subscribed to schedule changes from onDetached until onReset. Tapping it
 * opens the scheduled-message list, inside the settings pane on tablets.
 */
package unnamed;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.chats.schedulemessages.ScheduleMessagesManager;
import com.lanretix.android.cmail.chats.schedulemessages.ui.ScheduledMessagesListActivity;
import com.lanretix.android.cmail.settings.ui.SettingsListActivity;
import com.lanretix.android.cmail.utils.DeviceUtils;
import com.dortatra.wcl.COMLibApp;

public final class ScheduledMessagesPreference extends CustomRequest.MenuAction {
   public SelectionChangeListener listener;

   @Override
   public final CharSequence getDescriptionText(BaseSetting setting) {
      ScheduledMessagesLoader loader = (ScheduledMessagesLoader) ScheduleMessagesManager.getInstance();
      // The count is the current size of the loader's message list, formatted into the subtitle
      // string.
      int count = loader.messages.size();
      boolean debuggable = WmcApplication.debuggable;
      return COMLibApp.getContext().getString(R.string.scheduled_messages_setting_subtitle, count);
   }

   @Override
   public final void onReset() {
      if (this.listener != null) {
         ((ScheduledMessagesLoader) ScheduleMessagesManager.getInstance()).unsubscribeScheduledMessagesChangedEvents(this.listener);
         // Cleared after unsubscribing so that the next onDetached creates a fresh listener for
         // its fragment.
         this.listener = null;
      }

   }

   @Override
   public final void onDetached(ResultForwardingFragment fragment) {
      if (this.listener == null) {
         // The listener is created once and reused, so a second onDetached before onReset
         // subscribes the same listener again.
         this.listener = new SelectionChangeListener(this, fragment);
      }

      ((ScheduledMessagesLoader) ScheduleMessagesManager.getInstance()).subscribeScheduledMessagesChangedEvents(this.listener);
   }

   @Override
   public final void handle(ResultForwardingFragment fragment) {
      // A null fragment does nothing.
      if (fragment != null) {
         TypingNotificationHelper.getSharedInstance();
         FragmentActivity activity = fragment.getActivity();
         Intent intent = new Intent(activity, ScheduledMessagesListActivity.class);
         // Tablets show the list as a setting fragment that wraps the same intent, while phones
         // start the activity directly.
         if (DeviceUtils.isTablet()) {
            SettingsListActivity.showSettingFragment(fragment, "setting_scheduled_messages", new ClearTextFragmentBinder(intent));
         } else {
            fragment.startActivity(intent);
         }
      }

   }
}
