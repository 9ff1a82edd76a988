package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.settings.SettingsManager;

/**
 * Toggle of the "preview stickers before sending" setting; its value lives in the user
 * preferences under "preview_stickers_on_tap", where the app migration moves it too.
 */
public final class PreviewStickersCallbacks extends ToggleSetting.ToggleCallback {
    @NonNull
    @Override
    public final Boolean getValue() {
        // The stored preference wins; the managed setting value is its default.
        return HashUtils.resolveBoolean(
                ((AppSettingsManager) SettingsManager.getInstance()).getSettingValue(AppSettingKey.previewStickersOnTap),
                PreferencesManager.getInstance(false), "preview_stickers_on_tap");
    }

    @Override
    public final void onStateChanged(ResultForwardingFragment settingsFragment, final RecyclerView.Adapter adapter, final boolean state) {
        PreferencesManager.getInstance(false).putBoolean("preview_stickers_on_tap", state);
    }
}
