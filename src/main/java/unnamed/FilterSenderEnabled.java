package unnamed;

/**
 * Resets the unknown sender filter to its default by removing the stored choice.
 */
public final class FilterSenderEnabled implements ChatbotSettingsListener {
    @Override
    public final void onSettingsReset() {
        PreferencesManager.getInstance(false).remove("filter_unknown_sender");
    }
}
