/*
 * List setting that picks a terminating identity restriction override. Labels come from the string
 * array, by each value's index in the options list, so that list must follow the array's order.
 * Choosing a value stores its ordinal under tir_override and publishes it to the app settings.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.api.settings.AppSettingsDefinitions;
import com.dortatra.wcl.api.settings.Settings;

import java.util.List;

public final class TirOverrideSettingItem extends ListProperty.ListItemBinder {
    public final List options;

    public TirOverrideSettingItem(List list) {
        super();
        this.options = list;
    }

    @Override
    @NonNull
    public final Object defaultItem() {
        // The default is whatever DeviceCapabilityUtils.getTirOverride reports.
        return DeviceCapabilityUtils.getTirOverride();
    }

    @Override
    @NonNull
    public final CharSequence formatLabel(@NonNull Object obj) {
        AppSettingsDefinitions.TIROverride tirOverride = (AppSettingsDefinitions.TIROverride) obj;
        boolean debuggable = WmcApplication.debuggable;
        // Example: with options A, B and C, B gives index 1 and so the array's second label; a
        // value missing from the list gives index -1, and the array access throws.
        return COMLibApp.getContext().getResources().getStringArray(R.array.dialog_terminating_id_restriction)[this.options.indexOf(tirOverride)];
    }

    @Override
    public final void onCheckedChanged(boolean currentlyChecked) {
        // Checking applies the user's stored choice (or the setting's default when none is
        // stored), and unchecking restores the setting's value.
        if (currentlyChecked) {
            COMLibApp.getAppSettings().notifySettingChanged(Settings.APPSETTINGS_TIROVERRIDE, DeviceCapabilityUtils.getTirOverride());
        } else {
            COMLibApp.getAppSettings().notifySettingChanged(Settings.APPSETTINGS_TIROVERRIDE, SettingsManager.getInstance().getSettingValue(AppSettingKey.terminatingRestrictionId));
        }
    }

    @Override
    public final void bindToFragment(Fragment fragment, @NonNull Object obj) {
        AppSettingsDefinitions.TIROverride tirOverride = (AppSettingsDefinitions.TIROverride) obj;
        // The ordinal is stored, so reordering the enum constants changes what a stored value
        // means.
        PreferencesManager.getInstance(false).putInt("tir_override", tirOverride.ordinal());
        COMLibApp.getAppSettings().notifySettingChanged(Settings.APPSETTINGS_TIROVERRIDE, tirOverride);
    }
}
