package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

/**
 * Media exchange item of a shared map of an enriched call (history entry type 0x40000, view type
 * 15): the final snapshot of the map, shown over a placeholder until it has loaded.
 */
public final class SharedModuleItem extends MediaExchangeBaseItem {
    public int placeholderRes;

    public SharedModuleItem(HistoryEntry historyEntry, String caption, boolean incoming, boolean mms, FileStorePath snapshotPath, FileTransferInfo fileTransferInfo) {
        super(historyEntry, caption, incoming, mms, snapshotPath, fileTransferInfo);
    }

    @Override
    public final int getViewType() {
        // 15 is the shared map type: image layout, shared map/sketch preview menu, forwarded as
        // the shared map entry (0x40000).
        return 15;
    }

    @Override
    public final void bindViewHolder(MediaExchangeAdapter.BaseViewHolder holder, MediaExchangeFragment fragment) {
        super.bindViewHolder(holder, fragment);
        MediaExchangeAdapter.ImageViewHolder imageHolder = (MediaExchangeAdapter.ImageViewHolder) holder;
        ImageView thumbnailImage = imageHolder.thumbnailImage;
        thumbnailImage.setVisibility(0);
        // PreviewImageListener hides the placeholder once the snapshot has loaded.
        thumbnailImage.setImageResource(this.placeholderRes);
        Glide.with(thumbnailImage.getContext()).load(this.fullPath).addListener(new PreviewImageListener(imageHolder)).into(imageHolder.mediaImage);
    }
}
