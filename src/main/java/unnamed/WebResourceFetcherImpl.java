package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Resolves a UriResource of a web address ("http"/"https" uri) through HttpUriHandler, which asks
 * the server for the final address and content type; the file itself is downloaded later from the
 * resulting UrlData.
 */
public final class WebResourceFetcherImpl implements ResourceAgentProvider {

    @Override
    public boolean supports(@NonNull ParcelableHolder holder) {
        if (!(holder instanceof UriResource)) {
            return false;
        }
        final String scheme = ((UriResource) holder).value.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @NonNull
    @Override
    public List<FileResult> loadServices(@NonNull Context context, @NonNull ParcelableHolder holder) {
        UiLog.debug("WebResourceFetcherImpl", "getResourceData", "resource=" + holder);
        final Uri uri = ((UriResource) holder).value;
        return ListUtils2.listOf(new HttpUriHandler().openDescriptor(context, uri));
    }
}
