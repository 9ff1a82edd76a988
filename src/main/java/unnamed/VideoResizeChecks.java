package unnamed;

/**
 * Two setting roles in one class, as the declarations use it: the availability of the video resize
 * size list (needs file transfer) and the reset of the call waiting toggle (its stored choice, the
 * one CallWaitingCallbacks writes, is removed).
 */
public final class VideoResizeChecks implements FeatureToggle, ChatbotSettingsListener {
    @Override
    public boolean isFeatureEnabled() {
        return ServiceFeatures.isFileTransferEnabled();
    }

    @Override
    public void onSettingsReset() {
        PreferencesManager.getInstance(false).remove("call_waiting_enable");
    }
}
