/*
 * Supplies the InputStream steps for BaseAssetFetcher: open reads the path from the AssetManager,
 * close5 closes the stream, and getDataClass reports InputStream as the data type.
 */
package unnamed;

import android.content.res.AssetManager;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

public final class AssetStreamFetcher extends BaseAssetFetcher<InputStream> {
    public AssetStreamFetcher(AssetManager assetManager, String assetPath) {
        super(assetManager, assetPath);
    }

    @Override
    public InputStream open(AssetManager assetManager, String path) throws IOException {
        // AssetManager.open throws an IOException when no asset exists at the path.
        return assetManager.open(path);
    }

    @Override
    public void close5(InputStream data) throws IOException {
        ((InputStream) data).close();
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }
}
