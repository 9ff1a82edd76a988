/*
 * Adapts a decoder that yields Bitmaps into one that yields BitmapDrawables. canDecode is answered
 * by the wrapped decoder unchanged. decode runs the wrapped decoder with the same source, size and
 * options, then wraps the Bitmap resource it gets together with the stored Resources.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * An {@link DataDecoder} that decodes {@link android.graphics.drawable.BitmapDrawable}s
 * from {@link Bitmap}s obtained using the given wrapped decoder.
 *
 * @param <DataType> The type of data that will be decoded.
 */
public final class BitmapDrawableWrappingDecoder<DataType> implements DataDecoder<DataType, BitmapDrawable> {
    /**
     * Passed to every DrawableResourceWrapper that decode creates.
     */
    public final Resources      resources;
    public final DataDecoder<DataType, Bitmap> bitmapDecoder;

    public BitmapDrawableWrappingDecoder(@NonNull Resources resources, @NonNull
            DataDecoder<DataType, Bitmap> bitmapDecoder) {
        this.resources = resources;
        this.bitmapDecoder = bitmapDecoder;
    }

    @Override
    public final boolean canDecode(@NonNull DataType source, @NonNull
            DecodeOptions options) throws IOException {
        return bitmapDecoder.canDecode(source, options);
    }

    @Override
    public final DecodedResource<BitmapDrawable> decode(@NonNull DataType source, int width, int height,  @NonNull
            DecodeOptions options) throws IOException {
        final DecodedResource<Bitmap> bitmapResource = bitmapDecoder.decode(source, width, height, options);
        // A null result from the wrapped decoder is returned as null rather than wrapped, so
        // callers still have to check for null.
        return bitmapResource != null ? new DrawableResourceWrapper(resources, bitmapResource) : null;
    }
}
