/*
 * Opens asset files as ParcelFileDescriptors. The constructor passes the asset manager and path to
 * ga. f opens the path with openFd and takes the descriptor from the result. d closes a
 * descriptor, and a reports ParcelFileDescriptor as the data class.
 */
package unnamed;

import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * Fetches {@link ParcelFileDescriptor ParcelFileDescriptors} for asset resources.
 */
public final class ParcelFileDescriptorFetcher extends ga<ParcelFileDescriptor> {

    public ParcelFileDescriptorFetcher(AssetManager assetManager, String assetPath) {
        super(assetManager, assetPath);
    }

    @Override
    public ParcelFileDescriptor f(AssetManager assetManager, String path)
            throws IOException {
        return assetManager.openFd(path).getParcelFileDescriptor();
    }

    @Override
    public void d(ParcelFileDescriptor data) throws IOException {
        data.close();
    }

    @NonNull
    @Override
    public Class<ParcelFileDescriptor> a() {
        return ParcelFileDescriptor.class;
    }
}
