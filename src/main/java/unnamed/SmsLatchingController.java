package unnamed;

import androidx.annotation.Nullable;

import com.dortatra.wcl.URI;

/**
 * SMS latching: once a peer has been answered by SMS, the chat with that peer stays on SMS until
 * latching is turned off for it. Listeners hear when a peer becomes latched or is released.
 */
public interface SmsLatchingController {

    void addListener(UriListener listener);

    void removeListener(UriListener listener);

    void activateSmsLatchingForUri(URI uri);

    boolean isSmsLatchingActive(URI uri);

    /**
     * Checks on a worker thread whether SMS content from the peer latches the chat; the callback
     * hears false when the user has to be asked first, true otherwise.
     */
    void checkSmsLatchingState(URI uri, @Nullable LatchResultCallback resultCallback);

    void onSmsLatchingDisabled(URI uri);

    /**
     * Applies the latching mode the user chose for the peer: 1 turns latching on, any other
     * value turns it off.
     */
    void processSmsLatchingOptionForUri(URI uri, int latchingMode);

    interface LatchResultCallback {
        void onResult(boolean resolved);
    }
}
