package unnamed;

/**
 * Reset listener of a messaging setting declared in AppSettingsManager; the kind names the
 * setting: 2 the SMS concatenation toggle.
 */
public final class SmsConcatenationEnabled implements ChatbotSettingsListener {
    public final int kind;

    public SmsConcatenationEnabled(int kind) {
        this.kind = kind;
    }

    /**
     * A reset drops the stored choice, so the setting's declared default applies again.
     */
    @Override
    public void onSettingsReset() {
        if (this.kind == 2) {
            PreferencesManager.getInstance(false).remove("allow_sms_concatenation");
        } else {
            UiLog.reportAssertException(new IllegalStateException("Unknown reset kind=" + this.kind));
        }
    }
}
