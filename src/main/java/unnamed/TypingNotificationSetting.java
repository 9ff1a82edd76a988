/*
 * A toggle for sending typing notifications. A sync write and a UI change both build the UX report
 * "ux-setting-send-typing-notification" with state "yes" or "no". They then call putBoolean with
 * key "is_typing_notifications_enabled" on whatever addPayloadAndReport returns. getValue combines
 * the app setting with that preference key through HashUtils.resolveBoolean.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.api.report.ReportGenericData;

public final class TypingNotificationSetting extends ToggleSetting.ToggleCallback {
   @Override
   @Nullable
   public final Object getSyncValue() {
      return this.getValue();
   }

   @Override
   public final void setValueFromSync(@NonNull Object value) {
      boolean state;
      try {
         // A value that cannot be parsed is reported as an assertion and returns early, with no UX
         // report and no write.
         state = SettingsValueUtils.parseBooleanValue(value);
      } catch (IllegalArgumentException e) {
         UiLog.reportAssertException(new IllegalArgumentException("setValueFromSync " + "setting_send_typing_notification", e));
         return;
      }

      ReportGenericData report = UxReportFactory.makeUxReport("ux-setting-send-typing-notification");
      KnownPeerCallback.addPayloadAndReport(report, "state", state?"yes":"no", report, false).putBoolean("is_typing_notifications_enabled", state);
   }

   @Override
   public final void onStateChanged(ResultForwardingFragment fragment, RecyclerView.Adapter adapter, boolean enabled) {
      ReportGenericData report = UxReportFactory.makeUxReport("ux-setting-send-typing-notification");
      KnownPeerCallback.addPayloadAndReport(report, "state", enabled?"yes":"no", report, false).putBoolean("is_typing_notifications_enabled", enabled);
   }

   @Override
   @NonNull
   public final Boolean getValue() {
      PreferencesManager preferences = PreferencesManager.getInstance(false);
      // The app-level sendTypingNotification setting and the preference key are both passed to
      // resolveBoolean, which decides the result.
      return HashUtils.resolveBoolean(((AppSettingsManager)SettingsManager.getInstance()).getSettingValue(AppSettingKey.sendTypingNotification), preferences, "is_typing_notifications_enabled");
   }
}
