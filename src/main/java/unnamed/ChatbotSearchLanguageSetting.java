/*
 * Settings entry for the chatbot search languages. It shows the chosen languages joined by a
 * middle dot, or a fixed subtitle when none are chosen. It exports the language codes for sync,
 * and it imports a synced set, saves it and then notifies ChatbotsManager. Tapping the entry opens
 * SearchLanguageActivity with picker type 1.
 */
package unnamed;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.chatbots.ChatbotsManager;
import com.lanretix.android.cmail.language.search.SearchLanguageActivity;
import com.dortatra.wcl.COMLibApp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class ChatbotSearchLanguageSetting extends CustomRequest.MenuAction {
    @Override
    public final CharSequence getDescriptionText(@NonNull BaseSetting item) {
        List<LanguageItem> searchLanguages = ChatbotsUtils.getSearchLanguages();
        // An empty selection shows the generic subtitle string rather than blank text.
        if (searchLanguages.isEmpty()) {
            boolean debug = WmcApplication.debuggable;
            return COMLibApp.getContext().getString(R.string.setting_bot_search_language_subtitle);
        } else {
            StringBuilder builder = new StringBuilder();
            // The separator goes only between items; for example, three languages give "A · B · C"
            // with no trailing dot.
            for (int i = 0; i < searchLanguages.size(); i++) {
                builder.append(searchLanguages.get(i).getDescription());
                if (i < searchLanguages.size() - 1) {
                    builder.append(" \u00b7 ");
                }
            }
            return builder.toString();
        }
    }

    @Nullable
    @Override
    public final Object getSyncValue() {
        List<LanguageItem> searchLanguages = ChatbotsUtils.getSearchLanguages();
        // Codes keep the list order, and an empty selection syncs as an empty list.
        ArrayList res = new ArrayList<>(searchLanguages.size());
        for (LanguageItem language : searchLanguages) {
            res.add(language.getCode());
        }
        return res;
    }

    @Override
    public final void setValueFromSync(@NonNull Object value) {
        HashSet languagesSet;
        try {
            // A value that parseTypeSet rejects is reported and ignored, so the saved languages
            // stay unchanged and ChatbotsManager is not notified.
            languagesSet = SettingsValueUtils.parseTypeSet(value);
        } catch (IllegalArgumentException e) {
            UiLog.reportAssertException(new IllegalArgumentException("setValueFromSync " +
                    "setting_stickers_use_languages_on_search", e));
            return;
        }

        // The manager is notified only after the new set has been saved.
        SettingsValueUtils.saveLanguagesSearchSettings(languagesSet, 1);
        ChatbotsManager.getInstance().onSearchLanguagesChanged();
    }

    @Override
    public final void handle(final ResultForwardingFragment settingsFragment) {
        IntentCreator creator = TypingNotificationHelper.getSharedInstance();
        FragmentActivity activity = settingsFragment.getActivity();
        Intent intent = new Intent(activity, SearchLanguageActivity.class);
        // Picker type 1 is the same value setValueFromSync passes when it saves languages.
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_LANGUAGE_PICKER_TYPE", 1);
        settingsFragment.startActivity(intent);
    }
}
