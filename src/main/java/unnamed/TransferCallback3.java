/*
 * A callback for progress on each URI, reported as an int, and for completion.
 */
package unnamed;

import com.dortatra.wcl.URI;

public interface TransferCallback3 {
    void onComplete();

    void onUriProgress(URI uri, int i);
}
