package unnamed;

/**
 * Reset listener of the revoke-file-type option setting declared in AppSettingsManager.
 */
public final class RevokeFileEnabled implements ChatbotSettingsListener {
    /**
     * A reset drops the stored choice, so the setting's declared default applies again.
     */
    @Override
    public void onSettingsReset() {
        PreferencesManager.getInstance(false).remove("revoke_file_type_option");
    }
}
