package unnamed;

/**
 * Reset listener of a setting declared in AppSettingsManager; the kind names the setting: 0 the
 * show-my-caller-id toggle, 2 the option used when the SMS service is lost.
 */
public final class SettingEnabledChecks implements ChatbotSettingsListener {
    public final int kind;

    public SettingEnabledChecks(int kind) {
        this.kind = kind;
    }

    /**
     * A reset drops the stored choice, so the setting's declared default applies again.
     */
    @Override
    public void onSettingsReset() {
        switch (this.kind) {
            case 0:
                PreferencesManager.getInstance(false).remove("show_caller_id");
                break;
            case 2:
                PreferencesManager.getInstance(false).remove("switch_sms_service_lost_option");
                break;
            default:
                UiLog.reportAssertException(new IllegalStateException("Unknown reset kind=" + this.kind));
                break;
        }
    }
}
