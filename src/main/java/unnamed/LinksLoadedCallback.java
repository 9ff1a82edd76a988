package unnamed;

import androidx.annotation.Nullable;

import java.net.URL;

/**
 * Result of fetching the preview content of a link: the content on success, or null and the
 * loading error code.
 */
public interface LinksLoadedCallback {

    void onLinksLoaded(@Nullable URL originalUrl, @Nullable ContentInfo result, int error);
}
