/*
 * Chat history item shown in the media exchange list as an image, with view type 14. Binding first
 * shows the thumbnail view with the placeholder resource. It then starts a Glide load of fullPath
 * into the media image. A PreviewImageListener is attached so the thumbnail is hidden once the
 * image is ready.
 */
package unnamed;

import com.bumptech.glide.Glide;
import android.widget.ImageView;

import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

public final class ImageHistoryItem extends MediaExchangeBaseItem {
    /**
     * Drawable resource shown in the thumbnail view while the image loads.
     */
    public int placeholderRes;

    public ImageHistoryItem(HistoryEntry historyEntry, String fullPath, boolean showAvatar, boolean historyIsFile, FileStorePath localPath, FileTransferInfo fileTransferInfo) {
        super(historyEntry, fullPath, showAvatar, historyIsFile, localPath, fileTransferInfo);
    }

    public ImageHistoryItem(HistoryEntry historyEntry, String fullPath, FileTransferInfo fileTransferInfo) {
        super(historyEntry, fullPath, fileTransferInfo);
    }

    @Override
    public final int getViewType() {
        // The adapter uses 14 to pick the image view holder, which bindViewHolder then casts to.
        return 14;
    }

    @Override // unnamed.MediaExchangeBaseItem
    public final void bindViewHolder(MediaExchangeAdapter.BaseViewHolder holder, MediaExchangeFragment clickListener) {
        // The base item binds the shared parts first; this item then adds the image-specific
        // parts.
        super.bindViewHolder(holder, clickListener);
        MediaExchangeAdapter.ImageViewHolder imageHolder = (MediaExchangeAdapter.ImageViewHolder) holder;
        ImageView thumbnailImage = imageHolder.thumbnailImage;
        // 0 is View.VISIBLE. A recycled holder whose thumbnail was hidden by an earlier load shows
        // the placeholder again.
        thumbnailImage.setVisibility(0);
        thumbnailImage.setImageResource(this.placeholderRes);
        // The load goes into mediaImage, and the listener hides thumbnailImage when the resource
        // is ready.
        Glide.with(thumbnailImage.getContext()).load(this.fullPath).addListener(new PreviewImageListener(imageHolder)).into(imageHolder.mediaImage);
    }
}
