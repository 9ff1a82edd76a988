package unnamed;

import com.dortatra.wcl.COMLibApp;

/**
 * Reset listener of the block unknown senders setting declared in SettingsInitializer: drops the
 * stored choice, so the setting's declared default applies again, and tells the core settings as
 * saving the choice does (BlockUnknownSendersSetting).
 */
public final class BlockUnknownCallback implements ChatbotSettingsListener {
    @Override
    public void onSettingsReset() {
        PreferencesManager.getInstance(false).remove("block_unknown_sender");
        COMLibApp.getCoreSettings().notifySettingChanged(0);
    }
}
