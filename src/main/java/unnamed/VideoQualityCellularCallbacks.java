package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.api.settings.AppSettingsDefinitions;

import java.util.List;

/**
 * List of the minimum video call quality on cellular networks: the choice is stored under
 * "video_quality_cellular" and applied to the core's cellular channel (1); VideoQualitySetting does
 * the same for wideband (channel 2).
 */
public final class VideoQualityCellularCallbacks extends ListProperty.ListItemBinder {

    public final List options;

    public VideoQualityCellularCallbacks(List videoQualityOptions) {
        options = videoQualityOptions;
    }

    @Override
    @NonNull
    public final AppSettingsDefinitions.VideoQuality defaultItem() {
        AppSettingsDefinitions.VideoQuality defaultQuality = ((AppSettingsManager) SettingsManager.getInstance()).getSettingValue(AppSettingKey.videoQualityCellular);
        int savedVideoQualitySetting = PreferencesManager.getInstance(false).getInt("video_quality_cellular", defaultQuality.ordinal());
        return AppSettingsDefinitions.VideoQuality.values()[savedVideoQualitySetting];
    }

    @Override
    public final void bindToFragment(Fragment fragment, @NonNull Object value) {
        AppSettingsDefinitions.VideoQuality videoQuality = (AppSettingsDefinitions.VideoQuality) value;
        PreferencesManager.getInstance(false).putInt("video_quality_cellular", videoQuality.ordinal());

        COMLibApp.comLibCoreInstance().mediaConfig()
                .setMinVideoCallQuality(1, videoQuality.ordinal());
    }

    @Override
    @NonNull
    public final CharSequence formatLabel(@NonNull Object value) {
        String[] videoQualityStrings = COMLibApp.getContext().getResources().getStringArray(R.array.dialog_video_quality_level);
        // The label array follows the order of options.
        return videoQualityStrings[options.indexOf(value)];
    }
}
