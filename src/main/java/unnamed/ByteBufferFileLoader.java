/*
 * Turns a File model into a ByteBuffer for a model-loading pipeline. The Factory builds a new
 * loader, buildLoadData keys each request by an ObjectKey of the file and pairs it with a
 * ByteBufferFetcher, and the fetcher's loadData obtains a MappedByteBuffer through
 * ByteBufferUtil.fromFile. The result goes to the data callback, and the fetcher reports it as
 * local data.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;

public final class ByteBufferFileLoader implements ModelLoader {
    private static final String TAG = "ByteBufferFileLoader";

    public static final class ByteBufferFetcher implements DataFetcher<ByteBuffer> {
        public final File file;

        public ByteBufferFetcher(File file) {
            this.file = file;
        }

        /**
         * Nothing to cancel or release, since the fetcher holds only the file reference and
         * loadData finishes before returning.
         */
        @Override
        public void cancel() {
        }

        @Override
        @NonNull
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super ByteBuffer> dataCallback) {
            MappedByteBuffer fileData;
            try {
                // Runs synchronously on the caller's thread, and the callback gets exactly one of
                // onLoadFailed or onDataReady; the early return keeps a failed read from also
                // reporting data.
                fileData = ByteBufferUtil.fromFile(file);
            } catch (IOException e) {
                // The stack trace is logged only when DEBUG is loggable for this tag.
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Failed to obtain ByteBuffer for file", e);
                }
                dataCallback.onLoadFailed(e);
                return;
            }
            dataCallback.onDataReady(fileData);
        }

        @Override
        public void cleanup() {
        }

        @Override
        @NonNull
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }

    public static final class Factory implements ModelLoaderFactory<File, ByteBuffer> {
        @Override
        @NonNull
        public ModelLoader<File, ByteBuffer> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new ByteBufferFileLoader();
        }
    }

    @Override
    public ModelLoader.LoadData buildLoadData(@NonNull Object model, int width, int height, @NonNull Options options) {
        // The cast requires a File model, and any other type throws ClassCastException here.
        File file = (File) model;
        return new ModelLoader.LoadData<>(new ObjectKey(file), new ByteBufferFetcher(file));
    }

    @Override
    public boolean handles(@NonNull Object model) {
        // Every File model is accepted, and a non-File throws at the cast rather than returning
        // false.
        File file = (File) model;
        return true;
    }
}
