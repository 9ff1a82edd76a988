package unnamed;

/**
 * Availability of the "my profile" setting, which shows only while the presence profile is
 * enabled, and the builder step of the emoji code point tables.
 */
public final class AppStartupTasks implements FeatureToggle {

    @Override
    public boolean isFeatureEnabled() {
        return ServiceFeatures.isPresenceProfileEnabled();
    }

    /**
     * Stores the range first..last under key and hands back nextKey, so the calls can be chained
     * with each call giving the key of the range that follows it.
     */
    public static int putEntry(int first, int last, RangeIndexMap map, int key, int nextKey) {
        map.put(key, new CodePointRange(first, last));
        return nextKey;
    }
}
