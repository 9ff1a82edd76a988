/*
 * Two-choice setting for sharing profile information with contacts only or with everyone, stored
 * as the "share_presence_contacts_only_enabled" preference. defaultItem resolves the current
 * choice from the app setting together with that preference. A user choice and a synced value both
 * send a UX report, store the preference and notify presence of the change. For sync, the choice
 * is exchanged as its index in the choices list.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.analytics.AnalyticsManager;
import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.api.report.ReportGenericData;

import java.util.ArrayList;
import java.util.List;

public final class ShareProfileInformationSetting extends ListProperty.ListItemBinder {
   public final List<Boolean> choices;

   public ShareProfileInformationSetting(List<Boolean> choices) {
      this.choices = choices;
   }

   @Override
   @NonNull
   public Boolean defaultItem() {
      AppSettingsManager settings = (AppSettingsManager) SettingsManager.getInstance();
      PreferencesManager preferences = PreferencesManager.getInstance(false);
      return HashUtils.resolveBoolean(settings.getSettingValue(AppSettingKey.shareProfileInformation), preferences, "share_presence_contacts_only_enabled");
   }

   @Override
   public void bindToFragment(Fragment fragment, @NonNull Object value) {
      boolean option = (Boolean) value;
      ReportGenericData report = UxReportFactory.makeUxReport("ux-setting-share-profile-information");
      // true maps to "my-contacts" and false maps to "public" in the report payload.
      report.addPayload("value", option ? "my-contacts" : "public");
      AnalyticsManager.getInstance().onReportSubmitted(report);
      PreferencesManager.getInstance(false).putBoolean("share_presence_contacts_only_enabled", option);
      PresenceUtils.notifySharePresenceInfoChanged();
      // Only the user path notifies the fragment of the state change; setValueFromSync does not.
      BaseSetting.SettingCallbacks.notifyStateChanged(fragment);
   }

   @Override
   @NonNull
   public CharSequence formatLabel(@NonNull Object value) {
      return (Boolean) value ? WmcApplication.getAppContext().getString(R.string.settings_share_profile_friends) : WmcApplication.getAppContext().getString(R.string.settings_share_profile_all_contacts);
   }

   @Override
   public void setValueFromSync(@NonNull Object value) {
      int position;
      try {
         position = SettingsValueUtils.parseIntegerValue(value);
      } catch (IllegalArgumentException e) {
         UiLog.reportAssertException(new IllegalArgumentException("setValueFromSync ".concat("setting_share_profile_information"), e));
         return;
      }

      // The synced value is an index into choices, so 1 selects the second entry; an index outside
      // the list throws from get.
      boolean option = this.choices.get(position);
      ReportGenericData report = UxReportFactory.makeUxReport("ux-setting-share-profile-information");
      // The helper's return value receives the flag write, so the report and the stored preference
      // happen in one chain.
      KnownPeerCallback.addPayloadAndReport(report, "value", option ? "my-contacts" : "public", report, false).putBoolean("share_presence_contacts_only_enabled", option);
      PresenceUtils.notifySharePresenceInfoChanged();
   }

   @Override
   @NonNull
   public Object getSyncValue() {
      Boolean value = this.defaultItem();
      // indexOf returns -1 when the current value is not among the choices.
      return this.choices.indexOf(value);
   }

   @Override
   public void onCheckedChanged(boolean value) {
      PresenceUtils.notifySharePresenceInfoChanged();
   }

   @Override
   public String getDescriptionText(@NonNull BaseSetting setting) {
      // Gives the same text as formatLabel for the current value, read through a different context
      // accessor.
      return COMLibApp.getContext().getString(this.defaultItem() ? R.string.settings_share_profile_friends : R.string.settings_share_profile_all_contacts);
   }
}
