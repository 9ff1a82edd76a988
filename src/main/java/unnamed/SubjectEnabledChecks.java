package unnamed;

/**
 * Reset listener of settings declared in AppSettingsManager; the kind names the setting: 3 the
 * include-MMS-subject toggle, 2 the quick share photo camera choice.
 */
public final class SubjectEnabledChecks implements ChatbotSettingsListener {
    public final int kind;

    public SubjectEnabledChecks(int kind) {
        this.kind = kind;
    }

    /**
     * A reset drops the stored choice, so the setting's declared default applies again.
     */
    @Override
    public void onSettingsReset() {
        switch (this.kind) {
            case 3:
                PreferencesManager.getInstance(false).remove("include_mms_subject");
                break;
            case 2:
                PreferencesManager.getInstance(false).remove("default_quick_share_photo_camera");
                break;
            default:
                UiLog.reportAssertException(new IllegalStateException("Unknown reset kind=" + this.kind));
        }
    }
}
