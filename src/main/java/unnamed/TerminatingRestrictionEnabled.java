package unnamed;

/**
 * Reset listener of a setting declared in AppSettingsManager; the kind names the setting: 5 the
 * terminating identification restriction option.
 */
public final class TerminatingRestrictionEnabled implements ChatbotSettingsListener {
    public final int kind;

    public TerminatingRestrictionEnabled(int kind) {
        this.kind = kind;
    }

    /**
     * A reset drops the stored choice, so the setting's declared default applies again.
     */
    @Override
    public void onSettingsReset() {
        if (this.kind == 5) {
            PreferencesManager.getInstance(false).remove("tir_override");
        } else {
            UiLog.reportAssertException(new IllegalStateException("Unknown reset kind=" + this.kind));
        }
    }
}
