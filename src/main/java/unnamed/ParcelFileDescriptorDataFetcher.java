/*
 * Fetcher that opens a content URI read-only as a ParcelFileDescriptor through the content
 * resolver, and closes that descriptor when the resource is released.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class ParcelFileDescriptorDataFetcher extends UriResourceFetcher<ParcelFileDescriptor> {
    public ParcelFileDescriptorDataFetcher(ContentResolver contentResolver, Uri uri) {
        super(contentResolver, uri);
    }

    @Override
    @NonNull
    public final Class<ParcelFileDescriptor> getType() {
        return ParcelFileDescriptor.class;
    }

    @Override
    public final void closeResource(ParcelFileDescriptor parcelFileDescriptor) throws IOException {
        parcelFileDescriptor.close();
    }

    @Override
    public final Object openFile(ContentResolver contentResolver, Uri uri) throws FileNotFoundException {
        AssetFileDescriptor openAssetFileDescriptor = contentResolver.openAssetFileDescriptor(uri, "r");
        // The resolver can return null instead of throwing; that case becomes a
        // FileNotFoundException naming the URI.
        if (openAssetFileDescriptor != null) {
            // Only the inner ParcelFileDescriptor is returned; the AssetFileDescriptor wrapper is
            // not kept.
            return openAssetFileDescriptor.getParcelFileDescriptor();
        }
        throw new FileNotFoundException(ChatbotFeatureController.appendUri(uri, "FileDescriptor is null for: "));
    }
}
