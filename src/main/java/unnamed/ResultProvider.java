/*
 * Exposes a CacheStore through a single getter.
 */
package unnamed;

public interface ResultProvider {
    CacheStore getCache();
}
