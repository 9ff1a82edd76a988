/*
 * BaseCache that adds a public ResponseFactory, created for each instance as store.
 */
package unnamed;

public final class PreferenceCache extends BaseCache {
    public final ResponseFactory store = new ResponseFactory<>();
}
