/*
 * A Glide image header parser that reports an unknown image type for every input. Its only real
 * work is reading the EXIF orientation from an InputStream through ExifInterface.
 */
package unnamed;

import android.media.ExifInterface;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

@RequiresApi(Build.VERSION_CODES.O_MR1)
public final class ExifImageHeaderParser implements ImageHeaderParser {

    @Override
    @NonNull
    public final ImageType a(@NonNull ByteBuffer buffer) throws IOException {
        return ImageType.UNKNOWN;
    }

    @Override
    @NonNull
    public final ImageType b(@NonNull InputStream is) throws IOException {
        return ImageType.UNKNOWN;
    }

    /**
     * Returns the EXIF orientation tag. A missing tag is read as ORIENTATION_NORMAL (1), and
     * ORIENTATION_UNDEFINED (0) is mapped to -1, so a file tagged 6 yields 6.
     */
    @Override
    public final int c(@NonNull InputStream is, @NonNull ObjectPool pool) throws IOException {
        ExifInterface exifInterface = new ExifInterface(is);
        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        return (orientation == ExifInterface.ORIENTATION_UNDEFINED) ? -1 : orientation;
    }
}
