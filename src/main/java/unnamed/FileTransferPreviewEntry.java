/*
 * A chat entry for a file transfer that binds a preview image and a title into a ChatEntry.Holder.
 * bindViewHolder either shows a static file icon or loads contentUri through Glide. After the load
 * succeeds or fails, it sets a video or GIF overlay. The share-view entry points wrap a
 * ShareViewHolder in a Holder and reuse the same bind methods.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryID;

import java.util.Date;

public final class FileTransferPreviewEntry extends ChatEntry {
    public final String contentUri;
    public final MimeType mediaType;
    public final FileTransferInfo transferInfo;

    public FileTransferPreviewEntry(@NonNull HistoryID id,
                                    @NonNull Date timestamp,
                                    @NonNull String contentUri,
                                    @NonNull MimeType mediaType,
                                    @NonNull FileTransferInfo transferInfo) {
        super(id, timestamp);
        this.contentUri = contentUri;
        this.mediaType = mediaType;
        this.transferInfo = transferInfo;
    }

    @SuppressLint("CheckResult")
    @Override
    public final void bindViewHolder(@NonNull ChatEntry.Holder holder) {
        // Icon-type media is centered without cropping, and everything else is cropped to fill.
        holder.preview.setScaleType(MediaTypeUtils.isIconType(mediaType)
            ? ImageView.ScaleType.CENTER_INSIDE
            : ImageView.ScaleType.CENTER_CROP);

        // Glide is used only when the URI is http or web, or the type is a sticker or video, and
        // the existence check also passes. A local non-video file, or any file failing the check,
        // gets the static icon.
        if (!MediaTypeUtils.isHttpUrl(contentUri)
            && !MediaTypeUtils.isSticker(mediaType)
            && !MediaTypeUtils.isWebUrl(contentUri)
            && !MediaTypeUtils.isVideo(mediaType)
            || !FileExistenceChecker.exists(contentUri, transferInfo, false)) {
            holder.preview.setImageResource(FileTransferHelper.getFileIcon(mediaType, contentUri));
            return;
        }

        // Create the image request options to apply
        final RequestOptions options = new RequestOptions()
            .placeholder(FileTransferHelper.getFileIcon(mediaType, contentUri))
            .signature(new ObjectKey(this.historyId.getEntryId()));

        // Create the loading builder
        final RequestBuilder<Drawable> builder;
        final RequestManager requestManager = Glide.with(holder.preview.getContext());
        builder = requestManager.load(this.contentUri);
        // The options show the file icon while loading and use the entry id as Glide signature, so
        // cache keys differ per entry even for the same URI.
        builder.apply(options);
        // Both outcomes set the overlay. Returning false lets Glide go on to apply the result or
        // error to the target itself.
        builder.listener(new BaseImageLoadListener() {
            @Override
            public final boolean onLoadFailed(@Nullable GlideException e,
                                              @NonNull Object model,
                                              @NonNull Target target,
                                              boolean isFirstResource) {
                super.onLoadFailed(e, model, target, isFirstResource);
                applyOverlayVisibility(FileTransferPreviewEntry.this, holder.overlay);
                return false;
            }

            @Override
            public final boolean onResourceReady(@NonNull Object resource,
                                                 @NonNull Object model,
                                                 @NonNull Target target,
                                                 @NonNull DataSource dataSource,
                                                 boolean isFirstResource) {
                applyOverlayVisibility(FileTransferPreviewEntry.this, holder.overlay);
                return false;
            }
        }).into(holder.preview);
    }

    @Override
    public final void bindTitle(ChatEntry.Holder holder) {
        holder.title.setText(FileTransferHelper.getDisplayText(mediaType, contentUri));
    }

    /**
     * Video takes precedence over GIF. A type that is neither, or an attribute resolving to 0,
     * hides the overlay.
     */
    public static void applyOverlayVisibility(FileTransferPreviewEntry fileEntryHolder, ImageView overlay) {
        final int overlayId;
        if (MediaTypeUtils.isVideo(fileEntryHolder.mediaType)) {
            overlayId = AttributeManager.INSTANCE.getResourceId(R.attr.videoOverlayPreview);
        } else if (MediaTypeUtils.isGif(fileEntryHolder.mediaType)) {
            overlayId = AttributeManager.INSTANCE.getResourceId(R.attr.gifOverlayPreview);
        } else {
            overlayId = 0;
        }

        if (overlayId != 0) {
            overlay.setImageResource(overlayId);
            overlay.setVisibility(View.VISIBLE);
        } else {
            overlay.setVisibility(View.GONE);
        }
    }

    /**
     * Share rows reuse the chat-entry binding by wrapping the share holder.
     */
    @Override
    public final void bindPreviewContent(@NonNull ShareViewHolder holder) {
        bindViewHolder(new Holder(holder));
    }

    @Override
    public final void bindCustomContent(@NonNull ShareViewHolder holder) {
        bindTitle(new Holder(holder));
    }

    /**
     * Type 1: RevokeEntriesAdapter's file share row (ChatEntry.ShareViewHolder).
     */
    @Override
    public final int getItemType() {
        return 1;
    }
}
