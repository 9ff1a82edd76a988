/*
 * Provides a three-state list setting for converting long SMS to MMS, stored as an int under the
 * preference key convert_sms_to_mms: 0 means no, 1 means yes, 2 means always ask. It is offered
 * only when the SMS policy is enabled and messaging is ready. The current value falls back to the
 * configured convertSmsToMms setting when nothing is stored. Picking an option reports it to
 * analytics, stores it and then notifies the fragment.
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

/**
 * The MMS conversion option for long SMS messages.
 */
public final class ConvertSmsToMmsOption extends ListProperty.ListItemBinder
{
    @Override
    public final boolean isAvailable()
    {
        return SMSPolicyHelper.getInstance().isEnabled(COMLibApp.getContext()) && ServiceFeatures.isMessagingReady();
    }

    @Override
    @NonNull
    public final Object defaultItem()
    {
        // getDescriptionText reads the same key with the same fallback, so the selected item and
        // its summary label come from one value.
        return PreferencesManager.getInstance(false).getInt("convert_sms_to_mms", SettingsManager.getInstance().getSettingValue(AppSettingKey.convertSmsToMms).intValue());
    }

    @NonNull
    @Override
    public final CharSequence formatLabel(@NonNull final Object item) {
        return getLabel((Integer) item);
    }

    @Override
    public final CharSequence getDescriptionText(@NonNull final BaseSetting setting) {
        return getLabel(PreferencesManager.getInstance(false).getInt("convert_sms_to_mms",
                SettingsManager.getInstance().getSettingValue(AppSettingKey.convertSmsToMms).intValue()));
    }

    @Override
    public final void bindToFragment(final Fragment fragment,
                                     @NonNull final Object item)
    {
        final int state = (Integer) item;

        // Report state picked
        final ReportGenericData report = UxReportFactory.makeUxReport("ux-setting-allow-conversion-of-long-sms-to-mms");
        // An unknown state adds no option-picked payload, but the report is still submitted and
        // the value is still stored below.
        switch (state)
        {
            case 1:
                report.addPayload("option-picked", "yes");
                break;
            case 0:
                report.addPayload("option-picked", "no");
                break;
            case 2:
                report.addPayload("option-picked", "always ask");
                break;
        }
        // The report is submitted before the preference is written, and the fragment is notified
        // last so it redraws with the stored state.
        AnalyticsManager.getInstance().onReportSubmitted(report);

        // Update preference
        PreferencesManager.getInstance(false).putInt("convert_sms_to_mms", state);

        // Notify changes
        BaseSetting.SettingCallbacks.notifyStateChanged(fragment);
    }

    @NonNull
    public final CharSequence getLabel(@NonNull final Integer value) {
        // Example: 2 maps to the always-ask string, while any value outside 0 to 2 is reported as
        // an assertion and falls through to an empty label. A null Integer throws on unboxing in
        // the switch.
        switch (value) {
            case 1:
                return WmcApplication.getAppContext().getString(R.string.dialog_yes);
            case 0:
                return WmcApplication.getAppContext().getString(R.string.dialog_no);
            case 2:
                return WmcApplication.getAppContext().getString(R.string.setting_convert_sms_to_mms_always_ask);

            default:
                UiLog.reportAssertException(new IllegalStateException("ConvertSmsToMmsOption state not found=" + value));
        }
        return "";
    }
}
