/*
 * Toggle setting for call composer on video calls, kept in the "call_composer_for_video_calls"
 * preference, which both the toggle and settings sync read and write.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.settings.SettingsManager;

/**
 * Setting entry to enable/disable call composer for video calls
 */
public final class CallComposerVideoSetting extends ToggleSetting.ToggleCallback
{
    @Nullable
    @Override
    public Object getSyncValue()
    {
        // Sync exports the same Boolean that the toggle shows.
        return getValue();
    }

    @Override
    public void setValueFromSync(@NonNull Object settingsValue)
    {
        final boolean booleanValue;
        try
        {
            booleanValue = SettingsValueUtils.parseBooleanValue(settingsValue);
        }
        catch (IllegalArgumentException e)
        {
            // Bad sync input is reported as an assertion that wraps the parse error, and the
            // method returns before writing, so the stored preference keeps its old value.
            final IllegalArgumentException exception = new IllegalArgumentException("setValueFromSync ".concat("setting_call_composer_video_calls"), e);

            UiLog.reportAssertException(exception);
            return;
        }

        PreferencesManager.getInstance(false).putBoolean("call_composer_for_video_calls", booleanValue);
    }

    @NonNull
    @Override
    public Boolean getValue()
    {
        // Reads the preference through ModeCheck, passing false and the app-level
        // callComposerVideoCalls setting as its other two arguments.
        return ModeCheck.getSettingBoolean("call_composer_for_video_calls", false, ((AppSettingsManager) SettingsManager.getInstance()).getSettingValue(AppSettingKey.callComposerVideoCalls).booleanValue());
    }

    @Override
    public void onStateChanged(ResultForwardingFragment fragment, RecyclerView.Adapter adapter, boolean value)
    {
        PreferencesManager.getInstance(false).putBoolean("call_composer_for_video_calls", value);
    }
}
