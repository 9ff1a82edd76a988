/*
 * Holds one PreferenceCache, created with the holder and never replaced.
 */
package unnamed;

public final class StateHolder2 {
    public final PreferenceCache state = new PreferenceCache();
}
