package unnamed;

/**
 * Feature toggle of the "switch to SMS when the service is lost" option: offered where a chat may
 * fall back to SMS, as the CHAT_SWITCH_SMS_SERVICE_LOST dialog of SingleChatFragment does.
 */
public final class ServiceLostFeature implements FeatureToggle {
    public final int mode;

    public ServiceLostFeature(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean isFeatureEnabled() {
        return ServiceFeatures.isChatFallbackEnabled() && ServiceFeatures.isSmsEnabled();
    }
}
