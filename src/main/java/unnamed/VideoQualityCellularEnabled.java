package unnamed;

/**
 * Reset listener of the cellular video quality setting declared in AppSettingsManager: drops the stored choice, so the
 * setting's declared default applies again.
 */
public final class VideoQualityCellularEnabled implements ChatbotSettingsListener {
    @Override
    public void onSettingsReset() {
        PreferencesManager.getInstance(false).remove("video_quality_cellular");
    }
}
