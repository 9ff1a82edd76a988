package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.URI;

import java.util.Set;

/**
 * Receives the participant URIs an entry is to be sent to again (see ChatController's broadcast
 * resend).
 */
public interface UriSetListener {
    void onUrisReceived(@NonNull Set<URI> uris);
}
