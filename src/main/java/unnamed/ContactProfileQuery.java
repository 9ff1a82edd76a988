/*
 * Queries the loader's content URI with its projection and returns a map from each row's column-0
 * string to its column-1 string. A null cursor or zero rows gives Collections.emptyMap().
 */
package unnamed;

import android.database.Cursor;

import androidx.collection.ArrayMap;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ContactProfileQuery {
    public final ConfigurationContentLoader source;

    public ContactProfileQuery(ConfigurationContentLoader configurationContentLoader) {
        this.source = configurationContentLoader;
    }

    /**
     * The cursor is closed in the finally block on every path after a non-null query. With a
     * duplicate key, a later row overwrites the earlier value.
     */
    public final Object call() {
        ConfigurationContentLoader configurationContentLoader = this.source;
        Cursor query = configurationContentLoader.resolver.query(configurationContentLoader.uri, ConfigurationContentLoader.PROJECTION, null, null, null);
        Map hashMap;
        if (query == null) {
            return Collections.emptyMap();
        }
        try {
            int count = query.getCount();
            if (count == 0) {
                return Collections.emptyMap();
            }
            // Small results use the more compact ArrayMap
            if (count <= 256) {
                hashMap = new ArrayMap(count);
            } else {
                // With load factor 1.0 the table holds count entries without resizing. For
                // example, 300 rows round up to capacity 512, with a threshold of 512.
                hashMap = new HashMap(count, 1.0f);
            }
            while (query.moveToNext()) {
                hashMap.put(query.getString(0), query.getString(1));
            }
            return hashMap;
        } finally {
            query.close();
        }
    }
}
