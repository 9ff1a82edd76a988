/*
 * Binds the SMS latching mode to a list setting. The current mode is read from preferences under
 * sms_latching_mode, falling back to the app setting's default, and modes 0, 1 and 2 map to
 * localized labels. Choosing an item writes it back and notifies the target fragment.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.COMLibApp;

public final class LatchingModePreference extends ListProperty.ListItemBinder {
    @Override
    @NonNull
    public
    CharSequence getDescriptionText(@NonNull BaseSetting baseSetting) {
        // The stored preference wins; the settings-manager value is used only when the key has
        // never been written.
        int defValue = ((AppSettingsManager) SettingsManager.getInstance()).getSettingValue(AppSettingKey.smsLatchingMode).intValue();
        int pref = PreferencesManager.getInstance(false).getInt("sms_latching_mode", defValue);
        return formatSummary(pref);
    }

    @Override
    @NonNull
    public Object defaultItem() {
        int defValue = ((AppSettingsManager) SettingsManager.getInstance()).getSettingValue(AppSettingKey.smsLatchingMode).intValue();
        // Returned boxed as an Integer, which formatLabel and bindToFragment cast back.
        int pref = PreferencesManager.getInstance(false).getInt("sms_latching_mode", defValue);
        return pref;
    }

    @Override
    @NonNull
    public CharSequence formatLabel(@NonNull Object item) {
        return formatSummary((Integer) item);
    }

    @Override
    public void bindToFragment(Fragment targetFragment, @NonNull Object item) {
        int selectedMode = (Integer) item;
        int[] slotIndexes = ChatUtils.slotIndexes;
        // The value is stored before the notification, so anything refreshed by it reads the new
        // mode.
        PreferencesManager.getInstance(false).putInt("sms_latching_mode", selectedMode);
        BaseSetting.SettingCallbacks.notifyStateChanged(targetFragment);
    }

    @NonNull
    public
    CharSequence formatSummary(@NonNull Integer state) {
        return switch (state) {
            case 0 -> {
                boolean debuggable = WmcApplication.debuggable;
                yield COMLibApp.getContext().getString(R.string.setting_latching_sms_mode_no);
            }
            case 1 -> {
                boolean debuggable = WmcApplication.debuggable;
                yield COMLibApp.getContext().getString(R.string.setting_latching_sms_mode_yes);
            }
            case 2 -> {
                boolean debuggable = WmcApplication.debuggable;
                yield COMLibApp.getContext().getString(R.string.setting_latching_sms_mode_always_ask);
            }
            // An unknown mode, such as 3, is reported as an assertion failure and shown as an
            // empty label instead of throwing.
            default -> {
                UiLog.reportAssertException(new IllegalStateException("SMSLatchingMode state not found=" + state));
                yield "";
            }
        };
    }
}
