/*
 * Model loader that accepts any File and opens it through a pluggable opener, so the same loader
 * serves InputStream and ParcelFileDescriptor data. A factory builds the loader, buildLoadData
 * pairs a cache key made from the file with a FileFetcher, and the fetcher opens the file in
 * loadData, hands the result to the callback and closes it in release.
 */
package unnamed;

import android.os.ParcelFileDescriptor;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class FileModelLoader<Data> implements ModelLoader<File, Data> {
    public final FileDataOpener<Data> fetcherFactory;

    /**
     * Strategy for one data type: open must throw FileNotFoundException for a missing file so that
     * loadData can report failure, and close releases what open returned.
     */
    public interface FileDataOpener<Data> {
        void close(Data data) throws IOException;

        Class<Data> getDataClass();

        Data open(File file) throws FileNotFoundException;
    }

    public static final class ParcelFileDescriptorFactory extends FileFactory<ParcelFileDescriptor> {
        public ParcelFileDescriptorFactory(FileDataOpener<ParcelFileDescriptor> fileDataOpener) {
            super(fileDataOpener);
        }
    }

    public static final class InputStreamFactory extends FileFactory<InputStream> {
        public InputStreamFactory(FileDataOpener<InputStream> fileDataOpener) {
            super(fileDataOpener);
        }
    }

    public static class FileFactory<Data> implements ModelLoaderFactory<File, Data> {
        public final FileDataOpener<Data> fetcherFactory;

        public FileFactory(FileDataOpener<Data> fileDataOpener) {
            this.fetcherFactory = fileDataOpener;
        }

        @Override // unnamed.ModelLoaderFactory
        @NonNull
        public final ModelLoader<File, Data> build(@NonNull BinderDelegate factory) {
            return new FileModelLoader<>(this.fetcherFactory);
        }
    }

    public FileModelLoader(FileDataOpener<Data> fileDataOpener) {
        this.fetcherFactory = fileDataOpener;
    }

    @Override // unnamed.ModelLoader
    public final boolean handles(@NonNull File file) {
        return true;
    }

    @Override // unnamed.ModelLoader
    public final ModelLoader.LoadData<Data> buildLoadData(@NonNull File file, int i, int i2, @NonNull LoadOptions options) {
        File file2 = file;
        return new ModelLoader.LoadData<>(new ByteArrayKey2(file2), new FileFetcher<>(file2, this.fetcherFactory));
    }

    public static final class FileFetcher<Data> implements DataFetcher<Data> {
        public Data data;
        public final FileDataOpener<Data> dataOpener;
        public final File file;

        @Override // unnamed.DataFetcher
        public final void cancel() {
        }

        public FileFetcher(File file2, FileDataOpener<Data> fileDataOpener) {
            this.file = file2;
            this.dataOpener = fileDataOpener;
        }

        @Override // unnamed.DataFetcher
        @NonNull
        public final Class<Data> getType() {
            return this.dataOpener.getDataClass();
        }

        @Override // unnamed.DataFetcher
        public final void release() {
            // Only data from a successful open is closed, and close errors are swallowed because
            // release cannot report them.
            Data data2 = this.data;
            if (data2 != null) {
                try {
                    this.dataOpener.close(data2);
                } catch (IOException unused) {
                }
            }
        }

        @Override // unnamed.DataFetcher
        public final void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super Data> callback) {
            Data data2;
            try {
                data2 = this.dataOpener.open(this.file);
                this.data = data2;
            } catch (FileNotFoundException e10) {
                // Level 3 is Log.DEBUG, so the message is written only when debug logging is
                // enabled for the tag.
                if (Log.isLoggable("FileLoader", 3)) {
                    Log.d("FileLoader", "Failed to open file", e10);
                }
                callback.onLoadFailed(e10);
                return;
            }
            // Called outside the try so that an exception thrown by the callback is not taken for
            // an open failure.
            callback.onResourceReady(data2);
        }

        @Override // unnamed.DataFetcher
        @NonNull
        public final DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }
}
