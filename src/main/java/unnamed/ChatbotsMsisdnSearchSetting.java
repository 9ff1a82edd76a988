package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.chatbots.ChatbotsManager;

/**
 * A toggle backed by the boolean preference "chatbots_use_msisdn_on_search". Both a sync write and
 * a UI change store the value and then reset ChatbotsManager's module. Reads fall back to the
 * enriched-search flag until the preference has been set.
 */
public final class ChatbotsMsisdnSearchSetting extends ToggleSetting.ToggleCallback {
   @Override
   @Nullable
   public final Object getSyncValue() {
      return this.getValue();
   }

   @Override
   public final void setValueFromSync(@NonNull Object value) {
      boolean state;
      try {
         // A value that cannot be parsed is reported as an assertion and dropped, so the
         // preference and the module stay as they were.
         state = SettingsValueUtils.parseBooleanValue(value);
      } catch (IllegalArgumentException e) {
         UiLog.reportAssertException(new IllegalArgumentException("setValueFromSync " + "setting_chatbot_share_my_identity_when_searching", e));
         return;
      }

      PreferencesManager.getInstance(false).putBoolean("chatbots_use_msisdn_on_search", state);
      ChatbotsManager.resetModule();
   }

   @Override
   public final void onStateChanged(ResultForwardingFragment fragment, RecyclerView.Adapter adapter, boolean enabled) {
      PreferencesManager.getInstance(false).putBoolean("chatbots_use_msisdn_on_search", enabled);
      ChatbotsManager.resetModule();
   }

   @Override
   public final Boolean getValue() {
      return Boolean.valueOf(PreferencesManager.getInstance(false).getBoolean("chatbots_use_msisdn_on_search", ChatbotsUtils.isEnrichedSearchEnabled()));
   }
}
