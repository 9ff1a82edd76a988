package unnamed;

/**
 * Reset of the Wi-Fi auto download setting: removes the stored choice, so the operator's
 * auto-accept configuration applies again, and hands the new values to the library.
 */
public final class FtWifiEnabled implements ChatbotSettingsListener {

    @Override
    public void onSettingsReset() {
        PreferencesManager.getInstance(false).remove("ft_auto_accept");
        FileTransferHelper.notifyAutoAcceptSettingChanged();
    }
}
