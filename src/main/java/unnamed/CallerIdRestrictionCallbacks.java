package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.api.settings.AppSettingsDefinitions;
import com.dortatra.wcl.api.settings.Settings;

import java.util.List;

/**
 * List setting for the caller id restriction (originating identity restriction) override. The
 * choice is stored as the enum ordinal, then passed on to the call service.
 */
public final class CallerIdRestrictionCallbacks extends ListProperty.ListItemBinder {
    public final List<AppSettingsDefinitions.OIROverride> options;

    public CallerIdRestrictionCallbacks(List<AppSettingsDefinitions.OIROverride> options) {
        this.options = options;
    }

    @Override
    @NonNull
    public Object defaultItem() {
        int stored = PreferencesManager.getInstance(false).getInt("oir_override", -1);
        // -1 marks "never stored"; an ordinal out of range also falls back to the setting's default.
        return stored != -1 && stored < AppSettingsDefinitions.OIROverride.values().length
                ? AppSettingsDefinitions.OIROverride.values()[stored]
                : SettingsManager.getInstance().getSettingValue(AppSettingKey.callerIdRestriction);
    }

    @Override
    public void bindToFragment(Fragment fragment, @NonNull Object value) {
        AppSettingsDefinitions.OIROverride override = (AppSettingsDefinitions.OIROverride) value;
        PreferencesManager.getInstance(false).putInt("oir_override", override.ordinal());
        COMLibApp.getAppSettings().notifySettingChanged(Settings.APPSETTINGS_OIROVERRIDE, override);
    }

    @Override
    @NonNull
    public CharSequence formatLabel(@NonNull Object value) {
        // The originating and terminating overrides have the same three choices (network default,
        // hide, show my number), so they share the labels.
        return COMLibApp.getContext().getResources().getStringArray(R.array.dialog_terminating_id_restriction)[this.options.indexOf(value)];
    }
}
