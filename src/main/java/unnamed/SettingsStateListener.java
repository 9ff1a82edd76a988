package unnamed;

/**
 * Told by the settings sync when the state of the peer settings changed.
 */
public interface SettingsStateListener {
    void onSettingStateChanged();
}
