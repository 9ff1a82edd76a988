package unnamed;

/**
 * Reset listener of a setting declared in AppSettingsManager; the kind names the setting: 0 the
 * alert on mark as read toggle, 1 the favourite stickers selection, 2 the call log messages
 * toggle.
 */
public final class SimpleEnabledChecks implements ChatbotSettingsListener {
    public final int kind;

    public SimpleEnabledChecks(int kind) {
        this.kind = kind;
    }

    /**
     * A reset drops the stored choice, so the setting's declared default applies again.
     */
    @Override
    public void onSettingsReset() {
        switch (this.kind) {
            case 0:
                PreferencesManager.getInstance(false).remove("alert_me_on_mark_as_read");
                break;
            case 1:
                PreferencesManager.getInstance(true).remove("favourite_stickers");
                break;
            case 2:
                PreferencesManager.getInstance(false).remove("call_log_messages");
                break;
            default:
                UiLog.reportAssertException(new IllegalStateException("Unknown reset kind=" + this.kind));
                break;
        }
    }
}
