/*
 * Toggle for sharing the user's location with chatbots, stored under the chatbot_share_my_location
 * preference. The reported value is false whenever neither fine nor coarse location permission is
 * granted. Turning it off, or turning it on with a permission already granted, applies at once.
 * Turning it on without one asks for both permissions and calls dispatchChange again with the
 * outcome.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.settings.SettingsManager;

import java.util.Map;

public final class LocationShareSettingItem extends ToggleSetting.ToggleCallback {
    @Override
    @Nullable
    public final Object getSyncValue() {
        // Sync reads the same permission-gated value that the UI shows.
        return getValue();
    }

    @Override
    public final void dispatchChange(ResultForwardingFragment fragment, RecyclerView.Adapter adapter, ToggleSetting setting, boolean isChecked) {
        // Either permission is enough, and turning the setting off never needs one.
        if (!isChecked || PermissionUtils.areAllPermissionsGranted("android.permission.ACCESS_FINE_LOCATION") || PermissionUtils.areAllPermissionsGranted("android.permission.ACCESS_COARSE_LOCATION")) {
            applyChange(fragment, adapter, setting, isChecked);
        } else {
            // Enabling needs a location permission; retry with the granted result once the user answered
            PermissionUtils.requestPermissionsForCallback(56, fragment.getActivity(), new SettingsFlagReader(fragment, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION") {
                @Override
                public final void applyFlags(@NonNull Map<String, Boolean> results, @NonNull ResultForwardingFragment context) {
                    // The retry passes true only when at least one permission was granted, so a
                    // double denial reaches applyChange as false and cannot start another request.
                    LocationShareSettingItem.this.dispatchChange(context, adapter, setting, results.get("android.permission.ACCESS_FINE_LOCATION").booleanValue() || results.get("android.permission.ACCESS_COARSE_LOCATION").booleanValue());
                }
            }, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        }
    }

    @Override
    public final void onStateChanged(ResultForwardingFragment fragment, RecyclerView.Adapter adapter, boolean isChecked) {
        PreferencesManager.getInstance(false).putBoolean("chatbot_share_my_location", isChecked);
    }

    @Override
    @NonNull
    public final Boolean getValue() {
        // With a permission granted, the value comes from HashUtils.resolveBoolean, given the
        // managed setting, the preferences and the key.
        return (PermissionUtils.areAllPermissionsGranted("android.permission.ACCESS_FINE_LOCATION") || PermissionUtils.areAllPermissionsGranted("android.permission.ACCESS_COARSE_LOCATION")) ? HashUtils.resolveBoolean(SettingsManager.getInstance().getSettingValue(AppSettingKey.chatbotShareMyLocation), PreferencesManager.getInstance(false), "chatbot_share_my_location") : Boolean.FALSE;
    }

    @Override
    public final void setValueFromSync(@NonNull Object value) {
        boolean enabled;
        try {
            // A value that cannot be parsed is reported as an assert exception and leaves the
            // stored preference unchanged.
            enabled = SettingsValueUtils.parseBooleanValue(value);
        } catch (IllegalArgumentException e) {
            UiLog.reportAssertException(new IllegalArgumentException("setValueFromSync ".concat("setting_chatbot_share_my_location"), e));
            return;
        }
        PreferencesManager.getInstance(false).putBoolean("chatbot_share_my_location", enabled);
    }
}
