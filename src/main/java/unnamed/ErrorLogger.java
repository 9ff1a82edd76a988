/*
 * Gathers unrelated callbacks and string helpers in one class. Settings reset removes the
 * stickers_search_languages preference, and the feature check depends on
 * ContentPromotionUtils.isSendCustomerAvailable. The fragment factory always returns a new
 * VoWifiListSettingsFragment, and contact changes are only logged.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.dortatra.wcl.NABContact;
import com.dortatra.wcl.NABDefinitions;
import com.dortatra.wcl.api.NABAPI;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;

public final class ErrorLogger
        implements NABAPI.ContactChangedCallback, FeatureToggle, ChatbotSettingsListener, FragmentFactory {

    public static String concat(Object value, String prefix) {
        return new StringBuilder(prefix).append(value).toString();
    }

    /**
     * Appends to whatever the builder already holds, so earlier content becomes part of the
     * pattern. The regex is compiled again on every call, and invalid syntax throws
     * PatternSyntaxException.
     */
    public static Matcher compileMatcher(StringBuilder builder, String first, String second, String input) {
        builder.append(first);
        builder.append(second);
        return Pattern.compile(builder.toString()).matcher(input);
    }

    public static void logWithPrefix(String prefix, String message, String tag, String method) {
        UiLog.warn(tag, method, new StringBuilder(prefix).append(message).toString());
    }

    @Override
    public void onSettingsReset() {
        PreferencesManager.getInstance(false).remove("stickers_search_languages");
    }

    @Override
    public boolean isFeatureEnabled() {
        // The result hinges on isSendCustomerAvailable: true passes a one-element list to
        // ListUtils2.isNullOrEmpty, while false passes null.
        return !ListUtils2.isNullOrEmpty(ContentPromotionUtils.isSendCustomerAvailable() ?
                CollectionsKt.listOf(AppGuideType.CHAT_LIST_CONTENT_PROMOTION) : null);
    }

    @Override
    public Fragment getFragment() {
        return new VoWifiListSettingsFragment();
    }

    @Override
    public void onContactChanged(NABDefinitions.NABError nabError, NABContact nabContact) {
        String operation = "error=" + nabError + " | " + DebugStrings.nabContactToString(nabContact);
        UiLog.debug("NABContactManagerImpl", "addContact.addContact", operation);
    }

}
