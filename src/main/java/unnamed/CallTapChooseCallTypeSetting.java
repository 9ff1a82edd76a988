/*
 * Backs the choose-call-type-on-tap toggle, which is stored as a boolean preference under
 * call_tap_choose_call_type. getValue reads it through ModeCheck, passing that key, a false
 * default and the app setting for callTapChooseCallType. Sync exports that same value, and a sync
 * import parses the incoming value before writing the preference. A user toggle writes the
 * preference directly.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.settings.SettingsManager;

public final class CallTapChooseCallTypeSetting extends ToggleSetting.ToggleCallback {
  @Override
  @Nullable
  public final Object getSyncValue() {
    return getValue();
  }

  @Override
  public final void setValueFromSync(@NonNull Object value) {
    // A value that does not parse as a boolean is reported as an assertion exception, and the
    // stored preference is left unchanged.
    boolean booleanValue;
    try {
      booleanValue = SettingsValueUtils.parseBooleanValue(value);
    } catch (IllegalArgumentException e) {
      UiLog.reportAssertException(
          new IllegalArgumentException("setValueFromSync ".concat("setting_call_tap_choose_call_type"), e));
      return;
    }
    PreferencesManager.getInstance(false)
        .putBoolean("call_tap_choose_call_type", booleanValue);
  }

  @Override
  @NonNull
  public final Boolean getValue() {
    SettingsProvider instance = SettingsManager.getInstance();
    AppSettingKey<Boolean> key = AppSettingKey.callTapChooseCallType;
    return ModeCheck.getSettingBoolean("call_tap_choose_call_type", false,
        ((AppSettingsManager) instance).getSettingValue(key).booleanValue());
  }

  @Override // unnamed.ToggleSetting.ToggleCallback
  public final void onStateChanged(
      ResultForwardingFragment fragment, RecyclerView.Adapter adapter, boolean known) {
    // Writes the same preference key that setValueFromSync writes, so whichever write comes last
    // decides the stored state.
    PreferencesManager.getInstance(false)
        .putBoolean("call_tap_choose_call_type", known);
  }
}
