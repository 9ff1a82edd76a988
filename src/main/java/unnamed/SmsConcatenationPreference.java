/*
 * Toggle for SMS concatenation. Switching it writes the new state under "allow_sms_concatenation"
 * in the non-persistent preferences, and getValue reads that key back, passing the
 * allowSmsConcatenation app setting as the default.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.settings.SettingsManager;

public final class SmsConcatenationPreference extends ToggleSetting.ToggleCallback {
   @Override
   public final void onStateChanged(ResultForwardingFragment fragment, RecyclerView.Adapter adapter, boolean enabled) {
      int[] slotIndexes = ChatUtils.slotIndexes;
      PreferencesManager.getInstance(false).putBoolean("allow_sms_concatenation", enabled);
   }

   @NonNull
   @Override
   public final Boolean getValue() {
      SettingsProvider settings = SettingsManager.getInstance();
      AppSettingKey<Boolean> key = AppSettingKey.allowSmsConcatenation;
      return ModeCheck.getSettingBoolean(
         "allow_sms_concatenation", false, ((AppSettingsManager)settings).getSettingValue(key).booleanValue()
      );
   }
}
