package unnamed;

import android.location.Location;
import android.util.LruCache;

import java.util.List;

/**
 * LRU cache of location lists, where every entry counts as one.
 *
 */
public final class LocationCache extends LruCache<Location, List> {

  /**
   * Default constructor.
   *
   * @param maxSize The max number of objects that the LRU cache can contain.
   */
  public LocationCache(int maxSize) {
    super(maxSize);
  }

  @Override
  public int sizeOf(Location key, List entry) {
    // Each entry counts as one, so maxSize caps the number of entries, not memory.
    return 1;
  }
}
