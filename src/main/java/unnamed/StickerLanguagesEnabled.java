package unnamed;

/**
 * Reset of the stickers search languages setting: removes the stored languages, as
 * ChatbotFeatureController does for the chatbots ones.
 */
public final class StickerLanguagesEnabled implements ChatbotSettingsListener {
    @Override
    public final void onSettingsReset() {
        PreferencesManager.getInstance(false).remove("stickers_search_languages");
    }
}
