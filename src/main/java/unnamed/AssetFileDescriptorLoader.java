/*
 * Opens a content URI as a read-only AssetFileDescriptor through the LocalUriFetcher hooks, and
 * closes it through the matching close hook.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class AssetFileDescriptorLoader extends LocalUriFetcher {
    public AssetFileDescriptorLoader(ContentResolver contentResolver, Uri uri) {
        super(contentResolver, uri);
    }

    /**
     * The data passed here must be the descriptor that openFile returned, or the cast fails.
     */
    @Override
    public final void close2(Object data) throws IOException {
        ((AssetFileDescriptor)data).close();
    }

    @Override
    public final Object openFile(ContentResolver contentResolver, Uri uri) throws FileNotFoundException {
        AssetFileDescriptor descriptor = contentResolver.openAssetFileDescriptor(uri, "r");
        if (descriptor != null) {
            return descriptor;
        }
        // A null descriptor from the resolver becomes a FileNotFoundException whose message
        // includes the URI, so callers see one failure type.
        throw new FileNotFoundException(ChatbotFeatureController.appendUri(uri, "FileDescriptor is null for: "));
    }

    @NonNull
    @Override
    public final Class<AssetFileDescriptor> getDataClass() {
        return AssetFileDescriptor.class;
    }
}
