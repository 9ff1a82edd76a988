/*
 * Returns one flag's String value, looked up by the flag's name in a map. The loader caches that
 * map in flagValues and loads it lazily while holding cacheLock.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class PhenotypeMapSupplier implements ValueSupplier {

    public final FlagBase2 flags;
    public final ConfigurationContentLoader2 cacheHolder;

    public PhenotypeMapSupplier(FlagBase2 flags, ConfigurationContentLoader2 cacheHolder) {
        this.flags = flags;
        this.cacheHolder = cacheHolder;
    }

    @Override
    public final Object get() {
        FlagBase2 flag = this.flags;
        ConfigurationContentLoader2 loader = this.cacheHolder;

        Map map;
        // With caching disabled for debugging, always reload instead of using the cached map
        if (FlagBase2.canReadFlags()
                ? ((Boolean) FlagBase2.readFlag(new FlagSpec("gms:phenotype:phenotype_flag:debug_disable_caching"))).booleanValue()
                : false) {
            map = loader.loadFlags();
        } else {
            map = loader.flagValues;
        }

        // flagValues is read again inside the lock, so a thread that waited reuses a map another
        // thread stored instead of loading it again.
        if (map == null) {
            synchronized (loader.cacheLock) {
                map = loader.flagValues;
                if (map == null) {
                    HashMap loaded = loader.loadFlags();
                    map = loaded;
                    loader.flagValues = loaded;
                }
            }
        }

        // A null map is treated as empty, giving null. A value that is not a String makes the cast
        // throw.
        return (String) (map == null ? Collections.emptyMap() : map).get(flag.name);
    }
}
