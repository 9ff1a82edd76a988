package unnamed;

import com.dortatra.wcl.URI;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The event listener of a ContactProfileAdapter: the contact profile screen its rows act on.
 */
public interface ContactProfileListener {

    /**
     * Closes the profile, as when its contact no longer exists.
     */
    void closeProfile();

    /**
     * The capabilities of some of the contact's URIs changed (told by its {@link ContactPointsHelper}).
     */
    void onCapabilitiesUpdated(HashSet<URI> uris);

    /**
     * The contact's URIs followed by its {@link ContactPointsHelper} were replaced.
     */
    void onContactUrisUpdated(List<URI> uris);

    /**
     * Some of the contact's URIs were added to or removed from the blacklist.
     */
    void onBlacklistChanged(Set<URI> uris, boolean blacklisted);
}
