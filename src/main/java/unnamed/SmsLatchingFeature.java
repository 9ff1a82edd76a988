package unnamed;

/**
 * Feature toggle of the SMS latching mode setting: the choice only matters where a chat may fall
 * back to SMS (SingleChatFragment asks it when a chat latches to SMS).
 */
public final class SmsLatchingFeature implements FeatureToggle {
    @Override
    public boolean isFeatureEnabled() {
        return ServiceFeatures.isChatFallbackEnabled() && ServiceFeatures.isSmsEnabled();
    }
}
