/*
 * Resets one group of stored preferences, chosen by the type passed at construction. The class
 * also carries three small string helpers that are independent of that type.
 */
package unnamed;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.api.settings.Settings;

public final class SettingsChangeTask implements ChatbotSettingsListener {
  public final int type;

  public SettingsChangeTask(int type ) {
    this.type = type;
  }

  public static String concat(String first, String second, String third, String fourth, String fifth) {
    return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString();
  }

  public static StringBuilder newBuilder(String first, String second) {
    return new StringBuilder().append(first).append(second);
  }

  /**
   * The boolean is appended to whatever the builder already holds, and the whole text is logged at
   * debug level.
   */
  public static void appendAndLogDebug(StringBuilder builder, boolean value, String tag, String method) {
    builder.append(value);
    UiLog.debug(tag, method, builder.toString());
  }

  @Override
  public void onSettingsReset() {
    switch (this.type) {
      // Type 1 clears both resize preferences and type 2 the mention notification preference.
      // Every other value, 0 included, falls to the default branch.
      case 1:
        PreferencesManager.getInstance(false).remove("setting_resize_dimension");
        PreferencesManager.getInstance(false).remove("dialog_resize_enable");
        return;
      case 2:
        PreferencesManager.getInstance(false).remove("PREFERENCE_NOTIFY_IF_MENTIONED_GENERAL");
        return;
      default:
        // After the override is removed, the library settings are told the value that now applies,
        // so they do not keep the removed one.
        PreferencesManager.getInstance(false).remove("oir_override");
        COMLibApp.getAppSettings().notifySettingChanged(Settings.APPSETTINGS_OIROVERRIDE, DeviceCapabilityUtils.getOirOverride());
        return;
    }
  }
}
