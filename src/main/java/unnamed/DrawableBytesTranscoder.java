/*
 * Encodes a drawable resource to bytes, choosing the encoder by the drawable's concrete type.
 * BitmapDrawable goes through the bitmap encoder and GifImageDrawable through the GIF encoder.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DrawableBytesTranscoder implements ResourceTransformer<Drawable, byte[]> {
    public final BitmapPool bitmapPool;
    public final ResourceTransformer<Bitmap, byte[]> bitmapEncoder;
    public final ResourceTransformer<GifImageDrawable, byte[]> gifEncoder;

    public DrawableBytesTranscoder(@NonNull BitmapPool bitmapPool, @NonNull BitmapBytesTranscoder bitmapEncoder, @NonNull ByteBufferDecoder gifEncoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapEncoder = bitmapEncoder;
        this.gifEncoder = gifEncoder;
    }

    @Override // unnamed.ResourceTransformer
    @Nullable
    public final Resource<byte[]> transform(@NonNull Resource<Drawable> resource, @NonNull LoadOptions options) {
        Drawable drawable = resource.get();
        if (drawable instanceof BitmapDrawable) {
            // The bitmap is wrapped in a resource tied to the pool, so the bitmap encoder receives
            // the Resource<Bitmap> it expects instead of the drawable.
            return this.bitmapEncoder.transform(BitmapResource.obtain(this.bitmapPool, ((BitmapDrawable) drawable).getBitmap()), options);
        }
        if (drawable instanceof GifImageDrawable) {
            // The original resource is passed on unchanged, only re-typed, because the instanceof
            // check above proves it holds a GifImageDrawable.
            return this.gifEncoder.transform((Resource<GifImageDrawable>) (Resource) resource, options);
        }
        // Any other drawable type yields null, meaning it has no byte form here.
        return null;
    }
}
