package unnamed;

import android.content.res.AssetManager;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * Loads an asset of the app through the subclass, and closes it when the load is cleaned up.
 */
public abstract class BaseAssetFetcher<T> implements DataFetcher<T> {
    public final AssetManager assetManager;
    public final String assetPath;
    public T data;

    public BaseAssetFetcher(AssetManager assetManager, String assetPath) {
        this.assetManager = assetManager;
        this.assetPath = assetPath;
    }

    public abstract T open(AssetManager assetManager, String path) throws IOException;

    public abstract void close5(T data) throws IOException;

    @Override
    public final void loadData(@NonNull Priority priority, @NonNull DataCallback<? super T> callback) {
        try {
            data = open(assetManager, assetPath);
        } catch (IOException e) {
            UiLog.debug("AssetPathFetcher", "loadData", "Failed to load data from asset manager: " + e);
            callback.onLoadFailed(e);
            return;
        }
        callback.onResourceReady(data);
    }

    @Override
    public final void cleanup() {
        if (data == null) {
            return;
        }
        try {
            close5(data);
        } catch (IOException e) {
            UiLog.debug("AssetPathFetcher", "cleanup", "Failed to close asset " + assetPath + ": " + e);
        }
    }

    @Override
    public final void cancel() {
        // An asset opens at once, so there is no load in flight to stop.
    }

    @NonNull
    @Override
    public final DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
