/*
 * Feature toggle whose enabled state follows the app flag. It also holds static string, size and
 * error-report helpers, and a settings-reset hook that clears the saved chatbot search languages.
 */
package unnamed;

import android.net.Uri;

public final class ChatbotFeatureController implements FeatureToggle, ChatbotSettingsListener {
    public final int variant;

    public ChatbotFeatureController(int switchCase) {
        variant = switchCase;
    }

    /**
     * Example: if sizeOf(value) returns 2 and the other arguments are 1, 3 and 4, the result is
     * 10.
     */
    public static int sumWithSize(int value, int first, int second, int third) {
        return SizeUtils.sizeOf(value) + first + second + third;
    }

    public static String prefixUri(Uri uri, String prefix) {
        return new StringBuilder(prefix).append(uri).toString();
    }

    public static String appendAndBuild(StringBuilder builder, boolean value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static void reportError(String message) {
        UiLog.reportAssertException(new IllegalArgumentException(message));
    }

    @Override
    public final boolean isFeatureEnabled() {
        // Each variant, case 2 included, returns the same app flag.
        switch (variant) {
            default:
                return ServiceFeatures.isAppFlagEnabled();

            case 2:
                return ServiceFeatures.isAppFlagEnabled();
        }
    }

    @Override
    public final void onSettingsReset() {
        // Resetting settings drops the stored search-language preference.
        PreferencesManager.getInstance(false).remove("chatbots_search_languages");
    }
}
