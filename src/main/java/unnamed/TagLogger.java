/*
 * Feature toggle and chatbot-settings listener. The toggle follows the network address book
 * feature, and a settings reset removes the MSISDN search preference. Two static helpers append
 * text to a builder before debug logging it and test whether a path exists.
 */
package unnamed;

import java.io.File;

public final class TagLogger implements FeatureToggle, ChatbotSettingsListener
{
    public static void appendAndLog(StringBuilder builder, String text, String tag, String method)
    {
        builder.append(text);
        UiLog.debug(tag, method, builder.toString());
    }

    public static boolean fileExists(String path)
    {
        return new File(path).exists();
    }

    /**
     * Removes the stored chatbots MSISDN search setting.
     */
    @Override
    public void onSettingsReset()
    {
        PreferencesManager.getInstance(false).remove("chatbots_use_msisdn_on_search");
    }

    @Override
    public boolean isFeatureEnabled()
    {
        return ServiceFeatures.isNetworkAddressBookEnabled();
    }
}
