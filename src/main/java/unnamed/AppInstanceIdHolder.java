/*
 * Keeps the preference store and the fixed key for an app instance id, with a cached id and an
 * initialized flag left at their defaults.
 */
package unnamed;

public final class AppInstanceIdHolder {
    public boolean initialized;
    public String cachedId;
    public final PreferenceStore repository;
    public final String instanceIdKey;

    public AppInstanceIdHolder(PreferenceStore preferenceStore) {
        this.repository = preferenceStore;
        Preconditions.checkNotEmpty("app_instance_id");
        this.instanceIdKey = "app_instance_id";
    }
}
