/*
 * Compresses a wrapped Bitmap with the format and quality fixed in the constructor, calls a() on
 * the source wrapper, and returns the bytes in a new s50 wrapper.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;

/**
 * Converts {@link android.graphics.Bitmap}s to byte arrays by compressing them as JPEG at quality 100.
 */
public final class BitmapBytesTranscoder implements i05<Bitmap, byte[]> {
  public final Bitmap.CompressFormat compressFormat;
  public final int quality;

  public BitmapBytesTranscoder() {
    this.compressFormat = Bitmap.CompressFormat.JPEG;
    this.quality = 100;
  }

  @Nullable
  @Override
  public final uz4<byte[]> d(@NonNull uz4<Bitmap> toTranscode, @NonNull de4 options) {
    Bitmap bitmap = toTranscode.get();
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    bitmap.compress(compressFormat, quality, os);
    // Called only after compress has finished reading the bitmap, so the bitmap is not touched
    // after this call.
    toTranscode.a();
    return new s50(os.toByteArray());
  }
}
