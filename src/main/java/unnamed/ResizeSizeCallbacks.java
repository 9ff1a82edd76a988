package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.COMLibApp;

import java.util.List;

/**
 * Binds the image resize setting row, where each option in options has a matching label in the
 * chat_resize_image_sizes string array at the same index. The choice is kept in the same
 * preferences the resize dialog writes: "dialog_resize_enable" and "setting_resize_dimension";
 * VideoResizeOptionAdapter does the same for videos.
 */
public final class ResizeSizeCallbacks extends ListProperty.ListItemBinder {

    public final List options;

    public ResizeSizeCallbacks(List options) {
        this.options = options;
    }

    @NonNull
    @Override
    public final MediaSize defaultItem() {
        MediaSize alwaysAsk = MediaSize.ALWAYS_ASK;
        AppSettingsManager settingsManager = (AppSettingsManager) SettingsManager.getInstance();
        boolean alwaysAskIsDefault = alwaysAsk == settingsManager.getSettingValue(AppSettingKey.resizeSize);
        // While the dialog flag is on (by default when the configured size is ALWAYS_ASK) the user
        // is asked each time.
        if (PreferencesManager.getInstance(false).getBoolean("dialog_resize_enable", alwaysAskIsDefault)) {
            return alwaysAsk;
        }
        // The last size chosen, else the configured default.
        int stored = PreferencesManager.getInstance(false).getInt("setting_resize_dimension", -1);
        if (stored >= 0 && stored < MediaSize.values().length) {
            return MediaSize.values()[stored];
        }
        return settingsManager.getSettingValue(AppSettingKey.resizeSize);
    }

    @NonNull
    @Override
    public final CharSequence formatLabel(@NonNull Object item) {
        return COMLibApp.getContext().getResources().getStringArray(R.array.chat_resize_image_sizes)[options.indexOf(item)];
    }

    /**
     * ALWAYS_ASK only turns the dialog on and keeps the last stored size.
     */
    @Override
    public final void bindToFragment(Fragment fragment, @NonNull Object item) {
        MediaSize choice = (MediaSize) item;
        if (choice == MediaSize.ALWAYS_ASK) {
            PreferencesManager.getInstance(false).putBoolean("dialog_resize_enable", true);
        } else {
            PreferencesManager.getInstance(false).putBoolean("dialog_resize_enable", false);
            PreferencesManager.getInstance(false).putInt("setting_resize_dimension", choice.ordinal());
        }
        // Notifies after the preferences are written so the row redraws with the new choice.
        BaseSetting.SettingCallbacks.notifyStateChanged(fragment);
    }
}
