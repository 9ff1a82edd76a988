/*
 * Saves captured JPEG bytes. It names the file IMG_ plus the formatted current time with a .jpg
 * suffix, obtains a location from FileLocatorHolder, then writes and closes the data there,
 * keeping the path in savedPath. It then reopens the stored file read-only to read its EXIF
 * orientation. If that orientation implies a rotation, the angle is written to the media store as
 * the orientation value.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.datetime.DateTimeFormatter;
import com.lanretix.android.cmail.storage.StorageManager;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.util.Date;

public final class ImageStorer {

    /**
     * Image stored path
     */
    public String savedPath;

    @SuppressLint("InlinedApi")
    public void storeImage(byte[] image) {
        UiLog.debug("ImageCapture", "storeImage", "Saving image");

        long timestamp = System.currentTimeMillis();

        Date date = new Date(timestamp);
        String displayName = NameBuilder.concat("IMG_".concat(
                        DateTimeFormatter.getInstance()
                                .formatDateTime(date, R.attr.cameraCaptureDatePattern, false)),
                ".jpg");

        MimeType jpegType = new MimeType("image/jpeg");

        String fileName;
        // If the formatted name is empty, the current millisecond count with a .tmp suffix is used
        // as the file name instead.
        if (TextUtils.isEmpty(displayName)) {
            fileName = System.currentTimeMillis() + ".tmp";
        } else {
            fileName = displayName;
        }

        // The MIME type is parsed from the chosen file name, not taken from jpegType.
        MimeType mimeType = MediaTypeUtils.parseContentType(fileName);

        FileInfo fileInfo = new FileInfo();
        fileInfo.fileName = fileName;
        fileInfo.mimeType = mimeType.toString();
        fileInfo.purpose = 9;
        fileInfo.flags = 0;
        fileInfo.reuseExisting = false;
        fileInfo.uiRegistry = true;

        savedPath = FileLocatorHolder.getInstance().obtainFile(fileInfo);

        // Write the image data
        FileLocatorHolder.getInstance().writeFile(savedPath, image, 0L);

        // Close the file
        FileLocatorHolder.getInstance().closeFile(savedPath);

        // The file is reopened after closing so the orientation is read from the bytes as stored.
        ParcelFileDescriptor fileDescriptor = FileAccess.instance.openFileDescriptor(ParcelFileDescriptor.MODE_READ_ONLY, savedPath);
        FileDescriptor descriptor = fileDescriptor.getFileDescriptor();

        FileInputStream fileInputStream = new FileInputStream(descriptor);
        int orientation = BitmapUtils.readExifOrientation(fileInputStream);
        AppUtils.closeQuietly(fileInputStream);

        int degrees = BitmapUtils.getRotationDegrees(orientation);
        AppUtils.closeQuietly(fileDescriptor);

        // A rotation is recorded only when it is non-zero. The media store update is keyed by the
        // media folder and displayName, not by savedPath.
        if (degrees != 0) {
            String storagePathUtils = StorageManager.getInstance().getMediaFolder();
            MediaStoreHelper.create().updateNumericValue(storagePathUtils, displayName, jpegType, "orientation", degrees);
        }

    }
}
