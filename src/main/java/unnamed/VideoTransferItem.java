/*
 * Media list item for a video transfer. The main constructor precomputes a display string from the
 * full path and resolves the thumbnail's full store path. bindViewHolder shows the duration
 * overlay and a themed placeholder icon. When the file exists, it also loads the video through
 * Glide, using the stored thumbnail as a quick preview.
 */
package unnamed;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.signature.ObjectKey;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.sdk.filestore.FileStore;
import com.dortatra.wcl.sdk.filestore.FileStorePath;
import com.calmetra.wmc.uicomponents.font.FontTextView;

/**
 * Wrap a video transfer to be displayed in adapters.
 */
public class VideoTransferItem extends MediaExchangeBaseItem
{
	public String displayText;
	public String thumbnailPath;

	public VideoTransferItem(@NonNull HistoryEntry entry, @NonNull String fullPath, @NonNull FileTransferInfo transfer)
	{
		super(entry, fullPath, transfer);
		displayText = TextFormatter.format(this.fullPath);
		thumbnailPath = FileStore.fullpath(transfer.getThumbnailPath());
	}

	@Override
	public int getViewType()
	{
		// The bound holder is cast to VideoViewHolder, so this type must select that holder in the
		// adapter.
		return 8;
	}

	@Override
	public final void bindViewHolder(@NonNull MediaExchangeAdapter.BaseViewHolder baseHolder, @NonNull MediaExchangeFragment fragment)
	{
		super.bindViewHolder(baseHolder, fragment);
		MediaExchangeAdapter.VideoViewHolder holder = (MediaExchangeAdapter.VideoViewHolder) baseHolder;

		String videoDuration = displayText;
		FontTextView durationText = holder.durationText;
		durationText.setText(videoDuration);
		durationText.setVisibility(View.VISIBLE);
		holder.durationContainer.setVisibility(View.VISIBLE);
		ImageView videoThumbnailPlaceHolderImage = holder.thumbnailImage;

		// The placeholder is shown on every bind; VideoThumbnailListener hides it again once Glide
		// delivers the image.
		videoThumbnailPlaceHolderImage.setVisibility(View.VISIBLE);
		int thumbnailPlaceHolder = AttributeManager.INSTANCE.getResourceId(R.attr.imageViewMediaPreviewVideoIcon);
		videoThumbnailPlaceHolderImage.setImageResource(thumbnailPlaceHolder);

		String filePath = fullPath;
		boolean doesFileExist = FileExistenceChecker.exists(fullPath, transferInfo, false);

		ImageView mediaImage = holder.mediaImage;
		// When the file is missing, setting resource 0 clears any image left from a recycled row,
		// and no load starts.
		if(!doesFileExist)
		{
			mediaImage.setImageResource(0);
			return;
		}

		RequestBuilder request = Glide.with(mediaImage.getContext()).load(filePath);

		// Signing with the history entry id makes the entry part of Glide's cache key, so
		// different entries are cached apart even when the path is the same. lock() makes the
		// options immutable.
		RequestOptions options = RequestOptions.signatureOf(new ObjectKey(historyId.getEntryId()));
		RequestOptions options2 = options.lock();
		request.apply(options2);

		// The stored thumbnail file is shown while the full video load is still running.
		request.thumbnail(Glide.with(mediaImage.getContext()).load(thumbnailPath));
		request.listener(new VideoThumbnailListener(holder)).into(mediaImage);
	}

	/**
	 * Unlike the main constructor, this one leaves displayText and thumbnailPath null.
	 */
	public VideoTransferItem(HistoryEntry entry, String fullPath, boolean selectionMode, boolean selected, FileStorePath path, FileTransferInfo transfer)
	{
		super(entry, fullPath, selectionMode, selected, path, transfer);
	}
}
