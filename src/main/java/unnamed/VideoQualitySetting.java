/*
 * List setting for wideband video quality. defaultItem reads the saved ordinal from preferences
 * and falls back to the app setting default. bindToFragment saves a chosen value and applies it to
 * the media config. onCheckedChanged applies either the saved value or the app default.
 * formatLabel picks a label by the value's position in options.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.api.settings.AppSettingsDefinitions;

import java.util.List;

public final class VideoQualitySetting extends ListProperty.ListItemBinder {

    public final List options;

    public VideoQualitySetting(List videoQualityOptions) {
        options = videoQualityOptions;
    }

    @Override
    @NonNull
    public final AppSettingsDefinitions.VideoQuality defaultItem() {
        AppSettingsDefinitions.VideoQuality defaultQuality = ((AppSettingsManager) SettingsManager.getInstance()).getSettingValue(AppSettingKey.videoQualityWideband);
        // The quality is stored as an enum ordinal; for example, a saved 2 maps back through
        // values()[2], so reordering the enum changes what saved values mean.
        int savedVideoQualitySetting = PreferencesManager.getInstance(false).getInt("video_quality_wideband", defaultQuality.ordinal());
        return AppSettingsDefinitions.VideoQuality.values()[savedVideoQualitySetting];
    }

    @Override
    public final void bindToFragment(Fragment fragment, @NonNull Object value) {
        AppSettingsDefinitions.VideoQuality initialVideoQuality = (AppSettingsDefinitions.VideoQuality) value;
        // The value is saved before it is applied, so defaultItem returns it from now on.
        PreferencesManager.getInstance(false).putInt("video_quality_wideband", initialVideoQuality.ordinal());

        COMLibApp.comLibCoreInstance().mediaConfig()
                .setMinVideoCallQuality(2, initialVideoQuality.ordinal());
    }

    @Override
    public final void onCheckedChanged(boolean isAutomatic) {
        // true applies the quality saved in preferences, and false applies the app setting default
        // whatever is saved.
        if (isAutomatic) {
            COMLibApp.comLibCoreInstance().mediaConfig()
                    .setMinVideoCallQuality(2, defaultItem().ordinal());
        } else {
            AppSettingsDefinitions.VideoQuality defaultQuality = ((AppSettingsManager) SettingsManager.getInstance()).getSettingValue(AppSettingKey.videoQualityWideband);
            COMLibApp.comLibCoreInstance().mediaConfig()
                    .setMinVideoCallQuality(2, defaultQuality.ordinal());
        }
    }

    @Override
    @NonNull
    public final CharSequence formatLabel(@NonNull Object value) {
        AppSettingsDefinitions.VideoQuality videoQualityType = (AppSettingsDefinitions.VideoQuality) value;
        boolean debug = WmcApplication.debuggable;

        String[] videoQualityStrings = COMLibApp.getContext().getResources().getStringArray(R.array.dialog_video_quality_level);
        // Labels are matched by position in options, so the string array must list them in the
        // same order; a value that is not in options gives index -1 and throws
        // ArrayIndexOutOfBoundsException.
        return videoQualityStrings[options.indexOf(videoQualityType)];
    }
}
