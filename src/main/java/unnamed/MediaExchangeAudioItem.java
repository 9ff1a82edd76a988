/*
 * Media list item for audio entries. It reports view type 6 and, when bound, shows the audio
 * placeholder icon and a title header on top of what the base item binds.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

public class MediaExchangeAudioItem extends MediaExchangeBaseItem {
    public String title;

    /**
     * Only this constructor sets title. The other constructor leaves it null.
     */
    public MediaExchangeAudioItem(@NonNull final HistoryEntry historyEntry, @NonNull final String s, @NonNull final FileTransferInfo fileTransferInfo) {
        super(historyEntry, s, fileTransferInfo);
        this.title = TextFormatter.format(this.fullPath);
    }

    public MediaExchangeAudioItem(final HistoryEntry historyEntry, final String s, final boolean b, final boolean b2, final FileStorePath fileStorePath, final FileTransferInfo fileTransferInfo) {
        super(historyEntry, s, b, b2, fileStorePath, fileTransferInfo);
    }

    @Override
    public int getViewType() {
        return 6;
    }

    @Override
    public final void bindViewHolder(final MediaExchangeAdapter.BaseViewHolder baseViewHolder, final MediaExchangeFragment mediaExchangeFragment) {
        super.bindViewHolder(baseViewHolder, mediaExchangeFragment);
        // The cast assumes the adapter created a GenericViewHolder for view type 6. Any other
        // holder type throws ClassCastException here.
        final MediaExchangeAdapter.GenericViewHolder genericViewHolder = (MediaExchangeAdapter.GenericViewHolder)baseViewHolder;
        genericViewHolder.placeholderImage.setVisibility(View.VISIBLE);
        // The icon resource is resolved through AttributeManager from a theme attribute, not from
        // a fixed drawable id.
        genericViewHolder.placeholderImage.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.imageViewMediaPreviewAudioIcon));
        genericViewHolder.bottomHeader.setText(this.title);
        genericViewHolder.bottomHeader.setVisibility(View.VISIBLE);
    }
}
