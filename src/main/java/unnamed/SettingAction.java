/*
 * Action keyed by a mode number. On a settings reset it removes one stored preference chosen by
 * the mode, and for mode 2 it also pushes the video-quality setting into the media config. It also
 * answers a scroll gate, always with false, and offers a static helper that runs a task on the
 * executor.
 */
package unnamed;

import com.lanretix.android.cmail.chats.quickshare.QuickShareRecyclerView;
import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.api.MediaConfigCore;
import com.dortatra.wcl.api.settings.AppSettingsDefinitions;

public final class SettingAction
        implements QuickShareRecyclerView.ScrollGate, ChatbotSettingsListener
{
    public final int mode;

    public SettingAction(int paramInt)
    {
        this.mode = paramInt;
    }

    public static void submitTask(WmcTask.TaskBuilder paramTaskBuilder)
    {
        // Wraps the builder in a WmcTask and hands it to the shared executor.
        ExecutorProvider.execute(new WmcTask(paramTaskBuilder));
    }

    @Override
    public void onSettingsReset()
    {
        // Any mode other than 2 takes the default branch; for example, mode 0 or 5 removes
        // "setting_sms_input_mode_auto".
        switch (mode)
        {
            default:
                PreferencesManager.getInstance(false).remove("setting_sms_input_mode_auto");
                return;
            case 2:
                PreferencesManager.getInstance(false).remove("video_quality_wideband");
                MediaConfigCore localMediaConfigCore = COMLibApp.comLibCoreInstance().mediaConfig();
                SettingsProvider localSettingsProvider = SettingsManager.getInstance();
                AppSettingKey<AppSettingsDefinitions.VideoQuality> localSettingKey2 = AppSettingKey.videoQualityWideband;
                // Passes the enum's ordinal of the current or default value, so reordering the
                // VideoQuality constants would change the number sent.
                localMediaConfigCore.setMinVideoCallQuality(2, ((AppSettingsManager)localSettingsProvider).getSettingValueOrDefault(localSettingKey2).ordinal());
                break;
        }
    }

    @Override
    public boolean isScrollEnabled()
    {
        // Always false for every mode.
        return false;
    }
}
