package unnamed;

/**
 * Reset listener of a setting declared in AppSettingsManager; the kind names the setting: 4 the
 * revoke-type option.
 */
public final class RevokeTypeEnabled implements ChatbotSettingsListener {
    public final int kind;

    public RevokeTypeEnabled(int kind) {
        this.kind = kind;
    }

    /**
     * A reset drops the stored choice, so the setting's declared default applies again.
     */
    @Override
    public void onSettingsReset() {
        if (this.kind == 4) {
            PreferencesManager.getInstance(false).remove("revocation_type_option");
        } else {
            UiLog.reportAssertException(new IllegalStateException("Unknown reset kind=" + this.kind));
        }
    }
}
