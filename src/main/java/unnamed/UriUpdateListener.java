package unnamed;

import com.dortatra.wcl.URI;

/**
 * The interface to be called when the wrapped {@link URI URI} is changed.
 */
public interface UriUpdateListener {

  /**
   * Invoked when the URI was updated.
   *
   * @param uri the new wrapped URI which was updated
   * @param isSimStateChanged true if the sim state is changed
   */
  void onUriUpdated(URI uri, boolean isSimStateChanged);
}
