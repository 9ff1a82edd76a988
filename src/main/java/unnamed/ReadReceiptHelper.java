package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Tells a settings screen that one of its settings changed, so it shows the new value: the
 * fragment hears it through SettingsListener.onSettingsUpdated with the setting's key (as the
 * conversation settings do after a change).
 */
public final class ReadReceiptHelper {

    private ReadReceiptHelper() {
    }

    public static void notifyChanged(@Nullable Fragment fragment, @NonNull String settingKey) {
        if (fragment instanceof SettingsListener) {
            ((SettingsListener) fragment).onSettingsUpdated(settingKey);
        }
    }
}
