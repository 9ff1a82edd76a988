/*
 * Resetting settings removes the roaming auto-accept preference and notifies file transfer of the
 * change. The feature counts as enabled exactly when the service is provisioned.
 */
package unnamed;

public final class RoamingAutoAcceptPolicy implements FeatureToggle, ChatbotSettingsListener {

    @Override
    public void onSettingsReset() {
        PreferencesManager.getInstance(false).remove("roaming_auto_accept");
        FileTransferHelper.notifyAutoAcceptSettingChanged();
    }

    @Override
    public boolean isFeatureEnabled() {
        return RemoteConfig.instance.isProvisioned();
    }
}
