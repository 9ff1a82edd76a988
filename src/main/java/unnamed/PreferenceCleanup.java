package unnamed;

/**
 * Drops the preference values an object owns when its data is cleaned up.
 */
public interface PreferenceCleanup {
    void cleanup();
}
