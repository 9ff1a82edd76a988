/*
 * Contract for requesting the capabilities of a URI with a listener, optionally forced, and for
 * stopping requests.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.dortatra.wcl.URI;

public interface CapabilitiesRequester {

    void requestCapabilities(@NonNull URI uri, @NonNull ChatbotSmsDiscoveredListener changeListener, boolean force);

    void stop();
}
