package unnamed;

import com.bumptech.glide.Glide;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

/**
 * Media exchange item of an image sent in a chat or as the single part of an MMS (view type 4;
 * the chatbot counterpart is ChatbotImageItem, type 5).
 */
public final class MediaExchangeImageItem extends MediaExchangeBaseItem {

    public MediaExchangeImageItem(HistoryEntry historyEntry, String caption, boolean incoming, boolean mms, FileStorePath filePath, FileTransferInfo fileTransferInfo) {
        super(historyEntry, caption, incoming, mms, filePath, fileTransferInfo);
    }

    public MediaExchangeImageItem(HistoryEntry historyEntry, String caption, FileTransferInfo fileTransferInfo) {
        super(historyEntry, caption, fileTransferInfo);
    }

    @Override
    public final int getViewType() {
        return 4;
    }

    @Override
    public final void bindViewHolder(MediaExchangeAdapter.BaseViewHolder holder, MediaExchangeFragment fragment) {
        super.bindViewHolder(holder, fragment);
        MediaExchangeAdapter.ImageViewHolder imageHolder = (MediaExchangeAdapter.ImageViewHolder) holder;
        Glide.with(imageHolder.mediaImage.getContext()).load(this.fullPath).addListener(new PreviewImageListener(imageHolder)).into(imageHolder.mediaImage);
    }
}
