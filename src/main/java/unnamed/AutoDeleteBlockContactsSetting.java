/*
 * Toggle callback for auto-deleting messages from blocked contacts. The stored state is the
 * "auto_delete_messages" preference, which getValue resolves against a setting from
 * SettingsManager. Every change is announced through COMLibApp's app settings under
 * APPSETTINGS_AUTODELETEMESSAGESBLOCKCONTACTS. UI toggles arrive through onStateChanged and sync
 * updates through setValueFromSync, and both write the preference before notifying.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.api.settings.Settings;

public final class AutoDeleteBlockContactsSetting extends ToggleSetting.ToggleCallback {

    @Override
    @Nullable
    public final Object getSyncValue() {
        // Sync reports the same resolved value that the UI uses.
        return getValue();
    }

    @Override
    public final void onCheckedChanged(boolean isEnabled) {
        // When enabled, the resolved value from getValue is announced. When disabled, the raw
        // SettingsManager value is announced instead, without consulting the preference.
        if (isEnabled) {
            COMLibApp.getAppSettings().notifySettingChanged(Settings.APPSETTINGS_AUTODELETEMESSAGESBLOCKCONTACTS, getValue());
        } else {
            SettingsProvider settingsProvider = SettingsManager.getInstance();
            Boolean value = settingsProvider.getSettingValue(AppSettingKey.autoDeleteFromBlockContacts);
            COMLibApp.getAppSettings().notifySettingChanged(Settings.APPSETTINGS_AUTODELETEMESSAGESBLOCKCONTACTS, value);
        }
    }

    @Override
    public final void setValueFromSync(@NonNull Object o) {
        boolean isEnabled;
        try {
            // A sync value that cannot be parsed is reported as an assertion and dropped, so
            // neither the preference nor the listeners change.
            isEnabled = SettingsValueUtils.parseBooleanValue(o);
        } catch (IllegalArgumentException iae) {
            UiLog.reportAssertException(new IllegalArgumentException("setValueFromSync ".concat("setting_auto_delete_from_block_contacts"), iae));
            return;
        }

        final PreferencesManager prefs = PreferencesManager.getInstance(false);
        prefs.putBoolean("auto_delete_messages", isEnabled);
        COMLibApp.getAppSettings().notifySettingChanged(Settings.APPSETTINGS_AUTODELETEMESSAGESBLOCKCONTACTS, isEnabled);
    }

    @NonNull
    @Override
    public final Boolean getValue() {
        final PreferencesManager prefs = PreferencesManager.getInstance(false);
        // HashUtils.resolveBoolean decides how the SettingsManager value and the stored preference
        // combine into the result.
        return HashUtils.resolveBoolean(SettingsManager.getInstance().getSettingValue(AppSettingKey.autoDeleteFromBlockContacts), prefs, "auto_delete_messages");
    }

    @Override
    public final void onStateChanged(ResultForwardingFragment fragment, RecyclerView.Adapter adapter, boolean newValue) {
        final PreferencesManager prefs = PreferencesManager.getInstance(false);
        prefs.putBoolean("auto_delete_messages", newValue);
        COMLibApp.getAppSettings().notifySettingChanged(Settings.APPSETTINGS_AUTODELETEMESSAGESBLOCKCONTACTS, newValue);
    }
}
