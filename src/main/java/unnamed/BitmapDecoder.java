/*
 * Wraps an already decoded Bitmap as a Resource without touching pixels. handles accepts every
 * source, and decode casts the source to Bitmap and wraps it in a BitmapResource, ignoring width,
 * height and options. A non-Bitmap source therefore fails in decode with a ClassCastException. The
 * wrapper hands back the same Bitmap from get and takes its size from Util.d.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.io.IOException;

public final class BitmapDecoder implements ResourceDecoder {

    @Override
    public boolean handles(@NonNull Object source, @NonNull LoadOptions options) throws IOException {
        // No check is made here, so a source of the wrong type is only caught later by the cast in
        // decode.
        return true;
    }

    @Override
    public Resource decode(@NonNull Object source, int width, int height, @NonNull LoadOptions options) throws IOException {
        Bitmap bitmap = (Bitmap) source;
        return new BitmapResource(bitmap);
    }

    public static final class BitmapResource implements Resource {
        public final Bitmap bitmap;

        public BitmapResource(@NonNull Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public void recycle() {

        }

        @Override
        public int getSize() {
            return Util.d(bitmap);
        }

        @NonNull
        @Override
        public Class<Bitmap> getResourceClass() {
            return Bitmap.class;
        }

        @NonNull
        @Override
        public Object get() {
            return bitmap;
        }
    }
}
