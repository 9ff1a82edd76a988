/*
 * Binds an MMS part into a media-exchange row with view type 12. The lower header is labelled as
 * MMS, and the thumbnail is chosen by the part's media type. Images and videos load from the
 * part's file path through Glide, vCards go through the vCard photo loader, and anything else
 * shows a static file icon. Forwarding also requires messaging to be ready, and preview is never
 * offered.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.MediaType;

public final class MediaMessage extends MediaExchangeBaseItem
{
    public MmsPart item;

    @Override
    public final int getViewType() {
        return 12;
    }

    @Override
    public final boolean isForwardAvailable() {
        // Both conditions must hold: the base item must allow forwarding and messaging must be
        // ready.
        return super.isForwardAvailable() && ServiceFeatures.isMessagingReady();
    }

    @Override
    public final boolean isPreviewAvailable() {
        return false;
    }

    @Override
    public final void bindViewHolder(MediaExchangeAdapter.BaseViewHolder baseViewHolder, MediaExchangeFragment mediaExchangeFragment)
    {
        super.bindViewHolder(baseViewHolder, mediaExchangeFragment);
        MediaExchangeAdapter.GenericViewHolder viewHolder = (MediaExchangeAdapter.GenericViewHolder) baseViewHolder;
        viewHolder.bottomHeader.setText(mediaExchangeFragment.getString(R.string.chat_tech_mms));
        viewHolder.bottomHeader.setVisibility(View.VISIBLE);

        MmsPart item = this.item;
        MediaType mimeType = item.contentType;
        String absolutePath = item.filePath;

        ImageView imageView = viewHolder.placeholderImage;
        // Clearing first stops an earlier load for a recycled view from landing in this row.
        Glide.with(imageView.getContext()).clear(imageView);
        if (MediaTypeUtils.isImageType(mimeType) || MediaTypeUtils.isVideoType(mimeType))
        {
            RequestBuilder<Drawable> requestBuilder =
            Glide.with(imageView.getContext())
                .load(absolutePath);
            // The placeholder icon follows the type: the image icon for images, otherwise the
            // video icon.
            requestBuilder.apply(RequestOptions.placeholderOf(AttributeManager.INSTANCE
            .getResourceId(MediaTypeUtils.isImageType(mimeType) ?
                R.attr.imageViewMediaPreviewImageIcon : R.attr.imageViewMediaPreviewVideoIcon)));
            requestBuilder.into(imageView);
        }
        else if (MediaTypeUtils.isVcardType(mimeType))
        {
            VCardManager vCardManager = ImageLoaderProvider.get();
            int i = -1;
            // Width and height are read as they are now; before layout both are 0.
            int width = imageView.getWidth();
            int height = imageView.getHeight();
            MediaPreviewCallback callback = new MediaPreviewCallback(imageView, 0);
            vCardManager.loadVCardPhoto(item.filePath, i, width, height, callback);
        }
        else
        {
            // Any type that is neither image, video nor vCard gets an icon picked from its media
            // type and path.
            int drawable = FileTransferHelper.getFileIcon(MediaTypeUtils.fromMediaType(mimeType), absolutePath);
            imageView.setImageResource(drawable);
        }

        // The image view is made visible in every branch.
        imageView.setVisibility(View.VISIBLE);
    }

    public MediaMessage(HistoryEntry historyEntry, String humanReadableTimestamp, FileTransferInfo fileTransferInfo) {
        super(historyEntry, humanReadableTimestamp, fileTransferInfo);
    }
}
