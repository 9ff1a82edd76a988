/*
 * List setting for the SMS input mode, with two options: GSM alphabet and automatic. It is offered
 * when standalone message auth is on or the SMS policy helper allows it. The selected value comes
 * from a stored enum ordinal in preferences, or from the app setting default when nothing usable
 * is stored. Picking an option submits an analytics UX report and saves the ordinal.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.analytics.AnalyticsManager;
import com.lanretix.android.cmail.chats.sms.SMSPolicyHelper;
import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.api.report.ReportGenericData;

public final class SmsInputModeOption extends ListProperty.ListItemBinder {
    @Override
    public final boolean isAvailable() {
        // Always available when standalone message auth is on; otherwise the SMS policy helper
        // decides.
        if (!ServiceFeatures.isStandaloneMsgAuthEnabled()) {
            ActivityFeatureHandler smsPolicyHelper = SMSPolicyHelper.getInstance();
            if (WmcApplication.debuggable) {
            }
            if (smsPolicyHelper.isEnabled(COMLibApp.getContext())) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    @NonNull
    public final Object defaultItem() {
        int i = PreferencesManager.getInstance(false).getInt("setting_sms_input_mode_auto", -1);
        // Uses the stored ordinal only if it is not -1 and is below the enum size. For example, a
        // stored 1 returns values()[1] when there are at least two constants; otherwise the app
        // setting's value is used.
        if (i != -1 && i < SmsInputMode.values().length) {
            return SmsInputMode.values()[i];
        }
        return ((AppSettingsManager) SettingsManager.getInstance()).getSettingValue(AppSettingKey.smsInputMode);
    }

    @Override
    @NonNull
    public final CharSequence formatLabel(@NonNull Object obj) {
        String str;
        SmsInputMode callActionType = (SmsInputMode) obj;
        int ordinal = callActionType.ordinal();
        if (ordinal == 0) {
            if (WmcApplication.debuggable) {
            }
            str = COMLibApp.getContext().getString(R.string.dialog_sms_inputmode_gsm);
        } else if (ordinal == 1) {
            if (WmcApplication.debuggable) {
            }
            str = COMLibApp.getContext().getString(R.string.dialog_sms_inputmode_auto);
        } else {
            // Any other ordinal is reported as an assertion and shown as an empty label.
            UiLog.reportAssertException(new IllegalStateException("SmsInputMode state not found=" + callActionType));
            str = "";
        }
        return str;
    }

    @Override
    public final void bindToFragment(Fragment fragment, @NonNull Object obj) {
        SmsInputMode callActionType = (SmsInputMode) obj;
        ReportGenericData makeUxReport = UxReportFactory.makeUxReport("ux-setting-sms-input-mode");
        int ordinal = callActionType.ordinal();
        // Only ordinals 0 and 1 add an "option-picked" payload; the report is still submitted for
        // others.
        if (ordinal != 0) {
            if (ordinal == 1) {
                makeUxReport.addPayload("option-picked", "automatic");
            }
        } else {
            makeUxReport.addPayload("option-picked", "GSM alphabet");
        }
        AnalyticsManager.getInstance().onReportSubmitted(makeUxReport);
        // Saves the ordinal under the same key defaultItem reads, so the choice becomes the next
        // default.
        PreferencesManager.getInstance(false).putInt("setting_sms_input_mode_auto", callActionType.ordinal());
    }
}
