/*
 * Reads every row of a content provider URI into a HashMap as key/value string pairs. loadFlags
 * queries only the key and value columns and builds a fresh map on each call. The resolver and URI
 * passed to the constructor stay fixed for the loader's lifetime.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.GuardedBy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class ConfigurationContentLoader2 {
    public final ContentResolver resolver;
    public final Uri uri;
    public final ConfigurationObserver observer;
    public final Object cacheLock = new Object();
    public final Object listenersLock = new Object();
    @GuardedBy("listenersLock")
    public final ArrayList listeners = new ArrayList();
    public volatile HashMap flagValues;
    /**
     * Shared map of loaders keyed by their URI.
     */
    public static final ConcurrentHashMap<Uri, ConfigurationContentLoader2> loaders = new ConcurrentHashMap<>();
    public static final String[] PROJECTION_COLUMNS = {"key", "value"};

    public ConfigurationContentLoader2(ContentResolver contentResolver, Uri uri) {
        this.resolver = contentResolver;
        this.uri = uri;
        this.observer = new ConfigurationObserver(this);
    }

    /**
     * A later row overwrites an earlier one with the same key. A null cursor gives an empty map,
     * and the cursor is closed even if reading fails.
     */
    public final HashMap loadFlags() {
        HashMap map = null;
        try {
            HashMap map2 = new HashMap();
            Cursor query = this.resolver.query(this.uri, PROJECTION_COLUMNS, null, null, null);
            if (query != null) {
                try {
                    while (query.moveToNext()) {
                        map2.put(query.getString(0), query.getString(1));
                    }
                } finally {
                    query.close();
                }
            }
            return map2;
        } catch (SecurityException | SQLiteException e) {
            Log.e("ConfigurationContentLoader", "PhenotypeFlag unable to load ContentProvider, using default values");
            return map;
        }
    }
}
