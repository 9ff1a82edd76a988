/*
 * Binds the list setting for the file revoke option, stored as an int under
 * "revoke_file_type_option", where 0, 1 and 2 map to send always, send never and always ask. The
 * description and the default item read the same preference, with RevocationDefaults as the
 * fallback. Choosing an item reports it to analytics, saves it and notifies the fragment.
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

public final class RevokeFileTypeSettingOption extends ListProperty.ListItemBinder {
    @Override
    public final CharSequence getDescriptionText(@NonNull BaseSetting setting) {
        // Shows the stored "revoke_file_type_option". When it is unset, the default is
        // RevocationDefaults.getFileRevokeOption().
        int defaultOption = RevocationDefaults.getFileRevokeOption();
        return getLabelForType(Integer.valueOf(PreferencesManager.getInstance(false).getInt("revoke_file_type_option", defaultOption)));
    }

    @Override
    public final boolean isEnabled() {
        // The list is disabled when the revokeTypeOption app setting resolves to 1, and enabled
        // for any other value.
        return ((AppSettingsManager) SettingsManager.getInstance()).getSettingValueOrDefault(AppSettingKey.revokeTypeOption).intValue() != 1;
    }

    @Override
    public final Object defaultItem() {
        int defaultOption = RevocationDefaults.getFileRevokeOption();
        return Integer.valueOf(PreferencesManager.getInstance(false).getInt("revoke_file_type_option", defaultOption));
    }

    @Override
    @NonNull
    public final CharSequence formatLabel(@NonNull Object obj) {
        return getLabelForType((Integer) obj);
    }

    @Override
    public final void bindToFragment(Fragment fragment, Object obj) {
        Integer num = (Integer) obj;
        // The chosen value goes into the analytics report before it is stored, and listeners are
        // notified only after the write.
        ReportGenericData data = UxReportFactory.automaticFallbackSetting(num);
        AnalyticsManager.getInstance().onReportSubmitted(data);
        PreferencesManager.getInstance(false).putInt("revoke_file_type_option", num.intValue());
        BaseSetting.SettingCallbacks.notifyStateChanged(fragment);
    }

    @NonNull
    public final CharSequence getLabelForType(@NonNull Integer type) {
        switch (type.intValue()) {
            case 0: {
                boolean debuggable = WmcApplication.debuggable;
                return COMLibApp.getContext().getString(R.string.setting_revoke_file_type_option_send_always);
            }
            case 1: {
                boolean debuggable = WmcApplication.debuggable;
                return COMLibApp.getContext().getString(R.string.setting_revoke_file_type_option_send_never);
            }
            case 2: {
                boolean debuggable = WmcApplication.debuggable;
                return COMLibApp.getContext().getString(R.string.setting_revocation_type_option_always_ask);
            }
            // An unknown value, for example 3, is reported through UiLog.reportAssertException and
            // then gets an empty label.
            default:
                UiLog.reportAssertException(new IllegalStateException("RevokeTypeSettingOption state not found=" + type));
                return "";
        }
    }
}
