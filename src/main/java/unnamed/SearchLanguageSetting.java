/*
 * Setting for the languages used in sticker search. For sync it reports the current search
 * languages as a list of identifiers and applies a synced set through saveLanguagesSearchSettings.
 * When handled it opens SearchLanguageActivity as picker type 2. Its description joins the
 * language descriptions.
 */
package unnamed;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.language.search.SearchLanguageActivity;
import com.dortatra.wcl.COMLibApp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class SearchLanguageSetting extends CustomRequest.MenuAction {
   @Override
   @Nullable
   public Object getSyncValue() {
      List<LanguageItem> languagesList = StickerUtils.getSearchLanguages();
      // The list is sized up front to the number of languages and holds one identifier per
      // language, in the same order.
      ArrayList languages = new ArrayList<>(languagesList.size());

      for (LanguageItem languageInfo : languagesList) {
         languages.add(languageInfo.getIdentifier());
      }

      return languages;
   }

   @Override
   public void handle(ResultForwardingFragment host) {
      TypingNotificationHelper.getSharedInstance();
      FragmentActivity activity = host.getActivity();
      Intent intent = new Intent(activity, SearchLanguageActivity.class);
      // Picker type 2 is the same value passed to saveLanguagesSearchSettings in setValueFromSync.
      intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_LANGUAGE_PICKER_TYPE", 2);
      host.startActivity(intent);
   }

   @Override
   public void setValueFromSync(@NonNull Object value) {
      HashSet languagesList;
      try {
         languagesList = SettingsValueUtils.parseTypeSet(value);
      } catch (IllegalArgumentException e) {
         UiLog.reportAssertException(new IllegalArgumentException("setValueFromSync ".concat("setting_stickers_use_languages_on_search"), e));
         return;
      }

      SettingsValueUtils.saveLanguagesSearchSettings(languagesList, 2);
   }

   @Override
   public CharSequence getDescriptionText(@NonNull BaseSetting setting) {
      List<LanguageItem> languages = StickerUtils.getSearchLanguages();
      // When there are no languages, a fixed subtitle is shown in place of the list.
      if (languages.isEmpty()) {
         return COMLibApp.getContext().getString(R.string.setting_stickers_search_language_subtitle);
      } else {
         StringBuilder sb = new StringBuilder();

         for(int i = 0; i < languages.size(); ++i) {
            sb.append(languages.get(i).getDescription());
            // The separator goes between entries only, so descriptions English, German and French
            // give "English · German · French".
            if (i < languages.size() - 1) {
               sb.append(" \u00b7 ");
            }
         }

         return sb.toString();
      }
   }
}
