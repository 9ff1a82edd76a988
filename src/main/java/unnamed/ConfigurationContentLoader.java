/*
 * Loads key/value configuration rows from a content provider URI and caches them. getInstance
 * keeps one loader per URI in a static map guarded by the class lock. Each new loader registers a
 * content observer on its URI when it is constructed. loadValues fills cachedValues once using
 * double-checked locking on lock. Because the field is volatile, a published map is visible to
 * other threads without locking.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Binder;
import android.util.Log;

import androidx.annotation.GuardedBy;
import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public final class ConfigurationContentLoader {
  @GuardedBy("ConfigurationContentLoader.class") public static final ArrayMap instances = new ArrayMap();
  public static final String[] PROJECTION = {"key", "value"};
  public final ContentResolver resolver;
  public final Uri uri;
  public final Object lock = new Object();
  @GuardedBy("this")
  public final ArrayList observers = new ArrayList();
  public volatile Map<String, String> cachedValues;

  public ConfigurationContentLoader(ContentResolver resolver, Uri uri) {
    this.resolver = resolver;
    this.uri = uri;
    resolver.registerContentObserver(uri, false, new ConfigurationObserver(this));
  }

  /**
   * If constructing the loader throws SecurityException, the exception is swallowed, nothing is
   * stored for the URI and null is returned. A later call for the same URI tries again.
   */
  public static ConfigurationContentLoader getInstance(final ContentResolver resolver,
                                                       final Uri uri) {
    ConfigurationContentLoader contentLoader;
    synchronized (ConfigurationContentLoader.class) {
      final ArrayMap instances = ConfigurationContentLoader.instances;
      contentLoader = (ConfigurationContentLoader)instances.get(uri);
      try {
        if (contentLoader == null) {
          contentLoader = new ConfigurationContentLoader(resolver, uri);
          instances.put(uri, contentLoader);
        }
      }
      catch (SecurityException e) {
      }
    }
    return contentLoader;
  }

  /**
   * If the read fails, even after the identity retry, null is cached instead of an empty map, so
   * the next call reads the provider again. Callers get an empty map in that case, never null.
   */
  public final Map<String, String> loadValues() {
    Map map = this.cachedValues;
    if (map == null) {
      synchronized (this.lock) {
        // Rechecked under the lock so that two threads racing past the first check read the
        // provider only once.
        map = this.cachedValues;
        if (map == null) {
          try {
            final ConfigurationReader subcallable = new ConfigurationReader(this);
            Object values;
            try {
              values = subcallable.read();
            }
            catch (SecurityException ex) {
              // Retry with the app's own identity instead of the caller's.
              final long clearCallingIdentity = Binder.clearCallingIdentity();
              try {
                values = subcallable.read();
              }
              finally {
                Binder.restoreCallingIdentity(clearCallingIdentity);
              }
            }
            map = (Map) values;
          }
          catch (final SecurityException | SQLiteException e) {
            Log.e("ConfigurationContentLoader", "PhenotypeFlag unable to load ContentProvider, using default values");
            map = null;
          }
          this.cachedValues = map;
        }
      }
    }
    return (map != null) ? map : Collections.emptyMap();
  }
}
