package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;

/**
 * Builds the MMS part of an image file: the file itself when it fits the message, or a JPEG copy
 * shrunk until it fits the byte limit.
 */
public final class ImagePartFactory {

    private static final String TAG = "ImagePartFactory";

    public final Context context;
    public final Uri uri;

    public ImagePartFactory(@NonNull Context context, @NonNull Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    /**
     * The image as it is: the part only names the file, whose data is read from the URI when the
     * message is sent.
     */
    @NonNull
    public PduPart createPart() {
        PduPart part = newPart(getMimeType());
        part.dataUri = uri;
        return part;
    }

    /**
     * A JPEG copy of the image at most byteLimit bytes long, encoded at quality 50 and shrunk to
     * 95% on each side until it fits, as ImageResizer does for files. Null when the image can't
     * be decoded or doesn't fit at any size.
     */
    @Nullable
    public PduPart createPart(int byteLimit) {
        Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath());
        if (bitmap == null) {
            UiLog.warn(TAG, "createPart", "Failed to decode image. uri=" + uri);
            return null;
        }
        byte[] data = compress(bitmap);
        while (data.length > byteLimit) {
            int width = (int) (bitmap.getWidth() * 0.95);
            int height = (int) (bitmap.getHeight() * 0.95);
            if (width <= 0 || height <= 0) {
                UiLog.warn(TAG, "createPart", "Image doesn't fit the limit. limit=" + byteLimit);
                bitmap.recycle();
                return null;
            }
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
            bitmap.recycle();
            bitmap = scaled;
            data = compress(bitmap);
        }
        bitmap.recycle();
        UiLog.debug(TAG, "createPart", "Image resized to " + data.length + " bytes. limit=" + byteLimit);
        PduPart part = newPart("image/jpeg");
        part.setData(data);
        return part;
    }

    private PduPart newPart(@NonNull String contentType) {
        PduPart part = new PduPart();
        String fileName = uri.getLastPathSegment();
        if (fileName != null) {
            part.setFilename(fileName.getBytes());
            part.setName(fileName.getBytes());
        }
        part.setContentType(contentType.getBytes());
        return part;
    }

    private static byte[] compress(@NonNull Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
        return out.toByteArray();
    }

    @NonNull
    private String getMimeType() {
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return mimeType != null ? mimeType : "image/jpeg";
    }
}
