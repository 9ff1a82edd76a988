/*
 * Toggle setting that blocks messages from unknown senders. Changes from the UI and from sync both
 * go through saveBlockUnknownSenders, which sends a UX report, stores the flag under
 * "block_unknown_sender" and notifies core settings. The current value is resolved from the app
 * settings manager with preferences as the fallback source.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.api.report.ReportGenericData;

public final class BlockUnknownSendersSetting extends ToggleSetting.ToggleCallback {
    /**
     * Sends a report whose "state" is "yes" or "no", stores the flag, and then calls
     * notifySettingChanged(0) so core settings pick up the new value.
     */
    public static void saveBlockUnknownSenders(boolean enabled) {
        ReportGenericData report = UxReportFactory.makeUxReport("ux-setting-block-unknown-senders");
        KnownPeerCallback.addPayloadAndReport(report, "state", enabled ? "yes" : "no", report, false).putBoolean("block_unknown_sender", enabled);
        COMLibApp.getCoreSettings().notifySettingChanged(0);
    }

    @Override
    public final void onStateChanged(ResultForwardingFragment activity, RecyclerView.Adapter adapter, boolean newValue) {
        saveBlockUnknownSenders(newValue);
    }

    @Override
    @NonNull
    public final Boolean getValue() {
        PreferencesManager prefs = PreferencesManager.getInstance(false);
        return HashUtils.resolveBoolean(((AppSettingsManager) SettingsManager.getInstance()).getSettingValue(AppSettingKey.blockUnknownSender), prefs, "block_unknown_sender");
    }

    @Override
    public final void setValueFromSync(@NonNull Object obj) {
        // A value from sync that cannot be parsed is reported as an assertion and ignored, leaving
        // the stored flag unchanged. For example, a non-boolean object is never saved.
        boolean enabled;
        try {
            enabled = SettingsValueUtils.parseBooleanValue(obj);
        } catch (IllegalArgumentException e) {
            UiLog.reportAssertException(new IllegalArgumentException("setValueFromSync ".concat("setting_block_unknown_sender"), e));
            return;
        }
        saveBlockUnknownSenders(enabled);
    }

    @Override
    @Nullable
    public final Object getSyncValue() {
        // Sync sends the same resolved value the UI shows.
        return getValue();
    }
}
