package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.URI;

import java.util.Set;

/**
 * Receives the participants of a loaded broadcast entry, for instance the ones a revoke still
 * concerns.
 */
public interface ParticipantUrisCallback {
    void onUrisFetched(@NonNull Set<URI> uris);
}
