package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Resolves a UriResource of a local file ("file" uri) through FileUriHandler; a missing file
 * throws, which fails the whole request.
 */
public final class FileUriResourceHandler implements ResourceAgentProvider {

    @Override
    public boolean supports(@NonNull ParcelableHolder holder) {
        return holder instanceof UriResource
                && "file".equalsIgnoreCase(((UriResource) holder).value.getScheme());
    }

    @NonNull
    @Override
    public List<FileResult> loadServices(@NonNull Context context, @NonNull ParcelableHolder holder) {
        UiLog.debug("FileUriResourceHandler", "getResourceData", "resource=" + holder);
        final Uri uri = ((UriResource) holder).value;
        return ListUtils2.listOf(new FileUriHandler().openDescriptor(context, uri));
    }
}
