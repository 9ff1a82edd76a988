package unnamed;

/**
 * Resets one setting to its default, mostly by removing its stored preference. A setting item
 * holds one as its owner; resetting the settings list calls it for every item that has one.
 */
public interface ChatbotSettingsListener {
    void onSettingsReset();
}
