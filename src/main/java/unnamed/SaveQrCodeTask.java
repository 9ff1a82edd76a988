/*
 * Replaces the stored QR code image with a new bitmap when run. It unregisters the image file
 * named in preferences, obtains a fresh timestamp-named PNG file and writes the bitmap at quality
 * 100. On success it records the code's id, expiration and image file id in preferences, makes the
 * code the manager's current one and dispatches it. If the file cannot be obtained or written, an
 * error is logged, and a file that was obtained but not written is unregistered again.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

public final class SaveQrCodeTask implements Runnable {
    public final Bitmap bitmap;
    public final QrCodeInfo qrCodeInfo;
    public final QrLoadResultHandler manager;

    public SaveQrCodeTask(final QrLoadResultHandler manager, final Bitmap bitmap, final QrCodeInfo qrCodeInfo) {
        this.manager = manager;
        this.bitmap = bitmap;
        this.qrCodeInfo = qrCodeInfo;
    }

    @Override
    public final void run() {
        final QrLoadResultHandler manager = this.manager;
        manager.getClass();
        // Remove the image file of the previously stored QR code
        final String previousFileId = PreferencesManager.getInstance(true).getString("preferences_current_qr_code_image_file_id", null);
        if (!TextUtils.isEmpty(previousFileId)) {
            FileLocatorHolder.getInstance().unregisterFile(previousFileId);
        }
        // The millisecond prefix gives each save a new file name.
        String fileName = System.currentTimeMillis() + "_my_qr_code.png";
        if (TextUtils.isEmpty(fileName)) {
            fileName = System.currentTimeMillis() + ".tmp";
        }
        final String mimeType = MediaTypeUtils.getMimeType(fileName);
        final FileInfo fileInfo = new FileInfo();
        fileInfo.fileName = fileName;
        fileInfo.mimeType = mimeType;
        fileInfo.purpose = 0;
        fileInfo.flags = 4;
        fileInfo.reuseExisting = false;
        fileInfo.uiRegistry = true;
        final String fileId = FileLocatorHolder.getInstance().obtainFile(fileInfo);
        // An empty id means no file could be obtained, so nothing is written or stored.
        if (fileId.isEmpty()) {
            UiLog.error("QRCodeManager", "saveNewQRCodeImage.runnable", "Failed to obtain file. fileInfo=" + fileInfo);
        } else if (BitmapUtils.storeBitmapToFileId(this.bitmap, fileId, 0, 100)) {
            final QrCodeInfo qrCode = this.qrCodeInfo;
            qrCode.imageFileId = fileId;
            final String id = qrCode.getId();
            PreferencesManager.getInstance(true).putString("preferences_current_qr_code_id", id);
            final Long expiration = qrCode.getExpirationDate();
            // A missing expiration date is stored as -1.
            final Long storedExpiration = expiration == null ? Long.valueOf(-1L) : expiration;
            PreferencesManager.getInstance(true).putLong("preferences_current_qr_code_expiration_date", storedExpiration);
            final String imageFileId = qrCode.imageFileId;
            PreferencesManager.getInstance(true).putString("preferences_current_qr_code_image_file_id", imageFileId);
            // The current code changes only after all three preference writes, and it is then
            // dispatched with the manager's refreshing flag.
            manager.currentQrCode = qrCode;
            final boolean refreshing = manager.isRefreshing();
            manager.dispatchResult(manager.currentQrCode, refreshing);
        } else {
            // Unregister the obtained file when writing fails, so the unwritten file does not stay
            // registered.
            FileLocatorHolder.getInstance().unregisterFile(fileId);
            UiLog.error("QRCodeManager", "saveNewQRCodeImage.runnable", "Error while storing the QR Code image!");
        }
    }
}
