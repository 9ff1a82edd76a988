/*
 * Base fetcher that opens a local Uri through a subclass's openFile, stores the opened object in
 * data and reports it to the callback. cleanup later hands that object to the subclass's close.
 * Calling cleanup before loadData has stored anything does nothing, because data is still null.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class LocalUriFetcher<T> implements DataFetcher<T> {
    public final Uri uri;
    public final ContentResolver contentResolver;
    public T data;

    public LocalUriFetcher(ContentResolver contentResolver, Uri uri) {
        this.contentResolver = contentResolver;
        this.uri = uri;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void loadData(@NonNull Priority priority, @NonNull DataCallback<? super T> callback) {
        // Only FileNotFoundException is caught. It is logged at debug level when that level is
        // enabled and reported through onLoadFailed, and onResourceReady is then skipped.
        try {
            data = (T) openFile(contentResolver, uri);
        } catch (FileNotFoundException e) {
            if (Log.isLoggable("LocalUriFetcher", Log.DEBUG)) {
                Log.d("LocalUriFetcher", "Failed to open Uri", e);
            }
            callback.onLoadFailed(e);
            return;
        }
        callback.onResourceReady(data);
    }

    public abstract Object openFile(ContentResolver contentResolver, Uri uri) throws FileNotFoundException;

    public abstract void close(T data) throws IOException;

    @Override
    public final void cleanup() {
        if (data != null) {
            try {
                // Close failures are swallowed, so cleanup never throws an IOException.
                close(data);
            } catch (IOException e) {
                // Ignored.
            }
        }
    }

    @Override
    public final void cancel() {
    }

    @NonNull
    @Override
    public final DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
