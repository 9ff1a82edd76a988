package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Resources sent as a link (UrlData: a web image, a URL resource, a sticker) instead of a
 * downloaded file. A linked image gets a thumbnail made from the image Glide fetches from its URL,
 * saved under the link's file name; stickers (which the receiver loads by their own address) and
 * links to anything but an image get none.
 */
public final class LinkFilter implements ThumbnailHandler {

    @Override
    public final boolean canHandle(@NonNull ResourceData resourceData) {
        return resourceData.getSource() instanceof UrlData;
    }

    @Nullable
    @Override
    public final Identifiable getThumbnail(@NonNull ResourceData resourceData) throws MalformedURLException {
        UrlData link = (UrlData) resourceData.getSource();
        MimeType mimeType = FileTransferUtils.getMimeType(link);
        if (MediaTypeUtils.isBasicStickerType(mimeType) || !MediaTypeUtils.isImageContentType(mimeType)) {
            UiLog.debug("LinkFilter", "getThumbnail", "no thumbnail for link=" + link);
            return null;
        }
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        String thumbnailPath = FileTransferUtils.getThumbnailPath(link.getFileName(), compressFormat);
        if (TextUtils.isEmpty(thumbnailPath)) {
            ConsoleLogger.reportIllegalState("The link file name is null");
            return null;
        }
        // The remote image is fetched every time: another link may carry the same file name.
        URL url = link.url != null ? link.url : new URL(link.urlPath);
        Bitmap bitmap = GlideUtils.decodeBitmap(384, url.toString(), 512, 0L);
        if (bitmap == null) {
            UiLog.warn("LinkFilter", "getThumbnail", "linked image not loaded, no thumbnail. url=" + url);
            return null;
        }
        int height = WmcApplication.instance.getResources().getDimensionPixelSize(R.dimen.chat_ft_height);
        thumbnailPath = FileTransferUtils.createThumbnail(bitmap, thumbnailPath, compressFormat,
                RemoteConfig.instance.getInt("/wcl/filetransfer/thumbmaxsize", 10240), height);
        File file = new File(thumbnailPath);
        String thumbnailType = MediaTypeUtils.getMimeType(file.getName());
        return new FileAttachment(file.getName(), file.length(), thumbnailType, file, null);
    }
}
