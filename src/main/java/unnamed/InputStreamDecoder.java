package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * A converter from byte data to an input stream.
 */
public final class InputStreamDecoder implements ByteArrayLoader.Converter<InputStream> {

    @Override
    public final Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public final InputStream convert(byte[] model) {
        // The stream reads straight from the given array, so no bytes are copied up front.
        return new ByteArrayInputStream(model);
    }
}
