package unnamed;

import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.api.enrichedcalling.callcomposer.EnrichedCallingCallComposer;
import com.dortatra.wcl.api.enrichedcalling.postcall.EnrichedCallingPostCall;

/**
 * Enriched-calling events of the peer an {@link EnrichedCallingController} follows. A screen that
 * also implements {@link SharedSketchListener} / {@link MapStateCallback} gets the shared sketch /
 * map events too.
 */
public interface EnrichedCallingListener {

    /** A call composer (subject, picture, location, importance) came in from the peer. */
    default void onEnrichedCallingCallAdded(EnrichedCallingCallComposer call, FileTransferInfo transfer) {
        // optional
    }

    /** A post-call note of the peer started transferring. */
    default void onPostCallAdded(EnrichedCallingPostCall call, FileTransferInfo fileTransferInfo) {
        // optional
    }

    /** A post-call note of the peer changed state (its transfer completed). */
    default void onPostCallStateChanged(EnrichedCallingPostCall call, FileTransferInfo fileTransferInfo) {
        // optional
    }
}
