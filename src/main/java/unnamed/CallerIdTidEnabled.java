package unnamed;

/**
 * Reset listener of a setting declared in AppSettingsManager; the kind names the setting: 1 the
 * caller id TID toggle.
 */
public final class CallerIdTidEnabled implements ChatbotSettingsListener {
    public final int kind;

    public CallerIdTidEnabled(int kind) {
        this.kind = kind;
    }

    /**
     * A reset drops the stored choice, so the setting's declared default applies again.
     */
    @Override
    public void onSettingsReset() {
        if (this.kind == 1) {
            PreferencesManager.getInstance(false).remove("caller_id_tid");
        } else {
            UiLog.reportAssertException(new IllegalStateException("Unknown reset kind=" + this.kind));
        }
    }
}
