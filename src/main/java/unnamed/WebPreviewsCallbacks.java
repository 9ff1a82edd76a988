package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.COMLibApp;

/**
 * The link previews option: 0 previews links from everyone, 1 only from my contacts, 2 never (the
 * values WebPreviewLinkUtils and FileTransferHelper read through AppSettingKey.showWebPreviews).
 */
public final class WebPreviewsCallbacks extends ListProperty.ListItemBinder
{
    static final String KEY = "show_web_previews";

    @NonNull
    @Override
    public CharSequence getDescriptionText(@NonNull final BaseSetting setting) {
        return optionLabel((Integer) defaultItem());
    }

    @NonNull
    @Override
    public Object defaultItem() {
        // The stored choice wins; the configured setting value applies until one is stored.
        return PreferencesManager.getInstance(false).getInt(KEY,
                ((AppSettingsManager) SettingsManager.getInstance()).getSettingValue(AppSettingKey.showWebPreviews));
    }

    @NonNull
    @Override
    public CharSequence formatLabel(@NonNull final Object item) {
        return optionLabel((Integer) item);
    }

    @Override
    public void bindToFragment(final Fragment fragment, @NonNull final Object item) {
        PreferencesManager.getInstance(false).putInt(KEY, (Integer) item);
        BaseSetting.SettingCallbacks.notifyStateChanged(fragment);
    }

    @NonNull
    public CharSequence optionLabel(@NonNull final Integer item) {
        switch (item) {
            case 0:
                return COMLibApp.getContext().getString(R.string.setting_show_web_previews_everyone);
            case 1:
                return COMLibApp.getContext().getString(R.string.setting_show_web_previews_my_contacts);
            case 2:
                return COMLibApp.getContext().getString(R.string.setting_show_web_previews_never);
            default:
                UiLog.reportAssertException(new IllegalStateException("ShowWebPreviews state not found=" + item));
                return "";
        }
    }
}
