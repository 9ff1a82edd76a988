/*
 * Model loader that turns an in-memory byte array into another data type through a pluggable
 * Converter. buildLoadData pairs an ObjectKey for the array with a Fetcher, and the Fetcher's
 * loadData converts the bytes on the calling thread and hands the result straight to the callback.
 * The two nested factories build loaders with an InputStreamDecoder or a ByteBufferDecoder, which
 * give InputStream or ByteBuffer output.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * A generic loader that wraps a {@link Converter} for converting bytes into a usable data type.
 *
 * @param <Data> The type of data the loader will return.
 */
public final class ByteArrayLoader<Data> implements ModelLoader<byte[], Data> {

    /**
     * Strategy that fixes the output type. getDataClass must report the class that convert
     * actually returns, because the Fetcher passes it on as its own data class.
     */
    public interface Converter<Data> {

        Class<Data> getDataClass();

        Data convert(byte[] model);
    }

    public static final class Fetcher<Data> implements DataFetcher<Data> {

        public final byte[] model;
        public final ByteArrayLoader.Converter<Data> converter;

        public Fetcher(byte[] model, ByteArrayLoader.Converter<Data> converter) {
            this.model = model;
            this.converter = converter;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super Data> callback) {
            // The result is delivered before loadData returns. An exception thrown by convert is
            // not caught here and reaches the caller of loadData.
            callback.onDataReady(converter.convert(model));
        }

        /**
         * Nothing can be in flight to cancel, because loadData finishes before it returns.
         */
        @Override
        public void cancel() {
            // Do nothing.
        }

        @Override
        public void cleanup() {
            // Do nothing.
        }

        @NonNull
        @Override
        public Class<Data> getDataClass() {
            return converter.getDataClass();
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            // Reported as local because the bytes are already in memory.
            return DataSource.LOCAL;
        }
    }

    public final ByteArrayLoader.Converter<Data> converter;

    public ByteArrayLoader(ByteArrayLoader.Converter<Data> converter) {
        this.converter = converter;
    }

    @Override
    public LoadData<Data> buildLoadData(
            @NonNull byte[] model, int width, int height, @NonNull Options options) {
        // The key wraps the array object itself. Width, height and options play no part in either
        // the key or the conversion.
        return new LoadData<>(
                        new ObjectKey(model),
                        new ByteArrayLoader.Fetcher<Data>(model, converter));
    }

    @Override
    public boolean handles(@NonNull byte[] model) {
        // Every byte array is accepted, including an empty one.
        return true;
    }

    /**
     * Factory for loading {@link InputStream}s from byte arrays.
     */
    public static final class StreamFactory
            implements ModelLoaderFactory<byte[], InputStream> {

        @NonNull
        @Override
        public ModelLoader<byte[], InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new ByteArrayLoader<>(new InputStreamDecoder());
        }
    }

    /**
     * Factory for loading {@link ByteBuffer}s from byte arrays.
     */
    public static final class ByteBufferFactory
            implements ModelLoaderFactory<byte[], ByteBuffer> {
        @NonNull
        @Override
        public ModelLoader<byte[], ByteBuffer> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new ByteArrayLoader<>(new ByteBufferDecoder());
        }
    }
}
