package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Resolves a UriResource of the device's own providers (gallery, camera, documents and downloads
 * content): the first of the UriHandlers that can handle the uri opens its descriptor. File and
 * web uris are left to FileUriResourceHandler and WebResourceFetcherImpl.
 */
public final class LocalImageProvider implements ResourceAgentProvider {

    @Override
    public boolean supports(@NonNull ParcelableHolder holder) {
        if (!(holder instanceof UriResource)) {
            return false;
        }
        final Uri uri = ((UriResource) holder).value;
        final String scheme = uri.getScheme();
        return !"file".equalsIgnoreCase(scheme) && !"http".equalsIgnoreCase(scheme)
                && !"https".equalsIgnoreCase(scheme);
    }

    @NonNull
    @Override
    public List<FileResult> loadServices(@NonNull Context context, @NonNull ParcelableHolder holder) {
        UiLog.debug("LocalImageProvider", "getResourceData", "resource=" + holder);
        final Uri uri = ((UriResource) holder).value;
        for (UriHandler handler : UriHandlers.handlers) {
            if (handler.canHandle(context, uri)) {
                return ListUtils2.listOf(handler.openDescriptor(context, uri));
            }
        }
        // An unresolvable uri is an error, not an empty result.
        throw new RuntimeException("No handler found for uri=" + uri);
    }
}
