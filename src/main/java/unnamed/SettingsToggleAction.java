/*
 * Reacts to a settings reset according to settingKind. Kind 1 removes the dialpad touch-tone
 * preference. Any other kind removes the chatbot read-notification preference, invalidates the
 * reporting-enabled app setting and removes per-peer settings stored under that same key. Two
 * static helpers inflate a layout with the parent's context and append text plus a character to a
 * builder.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanretix.android.cmail.peers.PeerSettingsManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.api.settings.Settings;

public final class SettingsToggleAction implements ChatbotSettingsListener {

    public final int settingKind;

    public SettingsToggleAction(final int settingKind) {
        this.settingKind = settingKind;
    }

    public static View inflateView(ViewGroup parent, int layoutResId, ViewGroup root, boolean attachToRoot) {
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, root, attachToRoot);
        return inflatedView;
    }

    /**
     * The builder is modified in place, and its whole content is returned, not just the appended
     * part.
     */
    public static String appendAndBuild(StringBuilder stringBuilder, String text, char followUp) {
        stringBuilder.append(text);
        stringBuilder.append(followUp);
        return stringBuilder.toString();
    }

    @Override // unnamed.ChatbotSettingsListener
    public void onSettingsReset() {
        switch (this.settingKind) {
            case 1: {
                PreferencesManager.getInstance(false).remove("dialpad_touch_tones_enabled");
                break;
            }
            default: {
                PreferencesManager.getInstance(false).remove("chatbot_send_read_notification");
                COMLibApp.getAppSettings().notifySettingInvalidated(Settings.APPSETTINGS_REPORTINGENABLED);
                ((PeerSettingsManagerImpl) PeerSettingsManager.getInstance()).removePeerSettingsByKey("chatbot_send_read_notification");
                break;
            }
        }
    }
}
