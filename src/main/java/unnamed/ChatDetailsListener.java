/*
 * Receives presence changes as a map from URI to a pair of PresenceData values, and is annotated
 * for a worker thread.
 */
package unnamed;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.dortatra.wcl.PresenceData;
import com.dortatra.wcl.URI;

import java.util.Map;

public interface ChatDetailsListener {
    @WorkerThread
    void onPresenceUpdate(@NonNull Map<URI, Pair<PresenceData, PresenceData>> map);
}
