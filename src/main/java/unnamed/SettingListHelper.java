package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Builds chains of toggle declarations for AppSettingsManager. An instance is the reset listener
 * of a setting declared there; kind 4, the only one declared, is the send-with-return-key toggle.
 */
public final class SettingListHelper implements ChatbotSettingsListener {
    public final int kind;

    public SettingListHelper(int kind) {
        this.kind = kind;
    }

    /**
     * Adds the finished declaration to the list and starts the next toggle of the chain.
     */
    @NonNull
    public static ToggleSetting addAndCreateToggle(@NonNull List<BaseSetting> declarations, @NonNull ToggleSetting previous,
                                                   @NonNull String key) {
        declarations.add(previous);
        return new ToggleSetting(key);
    }

    /**
     * A reset drops the stored choice, so the setting's declared default applies again.
     */
    @Override
    public void onSettingsReset() {
        if (this.kind == 4) {
            PreferencesManager.getInstance(false).remove("send_message_with_return_key");
        } else {
            UiLog.reportAssertException(new IllegalStateException("Unknown reset kind=" + this.kind));
        }
    }
}
