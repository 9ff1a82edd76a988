/*
 * Gathers small helpers: an int hash combiner, an intent logger, a settings-reset listener that
 * removes the notification sound preference, and a feature toggle backed by an app flag.
 */
package unnamed;

import android.content.Intent;

public final class HashUtils2 implements FeatureToggle, ChatbotSettingsListener {
    public static int hashCombine(final int parentHash, final int oddPrime, final String value) {
        // Adds the string's hash to the parent hash and multiplies by the prime. For example,
        // parent 1, value "a" (hash 97) and prime 31 give 98 * 31 = 3038; overflow wraps.
        return (parentHash + value.hashCode()) * oddPrime;
    }
    public static void logIntent(final String title,
                                 final Intent intent,
                                 final String setting,
                                 final String reason) {
        UiLog.warn(setting, reason, new StringBuilder(title).append(intent).toString());
    }
    @Override
    public void onSettingsReset() {
        final PreferencesManager preferencesManager = PreferencesManager.getInstance(false);
        preferencesManager.remove("setting_notification_play_sound");
    }
    @Override
    public boolean isFeatureEnabled() {
        return ServiceFeatures.isAppFlagEnabled();
    }
}
