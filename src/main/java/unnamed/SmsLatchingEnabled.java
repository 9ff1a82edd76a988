package unnamed;

/**
 * Reset listener of the SMS latching mode setting: drops the stored mode, so the default applies
 * again.
 */
public final class SmsLatchingEnabled implements ChatbotSettingsListener {

    @Override
    public void onSettingsReset() {
        PreferencesManager.getInstance(false).remove("sms_latching_mode");
    }
}
