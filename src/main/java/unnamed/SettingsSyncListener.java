package unnamed;

/**
 * Mirrors settings that arrived by synchronization into the local preferences that read them.
 */
public interface SettingsSyncListener {
    void syncQuickShareSettings();
}
