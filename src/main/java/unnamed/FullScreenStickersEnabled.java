package unnamed;

/**
 * Reset of the full screen stickers setting: removes the choice FullScreenStickersSetting stores,
 * so the setting's default applies again.
 */
public final class FullScreenStickersEnabled implements ChatbotSettingsListener {

    @Override
    public void onSettingsReset() {
        PreferencesManager.getDefault().remove("display_full_screen_stickers");
    }
}
