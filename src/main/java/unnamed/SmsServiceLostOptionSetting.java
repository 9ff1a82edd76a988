/*
 * List setting that chooses what happens when SMS service is lost, stored as an int in the
 * switch_sms_service_lost_option preference. While that preference is unset, the default comes
 * from the app settings. The description and defaultItem both read the stored value, and the
 * description and formatLabel map 0, 1 and 2 to the no, yes and always-ask strings. bindToFragment
 * stores the chosen int and notifies the screen.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.COMLibApp;

public final class SmsServiceLostOptionSetting extends ListProperty.ListItemBinder
{
    @NonNull
    @Override
    public CharSequence getDescriptionText(@NonNull final BaseSetting setting) {
        // Same lookup as defaultItem, so the summary always reflects the stored choice or the app
        // default.
        return optionLabel(PreferencesManager.getInstance(false).getInt(
                "switch_sms_service_lost_option",
                ((AppSettingsManager)SettingsManager.getInstance()).getSettingValue(
                        AppSettingKey.switchSmsServiceLostOption)
        ));
    }

    @NonNull
    @Override
    public Object defaultItem() {
        return PreferencesManager.getInstance(false).getInt(
                "switch_sms_service_lost_option",
                ((AppSettingsManager)SettingsManager.getInstance()).getSettingValue(
                        AppSettingKey.switchSmsServiceLostOption)
        );
    }

    @NonNull
    @Override
    public CharSequence formatLabel(@NonNull final Object item) {
        // The item must be an Integer; any other type throws ClassCastException.
        return optionLabel((Integer)item);
    }

    @Override
    public void bindToFragment(final Fragment fragment, @NonNull final Object item) {
        // Unboxing a null item throws NullPointerException before anything is stored.
        final int state = (Integer)item;
        PreferencesManager.getInstance(false).putInt(
                "switch_sms_service_lost_option", state);
        BaseSetting.SettingCallbacks.notifyStateChanged(fragment);
    }

    @NonNull
    public CharSequence optionLabel(@NonNull final Integer item) {
        switch (item) {
            case 0:
                return COMLibApp.getContext().getString(R.string.setting_switch_sms_service_lost_no);
            case 1:
                return COMLibApp.getContext().getString(R.string.setting_switch_sms_service_lost_yes);
            case 2:
                return COMLibApp.getContext().getString(R.string.setting_switch_sms_service_lost_always_ask);
            default:
                // Any value outside 0 to 2, for example 3, is reported as an assertion and shown
                // as an empty label rather than thrown.
                UiLog.reportAssertException(
                        new IllegalStateException("SwitchSmsServiceLostOption state not found=" + item));
                return "";
        }
    }
}
