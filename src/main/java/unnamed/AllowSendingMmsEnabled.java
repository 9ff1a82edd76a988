package unnamed;

/**
 * Reset listener of the allow sending MMS setting declared in AppSettingsManager: drops the stored choice, so the
 * setting's declared default applies again.
 */
public final class AllowSendingMmsEnabled implements ChatbotSettingsListener {
    @Override
    public void onSettingsReset() {
        PreferencesManager.getInstance(false).remove("allow_sending_mms");
    }
}
