package unnamed;

/**
 * Reset of the preview stickers setting: removes the choice PreviewStickersCallbacks stores, so the
 * setting's default applies again.
 */
public final class PreviewStickersEnabled implements ChatbotSettingsListener {

    @Override
    public void onSettingsReset() {
        PreferencesManager.getInstance(false).remove("preview_stickers_on_tap");
    }
}
