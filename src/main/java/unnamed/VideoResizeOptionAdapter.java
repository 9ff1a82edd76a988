/*
 * Binds the video resize list setting: the default choice, each option's label, the saving of a
 * pick and the summary text. The choice lives in two preferences, an always-ask flag and a stored
 * size ordinal, which defaultItem reads back in that order before falling back to the app setting.
 * Labels come from a string array indexed by each option's position in options.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.analytics.AnalyticsManager;
import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.api.report.ReportGenericData;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

import java.util.List;

public final class VideoResizeOptionAdapter extends ListProperty.ListItemBinder{

    public final List options;

    public VideoResizeOptionAdapter(List options)
    {
        this.options = options;
    }

    @NonNull
    @Override
    public final MediaSize defaultItem()
    {
        MediaSize defaultOption = MediaSize.ALWAYS_ASK;
        AppSettingKey resizeKey = AppSettingKey.videoResizeSize;
        // The flag defaults to true only when the app setting is ALWAYS_ASK, so with no saved flag
        // the app setting decides.
        boolean alwaysAskIsDefault = defaultOption == ((AppSettingsManager) SettingsManager.getInstance()).getSettingValue(resizeKey);
        if (PreferencesManager.getInstance(false).getBoolean("dialog_video_resize_enable", alwaysAskIsDefault)) {
            return defaultOption;
        }
        // A configured secondary path overrides any stored size.
        FileStorePath.View view = ConfigurationProvider.get().secondaryPath;
        if (view != null) {
            return MediaSize.fromView(view);
        }
        //Retrieves last value chosen, if available
        int videoResizeStored = PreferencesManager.getInstance(false).getInt("setting_video_resize_dimension", -1);
        // -1 means no size was saved; then the app setting's value is used.
        if (videoResizeStored != -1 && videoResizeStored < FileStorePath.View.values().length)
        {
            defaultOption = MediaSize.values()[videoResizeStored];
        }
        else
        {
            defaultOption = (MediaSize) ((AppSettingsManager) SettingsManager.getInstance()).getSettingValue(resizeKey);
        }
        return defaultOption;
    }

    @NonNull
    @Override
    public final CharSequence formatLabel(@androidx.annotation.NonNull Object item)
    {
        MediaSize smallestChoice = (MediaSize)item;
        boolean debuggable = WmcApplication.debuggable;
        // The array must list labels in the same order as options; an item not in options gives
        // index -1 and an ArrayIndexOutOfBoundsException.
        return COMLibApp.getContext().getResources().getStringArray(R.array.chat_resize_image_sizes)[options.indexOf(smallestChoice)];
    }

    @Override
    public final void bindToFragment(Fragment fragment, @NonNull Object item)
    {
        //UxReport init
        final ReportGenericData uxReport = UxReportFactory.makeUxReport("ux-setting-video-resize-options");
        MediaSize choice = (MediaSize) item;
        uxReport.addPayload("value", UxReportFactory.mediaSizeToString(choice));
        AnalyticsManager.getInstance().onReportSubmitted(uxReport);

        // ALWAYS_ASK only raises the flag and keeps the stored size; any other choice clears the
        // flag and stores the size's ordinal for defaultItem.
        if(choice == MediaSize.ALWAYS_ASK) {
            PreferencesManager.getInstance(false).putBoolean("dialog_video_resize_enable", true);
        }
        else
        {
            PreferencesManager.getInstance(false).putBoolean("dialog_video_resize_enable", false);
            PreferencesManager.getInstance(false).putInt("setting_video_resize_dimension", choice.ordinal());
        }
        BaseSetting.SettingCallbacks.notifyStateChanged(fragment);
    }

    @Override
    public final CharSequence getDescriptionText(@androidx.annotation.NonNull BaseSetting setting)
    {
        // Shows the effective choice from defaultItem, which is not necessarily the last one
        // picked.
        MediaSize size = defaultItem();
        boolean debuggable = WmcApplication.debuggable;
        return COMLibApp.getContext().getResources().getStringArray(R.array.chat_resize_image_sizes)[options.indexOf(size)];
    }
}
