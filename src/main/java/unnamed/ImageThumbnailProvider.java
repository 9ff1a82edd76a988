/*
 * Thumbnail handler for file attachments and media items whose MIME type is video. For a usable
 * source path it reuses an existing JPEG thumbnail next to the file or creates a new one from a
 * decoded bitmap. It then wraps the thumbnail file in a new FileAttachment with its name, size and
 * MIME type. An empty source path or a failed decode gives null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;

import java.io.File;

public final class ImageThumbnailProvider implements ThumbnailHandler {
    @Override
    public final boolean canHandle(@NonNull ResourceData resourceData) {
        Identifiable resource = resourceData.getSource();
        if ((resource instanceof FileAttachment) || (resource instanceof ImageMediaItem)) {
            // Both source types pass only when the MIME type is a video type; every other source
            // is rejected.
            return MediaTypeUtils.isVideoContentType(FileTransferUtils.getMimeType(resourceData.getSource()));
        }
        return false;
    }

    @Override
    @Nullable
    public final Identifiable getThumbnail(@NonNull ResourceData resourceData) {
        String filePath = FileTransferUtils.getFilePath(resourceData.getSource());
        if (TextUtils.isEmpty(filePath)) {
            // An empty or null path is reported as an illegal state rather than thrown.
            ConsoleLogger.reportIllegalState("The original file path is null");
            return null;
        }
        ConfigurationProvider.get().getClass();
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        String thumbnailPath = FileTransferUtils.getThumbnailPath(filePath, compressFormat);
        // Reuses the thumbnail when its path exists on disk; otherwise it decodes the source and
        // writes a new one, sized by the chat file-transfer height and the remote-config thumbnail
        // size limit.
        if (thumbnailPath == null || !TagLogger.fileExists(thumbnailPath)) {
            Bitmap decodeBitmap = GlideUtils.decodeBitmap(384, filePath, 512, 0L);
            if (decodeBitmap == null) {
                // A bitmap that cannot be decoded yields no thumbnail.
                return null;
            }
            ConfigurationProvider.get().getClass();
            int dimensionPixelSize = WmcApplication.instance.getResources().getDimensionPixelSize(R.dimen.chat_ft_height);
            ConfigurationProvider.get().getClass();
            thumbnailPath = FileTransferUtils.createThumbnail(decodeBitmap, thumbnailPath, compressFormat, RemoteConfig.instance.getInt("/wcl/filetransfer/thumbmaxsize", 10240), dimensionPixelSize);
        }
        File file = new File(thumbnailPath);
        String mimeType = MediaTypeUtils.getMimeType(file.getName());
        return new FileAttachment(file.getName(), file.length(), mimeType, file, null);
    }
}
