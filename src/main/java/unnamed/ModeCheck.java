/*
 * Feature toggle whose mode picks which service flag is checked: mode 0 uses the app flag, and any
 * other value uses the presence profile. Static helpers read a boolean preference and debug-log a
 * message followed by a URI.
 */
package unnamed;

import com.dortatra.wcl.URI;

public final class ModeCheck implements FeatureToggle {
   public final int mode;

   /**
    * persistent selects which PreferencesManager instance is read.
    */
   public static Boolean getSettingBoolean(String key, boolean persistent, boolean defaultValue) {
      return PreferencesManager.getInstance(persistent).getBoolean(key, defaultValue);
   }

   public static void logUri(String message, URI uri, String tag, String method) {
      UiLog.debug(tag, method, new StringBuilder(message).append(uri).toString());
   }

   @Override
   public boolean isFeatureEnabled() {
      switch (this.mode) {
         case 0:
            return ServiceFeatures.isAppFlagEnabled();
         default:
            return ServiceFeatures.isPresenceProfileEnabled();
      }
   }

   public ModeCheck(int mode) {
      this.mode = mode;
   }
}
