/*
 * Small string and logging helpers, plus two hooks. Resetting settings removes one stored
 * preference, and the feature check disables composer auth as a side effect before reporting the
 * feature as off.
 */
package unnamed;

public final class ChatUtils2 implements FeatureToggle, ChatbotSettingsListener {
   public static String appendLong(long value, String prefix) {
      StringBuilder builder = new StringBuilder(prefix);
      builder.append(value);
      return builder.toString();
   }

   /**
    * Appends to the caller's builder and returns its whole contents, so any earlier text stays in
    * front.
    */
   public static String joinThree(StringBuilder builder, String first, String second, String third) {
      builder.append(first);
      builder.append(second);
      builder.append(third);
      return builder.toString();
   }

   public static void reportError(String message, LibraryLogger logger) {
      RuntimeException exception = new RuntimeException(message);
      logger.logException(exception);
   }

	@Override
	public void onSettingsReset() {
		PreferencesManager.getInstance(false).remove("ft_to_non_rcs");
	}

	@Override
	public boolean isFeatureEnabled() {
		ServiceFeatures.disableComposerAuth();
		return false;
	}
}
