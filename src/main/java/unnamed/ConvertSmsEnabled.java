package unnamed;

/**
 * Reset listener of a setting declared in AppSettingsManager; the kind names the setting: 2 the
 * convert SMS to MMS option.
 */
public final class ConvertSmsEnabled implements ChatbotSettingsListener {
    public final int kind;

    public ConvertSmsEnabled(int kind) {
        this.kind = kind;
    }

    /**
     * A reset drops the stored choice (the one ConvertSmsToMmsOption writes), so the setting's
     * declared default applies again.
     */
    @Override
    public void onSettingsReset() {
        if (this.kind == 2) {
            PreferencesManager.getInstance(false).remove("convert_sms_to_mms");
        } else {
            UiLog.reportAssertException(new IllegalStateException("Unknown reset kind=" + this.kind));
        }
    }
}
