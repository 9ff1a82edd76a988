/*
 * Receives a finished transfer's URI and whether the file already existed, or a cancellation.
 */
package unnamed;

import com.dortatra.wcl.URI;

public interface ChatMuteStateListener {
    void onTransferFinished(URI uri, boolean isExistingFile);

    void onCancelled();
}
