package unnamed;

import com.dortatra.wcl.URI;

import java.util.List;

/**
 * Told by {@link HiddenConversationsManager} when conversations are hidden or shown again.
 */
public interface HiddenConversationsChangeListener {
    void onUrisUpdated(List<URI> uris, boolean isHidden);
}
