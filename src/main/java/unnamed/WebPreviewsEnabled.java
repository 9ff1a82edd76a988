package unnamed;

/**
 * Reset listener of the link previews setting: drops the stored choice (WebPreviewsCallbacks'), so
 * the configured default applies again.
 */
public final class WebPreviewsEnabled implements ChatbotSettingsListener {
    @Override
    public void onSettingsReset() {
        PreferencesManager.getInstance(false).remove(WebPreviewsCallbacks.KEY);
    }
}
