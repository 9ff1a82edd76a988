/*
 * Loader that returns its stored ByteBuffer rewound to position zero, together with a factory that
 * wraps any ByteBuffer passed as data. release leaves the buffer untouched.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferWrapper implements Loader {
    public final ByteBuffer buffer;

    public ByteBufferWrapper(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @NonNull
    @Override
    public Object load() throws IOException {
        ByteBuffer buffer = this.buffer;
        ((Buffer) buffer).position(0);
        return buffer;
    }

    @Override
    public void release() {

    }

    public static final class ByteBufferFactory implements Loader.LoaderFactory {
        @NonNull
        @Override
        public Loader create(Object data) {
            // Data that is not a ByteBuffer throws ClassCastException here.
            ByteBuffer buffer = (ByteBuffer) data;
            return new ByteBufferWrapper(buffer);
        }

        @NonNull
        @Override
        public Class<ByteBuffer> getDataType() {
            return ByteBuffer.class;
        }
    }
}
