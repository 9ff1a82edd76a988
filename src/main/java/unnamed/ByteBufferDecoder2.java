/*
 * Decodes a ByteBuffer source into a resource by wrapping it in a stream and handing that stream
 * to the shared Downsampler with its no-op callbacks. handles accepts every source.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class ByteBufferDecoder2 implements ResourceDecoder {
    public final Downsampler downsampler;

    public ByteBufferDecoder2(Downsampler downsampler) {
        this.downsampler = downsampler;
    }

    @Override
    public final boolean handles(@NonNull Object source, @NonNull LoadOptions options) throws IOException {
        // The cast throws ClassCastException for any source that is not a ByteBuffer.
        ByteBuffer buffer = (ByteBuffer) source;
        this.downsampler.getClass();

        return true;
    }

    @Override
    public final DecodedResource decode(@NonNull Object source, int width, int height, @NonNull LoadOptions options) throws IOException {
        ByteBuffer buffer = (ByteBuffer) source;
        int bufferSize = ByteBufferUtils.BUFFER_SIZE;
        ByteBufferUtils.ByteBufferStream byteBufferStream = new ByteBufferUtils.ByteBufferStream(buffer);

        // Width, height and options pass through unchanged, and the Downsampler does all sizing
        // and decoding.
        return this.downsampler.decode(byteBufferStream, width, height, options, Downsampler.NO_OP_CALLBACKS);
    }
}
