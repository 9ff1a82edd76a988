package unnamed;

/**
 * Reset listener of the call composer for video calls setting declared in AppSettingsManager: drops the stored choice, so the
 * setting's declared default applies again.
 */
public final class CallComposerEnabled implements ChatbotSettingsListener {
    @Override
    public void onSettingsReset() {
        PreferencesManager.getInstance(false).remove("call_composer_for_video_calls");
    }
}
