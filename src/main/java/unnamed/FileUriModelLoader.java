/*
 * Image-loader model loader that turns a media store content Uri into a local File. The Factory
 * builds a loader for its context. handles accepts only media store Uris, and buildLoadData pairs
 * a cache key made from the Uri with a FileDataFetcher. That fetcher asks the content resolver for
 * the row's _data column and reports either a File for that path or a failure.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileNotFoundException;

public final class FileUriModelLoader implements ModelLoader {
    public final Context context;

    public FileUriModelLoader(Context context2) {
        this.context = context2;
    }

    @Override // unnamed.ModelLoader
    public final boolean handles(@NonNull Object model) {
        // The model is cast to Uri, so a model of another type throws ClassCastException here.
        return MediaStoreUtils.isMediaStoreUri((Uri) model);
    }

    @Override // unnamed.ModelLoader
    public final ModelLoader.LoadData buildLoadData(@NonNull Object obj, int width, int height, @NonNull LoadOptions options) {
        Uri uri = (Uri) obj;
        // The key is made from the Uri alone, so width, height and options play no part in the key
        // or the fetch.
        return new ModelLoader.LoadData<>(new ByteArrayKey2(uri), new FileDataFetcher(this.context, uri));
    }

    public static final class Factory implements ModelLoaderFactory<Uri, File> {
        public final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Override // unnamed.ModelLoaderFactory
        @NonNull
        public final ModelLoader<Uri, File> build(BinderDelegate multiFactory) {
            return new FileUriModelLoader(this.context);
        }
    }

    public static final class FileDataFetcher implements DataFetcher<File> {
        /**
         * Only the _data column is read, which holds the file path of the media store row.
         */
        public static final String[] PROJECTION = {"_data"};
        public final Context context;
        public final Uri uri;

        public FileDataFetcher(Context context, Uri uri) {
            this.context = context;
            this.uri = uri;
        }

        @Override // unnamed.DataFetcher
        @NonNull
        public final Class<File> getType() {
            return File.class;
        }

        @Override // unnamed.DataFetcher
        public final void cancel() {
        }

        @Override // unnamed.DataFetcher
        public final void loadData(@NonNull Options options, @NonNull DataFetcher.DataCallback<? super File> callback) {
            String filePath = null;
            // Runs on the caller's thread; a null cursor leaves filePath null, which leads to the
            // failure below.
            Cursor cursor = this.context.getContentResolver().query(this.uri, PROJECTION, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        // Only the first row is read. getColumnIndexOrThrow throws
                        // IllegalArgumentException if the column is missing, and the finally block
                        // still closes the cursor.
                        filePath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                    }
                } finally {
                    cursor.close();
                }
            }
            // No row, a null path or an empty path is reported as FileNotFoundException, with the
            // Uri in the message.
            if (TextUtils.isEmpty(filePath)) {
                callback.onLoadFailed(new FileNotFoundException("Failed to find file path for: " + this.uri));
                return;
            }
            callback.onResourceReady(new File(filePath));
        }

        @Override // unnamed.DataFetcher
        @NonNull
        public final DataSource getDataSource() {
            // Reported as a local source because the result points at a file on the device.
            return DataSource.LOCAL;
        }

        @Override // unnamed.DataFetcher
        public final void release() {
        }
    }
}
