/*
 * Feature toggle whose answer depends on the mode fixed at construction: mode 0 runs a
 * voice-over-Wi-Fi setting check and reports false, any other mode reports remote-config
 * provisioning.
 */
package unnamed;

public final class BooleanSwitchTask implements FeatureToggle {
    public final int mode;

    public BooleanSwitchTask(int i) {
        this.mode = i;
    }

    @Override
    public final boolean isFeatureEnabled() {
        switch (this.mode) {
            case 0:
                ServiceFeatures.ensureVoiceOverWifiSetting();
                break;
            default:
                return RemoteConfig.instance.isProvisioned();
        }
        return false;
    }
}
