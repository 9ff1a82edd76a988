/*
 * Revoked-history entry for a file transfer that shows a media preview. The header gets its
 * display text from the media type and file name. The footer loads the file with Glide when the
 * name or type marks an image or video and the existence check passes, and otherwise shows a file
 * icon. Once Glide reports success or failure, applyOverlay shows a themed overlay for videos and
 * GIFs and hides it for everything else.
 */
package unnamed;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.URI;

import java.util.Date;
import java.util.List;

public final class MediaPreviewItem extends RevokedEntry<RevokedEntry.RevokeEntryViewHolder> {
  @NonNull
  public final String fileName;
  @NonNull
  public final MimeType mediaType;
  @NonNull
  public final FileTransferInfo transferInfo;

  public MediaPreviewItem(@NonNull HistoryID entryId, @NonNull List<URI> targetUris, @NonNull Date time, @NonNull String fileName, @NonNull MimeType mediaType, @NonNull FileTransferInfo transferInfo) {
    super(entryId, targetUris, time);
    this.fileName = fileName;
    this.mediaType = mediaType;
    this.transferInfo = transferInfo;
  }

  /**
   * Video is tested before GIF, so a type matching both gets the video overlay; a resolved id of
   * zero means no overlay, and the view is hidden.
   */
  public static void applyOverlay(MediaPreviewItem entry, ImageView overlayPreview) {
    @DrawableRes
    int drawableId;
    final AttributeManager attributeManager = AttributeManager.INSTANCE;

    if (MediaTypeUtils.isVideoContentType(entry.mediaType)) {
      drawableId = attributeManager.getResourceId(com.lanretix.android.cmail.R.attr.videoOverlayPreview);
    } else if (MediaTypeUtils.isGifContentType(entry.mediaType)) {
      drawableId = attributeManager.getResourceId(com.lanretix.android.cmail.R.attr.gifOverlayPreview);
    } else {
      drawableId = 0;
    }

    if (drawableId != 0) {
      overlayPreview.setImageResource(drawableId);
      overlayPreview.setVisibility(View.VISIBLE);
    } else {
      overlayPreview.setVisibility(View.GONE);
    }
  }

  @Override
  @SuppressLint("CheckResult")
  public void bindFooter(@NonNull final RevokeEntryViewHolder holder) {
    // Basic stickers are scaled to fit wholly inside the view, while all other media is cropped to
    // fill it.
    holder.preview.setScaleType(
        MediaTypeUtils.isBasicStickerType(this.mediaType)
            ? ImageView.ScaleType.CENTER_INSIDE
            : ImageView.ScaleType.CENTER_CROP);

    final String fileName = this.fileName;
    // Falls back to the icon when neither the name nor the content type marks an image or video,
    // or when the file check fails; for example, a video content type with a missing file still
    // gets the icon.
    if (!MediaTypeUtils.isImageFileName(fileName) && !MediaTypeUtils.isImageContentType(this.mediaType) && !MediaTypeUtils.isVideoFileName(fileName) && !MediaTypeUtils.isVideoContentType(this.mediaType)
        || !FileExistenceChecker.exists(fileName, this.transferInfo, false)) {
      holder.preview.setImageResource(FileTransferHelper.getFileIcon(this.mediaType, this.fileName));
      // show default icon
      return;
    }

    // The same icon serves as the placeholder while loading, and keying the signature on the entry
    // id keeps each entry's cached image separate.
    final RequestOptions options = new RequestOptions()
        .placeholder(FileTransferHelper.getFileIcon(this.mediaType, this.fileName))
        .signature(new ObjectKey(this.historyId.getEntryId()));
    final RequestBuilder<Drawable> builder = Glide.with(holder.preview.getContext()).load(fileName);
    builder.apply(options);
    builder
        .listener(new BaseImageLoadListener() {
          @Override
          public boolean onLoadFailed(@Nullable GlideException e, @NonNull Object model, @NonNull Target target, boolean isFirstResource) {
            // The parent handler runs first, and the overlay is still applied even though loading
            // failed.
            super.onLoadFailed(e, model, target, isFirstResource);
            applyOverlay(MediaPreviewItem.this, holder.overlayPreview);
            // Returning false lets Glide continue its default handling, so the outcome still
            // reaches the preview target.
            return false;
          }

          @Override
          public boolean onResourceReady(@NonNull Object resource, @NonNull Object model, @NonNull Target target, @NonNull DataSource data, boolean isFirstResource) {
            final Drawable drawable = (Drawable) resource;
            applyOverlay(MediaPreviewItem.this, holder.overlayPreview);
            return false;
          }
        }).into(holder.preview);
  }


  @Override
  public void bindHeader(RevokeEntryViewHolder holder) {
    // The header text comes from the same type and name that pick the footer icon.
    final String description = FileTransferHelper.getDisplayText(this.mediaType, this.fileName);
    holder.title.setText(description);
  }
}
