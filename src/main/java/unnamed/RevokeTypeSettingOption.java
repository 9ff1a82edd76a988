package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.analytics.AnalyticsManager;
import com.lanretix.android.cmail.chats.sms.SMSPolicyHelper;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.api.report.ReportGenericData;

/**
 * List setting for the revocation type, stored under "revocation_type_option"; the default comes
 * from RevocationDefaults.getMessageRevokeOption().
 */
public final class RevokeTypeSettingOption extends ListProperty.ListItemBinder {

    @Override
    public final boolean isAvailable() {
        // Shown only when the SMS policy is enabled.
        return SMSPolicyHelper.getInstance().isEnabled(COMLibApp.getContext());
    }

    @Override
    public final CharSequence getDescriptionText(@NonNull BaseSetting bVar) {
        int defaultValue = RevocationDefaults.getMessageRevokeOption();
        // getSummary and getValue read the same key with the same default, so they cannot
        // disagree.
        return labelFor(PreferencesManager.getInstance(false).getInt("revocation_type_option", defaultValue));
    }

    @Override
    @NonNull
    public final Object defaultItem() {
        int defaultValue = RevocationDefaults.getMessageRevokeOption();
        return PreferencesManager.getInstance(false).getInt("revocation_type_option", defaultValue);
    }

    @Override
    @NonNull
    public final CharSequence formatLabel(@NonNull Object obj) {
        return labelFor((Integer) obj);
    }

    @Override
    public final void bindToFragment(Fragment resultForwardingFragment, @NonNull Object obj) {
        Integer num = (Integer) obj;
        // Reports the choice before storing it, then tells the fragment to redraw the setting.
        ReportGenericData report = UxReportFactory.automaticFallbackSetting(num);
        AnalyticsManager.getInstance().onReportSubmitted(report);
        PreferencesManager.getInstance(false).putInt("revocation_type_option", num);
        BaseSetting.SettingCallbacks.notifyStateChanged(resultForwardingFragment);
    }

    @NonNull
    public final CharSequence labelFor(@NonNull Integer num) {
        switch (num) {
            case 0:
                if (WmcApplication.debuggable) {}
                return COMLibApp.getContext().getString(R.string.dialog_yes);
            case 1:
                if (WmcApplication.debuggable) {}
                return COMLibApp.getContext().getString(R.string.dialog_no);
            case 2:
                if (WmcApplication.debuggable) {}
                return COMLibApp.getContext().getString(R.string.setting_revocation_type_option_always_ask);
            default:
                // An unknown value is reported and shown as an empty label instead of throwing.
                UiLog.reportAssertException(new IllegalStateException("RevokeTypeSettingOption state not found=" + num));
                return "";
        }
    }
}
