package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.chats.sms.SMSPolicyHelper;
import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.COMLibApp;

/**
 * Toggle for requesting read reports of sent MMS: stored in the mms_read_report_req preference,
 * which KnownPeerCallback(1) clears on reset, over the configured value.
 */
public final class MmsReadReportRequestCallbacks extends ToggleSetting.ToggleCallback {

    @Override
    public final boolean isEditable() {
        // Like the read-report response toggle, it is available only while the SMS policy is on.
        return SMSPolicyHelper.getInstance().isEnabled(COMLibApp.getContext());
    }

    @NonNull
    @Override
    public final Boolean getValue() {
        PreferencesManager preferences = PreferencesManager.getInstance(false);
        return HashUtils.resolveBoolean(((AppSettingsManager) SettingsManager.getInstance()).getSettingValue(AppSettingKey.mmsReadReportReq),
                preferences, "mms_read_report_req");
    }

    @Override
    public final void onStateChanged(@NonNull ResultForwardingFragment fragment, @Nullable RecyclerView.Adapter adapter, boolean checked) {
        PreferencesManager.getInstance(false).putBoolean("mms_read_report_req", checked);
    }
}
