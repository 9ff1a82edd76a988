package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;

import java.io.File;

/**
 * Image files that neither CallFilter nor ThumbnailGenerator decodes: images for a broadcast
 * (recipient type 4, which ThumbnailGenerator never decodes) that are not of a supported type, and
 * image formats the app does not display (neither a supported type nor a GIF). The thumbnail is
 * the first frame Glide decodes, saved as a JPEG thumbnail like a video's; a format Glide can't
 * read gives no thumbnail.
 */
public final class ImageFilter implements ThumbnailHandler {

    @Override
    public final boolean canHandle(@NonNull ResourceData resourceData) {
        Identifiable resource = resourceData.getSource();
        if (!(resource instanceof FileAttachment)) {
            return false;
        }
        MimeType mimeType = FileTransferUtils.getMimeType(resource);
        if (!MediaTypeUtils.isImageContentType(mimeType)) {
            return false;
        }
        return resourceData.getRecipient().type == 4 || !MediaTypeUtils.isPreviewableMedia(mimeType);
    }

    @Nullable
    @Override
    public final Identifiable getThumbnail(@NonNull ResourceData resourceData) {
        String filePath = FileTransferUtils.getFilePath(resourceData.getSource());
        if (TextUtils.isEmpty(filePath)) {
            ConsoleLogger.reportIllegalState("The original file path is null");
            return null;
        }
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        String thumbnailPath = FileTransferUtils.getThumbnailPath(filePath, compressFormat);
        // An existing thumbnail of the same file is reused.
        if (thumbnailPath == null || !TagLogger.fileExists(thumbnailPath)) {
            Bitmap bitmap = GlideUtils.decodeBitmap(384, filePath, 512, 0L);
            if (bitmap == null) {
                UiLog.debug("ImageFilter", "getThumbnail", "image not decodable, no thumbnail. path=" + filePath);
                return null;
            }
            int height = WmcApplication.instance.getResources().getDimensionPixelSize(R.dimen.chat_ft_height);
            thumbnailPath = FileTransferUtils.createThumbnail(bitmap, thumbnailPath, compressFormat,
                    RemoteConfig.instance.getInt("/wcl/filetransfer/thumbmaxsize", 10240), height);
        }
        File file = new File(thumbnailPath);
        String mimeType = MediaTypeUtils.getMimeType(file.getName());
        return new FileAttachment(file.getName(), file.length(), mimeType, file, null);
    }
}
