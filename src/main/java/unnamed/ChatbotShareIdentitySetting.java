/*
 * Keeps the chatbot identity-sharing choice as a boolean preference: the UI toggle and settings
 * sync both write the same key, and reads fall back to the negation of a remote privacy flag when
 * nothing is stored.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public final class ChatbotShareIdentitySetting extends ToggleSetting.ToggleCallback {
   @Override
   @Nullable
   public final Object getSyncValue() {
      // Sync reads the same value the UI shows, boxed as a Boolean.
      return this.getValue();
   }

   @Override
   public final void setValueFromSync(@NonNull Object value) {
      boolean shareIdentity;
      try {
         // Any value the parser rejects is reported as an assertion, and the stored preference
         // stays unchanged.
         shareIdentity = SettingsValueUtils.parseBooleanValue(value);
      } catch (IllegalArgumentException e) {
         UiLog.reportAssertException(new IllegalArgumentException("setValueFromSync ".concat("setting_chatbot_share_my_identity"), e));
         return;
      }
      PreferencesManager.getInstance(false).putBoolean("chatbot_share_my_identity", shareIdentity);
   }

   @Override
   @NonNull
   public final Boolean getValue() {
      // The default is the inverse of the remote flag: flag false, its own default, gives true,
      // and flag true gives false. A stored value always wins.
      return PreferencesManager.getInstance(false).getBoolean("chatbot_share_my_identity", !RemoteConfig.instance.getBoolean("/application/messaging/chatbot/privacydisable", false));
   }

   @Override
   public final void onStateChanged(ResultForwardingFragment resultForwardingFragment, RecyclerView.Adapter adapter, boolean z) {
      // z is the new toggle state; the fragment and adapter are not used.
      PreferencesManager.getInstance(false).putBoolean("chatbot_share_my_identity", z);
   }
}
