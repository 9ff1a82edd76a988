package unnamed;

/**
 * Two setting roles in one class, picked by kind: as a feature toggle, 0 the MMS read report
 * request (needs MMS) and 1 the auto-save of received media (needs file transfer); as a reset
 * listener, 2 drops the stored message-preview-in-notification choice (DisplayPreviewCallbacks').
 */
public final class ReportFeatureChecks implements FeatureToggle, ChatbotSettingsListener {
    public final int kind;

    public ReportFeatureChecks(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean isFeatureEnabled() {
        switch (kind) {
            case 0:
                return ServiceFeatures.isMmsEnabled();
            default:
                return ServiceFeatures.isFileTransferEnabled();
        }
    }

    @Override
    public void onSettingsReset() {
        if (kind == 2) {
            PreferencesManager.getInstance(false).remove("setting_display_preview_in_notification");
        } else {
            UiLog.reportAssertException(new IllegalStateException("Unknown reset kind=" + kind));
        }
    }
}
