package unnamed;

/**
 * Feature check of the media to non-RCS users setting: the choice between an SMS with a link and
 * an MMS exists only while the operator offers the file transfer SMS fallback. As the reset
 * handler of the quick share audio setting it removes the stored quick share audio choice.
 */
public final class FtNonRcsChecks implements FeatureToggle, ChatbotSettingsListener {
    @Override
    public final boolean isFeatureEnabled() {
        return ServiceFeatures.isFtHttpFallbackEnabled();
    }

    @Override
    public final void onSettingsReset() {
        PreferencesManager.getInstance(false).remove("quick_share_audio");
    }
}
