package unnamed;

public final class RoamingAutoAcceptPolicy implements FeatureToggle, ChatbotSettingsListener {

    @Override
    public void resetRoamingAutoAccept() {
        PreferencesManager.getInstance(false).remove("roaming_auto_accept");
        FileTransferHelper.reset();
    }

    @Override
    public boolean isFeatureEnabled() {
        return RemoteConfig.instance.isAvailabilityNotifierEnabled();
    }
}
