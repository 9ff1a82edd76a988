package unnamed;

/**
 * Resets the MMS read report response setting by removing its stored preference.
 */
public final class ReadResponseEnabled implements ChatbotSettingsListener {

    @Override
    public void onSettingsReset() {
        PreferencesManager.getInstance(false).remove("mms_read_report_res");
    }
}
