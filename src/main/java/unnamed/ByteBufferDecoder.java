package unnamed;

import java.nio.ByteBuffer;

/**
 * A converter that wraps byte data in a {@link ByteBuffer}
 */
public final class ByteBufferDecoder implements ByteArrayLoader.Converter<ByteBuffer> {

    @Override
    public final Class<ByteBuffer> getDataClass() {
        return ByteBuffer.class;
    }

    @Override
    public final ByteBuffer convert(byte[] model) {
        // Wraps without copying, so later changes to the array show through the buffer.
        return ByteBuffer.wrap(model);
    }
}
