/*
 * Toggle for showing stickers full screen. getValue resolves the state through
 * HashUtils.resolveBoolean from the app setting default and the stored preference. onStateChanged
 * reports the new state to analytics as "yes" or "no" and then saves it under the same preference
 * key.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.analytics.AnalyticsManager;
import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.api.report.ReportGenericData;

public final class FullScreenStickersSetting extends ToggleSetting.ToggleCallback {
    @NonNull
    @Override
    public final Boolean getValue() {
        PreferencesManager preferences = PreferencesManager.getDefault();
        return HashUtils.resolveBoolean(
                ((AppSettingsManager) SettingsManager.getInstance()).getSettingValue(AppSettingKey.displayFullScreenStickers),
                preferences, "display_full_screen_stickers");
    }

    @Override
    public final void onStateChanged(ResultForwardingFragment settingsFragment, final RecyclerView.Adapter adapter, final boolean state) {

        //track new state
        ReportGenericData reportData = UxReportFactory.makeUxReport("ux-setting-display-full-screen-stickers");
        reportData.addPayload("state", state ? "yes" : "no");
        AnalyticsManager.getInstance().onReportSubmitted(reportData);

        PreferencesManager sharedPreferences = PreferencesManager.getDefault();
        // This is the same key that getValue passes to resolveBoolean, so both methods read and
        // write one stored value.
        sharedPreferences.putBoolean("display_full_screen_stickers", state);
    }
}
