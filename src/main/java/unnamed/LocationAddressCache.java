/*
 * LRU cache of location addresses keyed by string ID. sizeOf returns 1 for every entry, so maxSize
 * counts entries rather than bytes.
 */
package unnamed;

import android.util.LruCache;

import com.lanretix.android.cmail.location.db.LocationAddress;

public final class LocationAddressCache extends LruCache {
    @Override
    public final int sizeOf(Object key, Object value) {
        String locationId = (String) key;
        LocationAddress locationAddress = (LocationAddress) value;

        return 1;
    }

    public LocationAddressCache(int maxSize) {
        super(maxSize);
    }
}
