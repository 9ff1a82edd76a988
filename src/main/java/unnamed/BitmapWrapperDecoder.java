/*
 * Decodes a source that is a BitmapWrapper into a bitmap resource tied to the shared bitmap pool.
 * handles accepts every source, so a source of any other type fails with a ClassCastException in
 * decode.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.io.IOException;

public final class BitmapWrapperDecoder implements ResourceDecoder {
   public final BitmapPool bitmapPool;

   public BitmapWrapperDecoder(BitmapPool bitmapPool) {
      this.bitmapPool = bitmapPool;
   }

   @Override
   public boolean handles(@NonNull Object source, @NonNull LoadOptions options) throws IOException {
      return true;
   }

   @Override
   public Resource decode(@NonNull Object source, int width, int height, @NonNull LoadOptions options) throws IOException {
      // The requested width and height are ignored, and the wrapped bitmap is used at its own
      // size.
      Bitmap recycleBitmap = ((BitmapWrapper) source).getBitmap();
      return BitmapResourceFactory.create(this.bitmapPool, recycleBitmap);
   }
}
