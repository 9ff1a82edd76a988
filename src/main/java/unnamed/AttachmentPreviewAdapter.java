/*
 * RecyclerView adapter that shows a thumbnail and a remove button for each pending chat attachment
 * in the attachments list. getItemViewType maps an attachment's type code to one of two layouts,
 * and onCreateViewHolder inflates that layout into a ThumbnailViewHolder. onBindViewHolder then
 * uses the type code to pick a placeholder and to load the image through Glide, set a fixed icon,
 * or start a contact photo load. Glide requests carry the attachment's cacheKey as their
 * signature, so a new key forces a reload even when the path is unchanged.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.sdk.filestore.FileStore;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

import java.util.ArrayList;

public final class AttachmentPreviewAdapter extends SafeNotifyRecyclerAdapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; they
     * choose only the layout, since both build the same holder class.
     */
    private static final int TYPE_PHOTO = 0;

    private static final int TYPE_VIDEO = 1;
    public ChatInputFormFragment listener;
    /**
     * Backing list read by position; it must be set before the RecyclerView first asks for the
     * item count, because getItemCount dereferences it.
     */
    public ArrayList<AttachmentItem> attachments;

    @Override
    public final int getItemCount() {
        return attachments.size();
    }

    @Override
    public final int getItemViewType(int position) {
        AttachmentItem item = attachments.get(position);
        // Type codes 2 and 7 always use the video layout, and code 6 uses it only when its path is
        // a video; every other code, including 6 with a non-video path, falls to the photo layout.
        return item.type == 2 ||
                item.type == 7 ||
                (item.type == 6 && MediaTypeUtils.isVideo(item.path)) ?
                TYPE_VIDEO :
                TYPE_PHOTO;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns a ThumbnailViewHolder for every view
        // type it accepts.
        ThumbnailViewHolder thumbnailViewHolder = (ThumbnailViewHolder) holder;
        Context context = thumbnailViewHolder.thumbnail.getContext();
        AttachmentItem attachment = attachments.get(position);
        int attachmentType = attachment.type;
        ImageView imageView = thumbnailViewHolder.thumbnail;
        int videoIcon = R.attr.imageViewMediaPreviewVideoIcon;
        int previewIcon = 0;

        String path;
        switch (attachmentType) {
            case 1:
            case 2:
            case 9: {
                // Here previewIcon is a flag, not a resource id: 1 for codes 1 and 9 selects the
                // image placeholder below, while code 2 keeps 0 and gets the video placeholder.
                if (attachmentType == 1 || attachmentType == 9) {
                    previewIcon = 1;
                }

                path = attachment.path;
                // GIF paths go through asGif and an ImageViewGifTarget, always with the image
                // placeholder, even for code 2.
                if (MediaTypeUtils.isGif(path)) {
                    RequestOptions glideOptions2 = RequestOptions.placeholderOf(
                            AttributeManager.INSTANCE.getResourceId(R.attr.imageViewMediaPreviewImageIcon));

                    RequestBuilder request = Glide.with(context).asGif();
                    request.load(path);
                    request.apply(glideOptions2.signature(new ObjectKey(attachment.cacheKey)));
                    request.into(new ImageViewGifTarget<>(imageView, true));
                } else {
                    // lock() makes the finished options read-only before they are applied to the
                    // request.
                    RequestOptions glideOptions2 = new RequestOptions()
                            .placeholder(AttributeManager.INSTANCE.getResourceId(previewIcon != 0 ?
                                    R.attr.imageViewMediaPreviewImageIcon :
                                    videoIcon))
                            .signature(new ObjectKey(attachment.cacheKey))
                            .lock();

                    RequestBuilder<Drawable> request = Glide.with(context).load(path);
                    request.apply(glideOptions2);
                    request.into(imageView);
                }
                break;
            }

            case 3:
                thumbnailViewHolder.thumbnail.setImageResource(
                        AttributeManager.INSTANCE.getResourceId(R.attr.imageViewMediaPreviewAudioIcon));
                break;

            case 4:
            case 7:
            case 8:
            case 10: {
                // Path choice is the stored preview file when it exists in the FileStore, else
                // previewUrl, else the attachment's own path; for example, a missing preview file
                // and an empty previewUrl end with attachment.path being loaded.
                if (FileStoreUtils.exists(new FileStorePath(attachment.previewPath))) {
                    path = FileStore.fullpath(new FileStorePath(attachment.previewPath));
                } else {
                    path = attachment.previewUrl;
                    if (TextUtils.isEmpty(path)) {
                        path = attachment.path;
                    }
                }

                int type = attachment.type;
                // From here previewIcon holds the placeholder's resource id, chosen by type code,
                // instead of a flag.
                switch (type) {
                    case 1:
                    case 2:
                    case 3:
                    case 5:
                    case 6:
                    case 9:
                        break;

                    case 4:
                        previewIcon =
                                AttributeManager.INSTANCE.getResourceId(R.attr.imageViewMediaPreviewLocationIcon);
                        break;
                    case 7:
                        previewIcon =
                                AttributeManager.INSTANCE.getResourceId(R.attr.imageViewMediaPreviewVideoIcon);
                        break;
                    case 8:
                    case 10:
                        previewIcon =
                                AttributeManager.INSTANCE.getResourceId(R.attr.imageViewMediaPreviewImageIcon);
                        break;
                    default:
                        UiLog.reportAssertException(new IllegalArgumentException(
                                StringFormatter.format(type, "Unsupported AttachmentType value: ")));
                        break;
                }

                // Code 10 is decoded as an animated GIF; codes 4, 7 and 8 load as a plain
                // drawable.
                if (type == 10) {
                    RequestBuilder request = Glide.with(context).asGif();
                    request.load(path);
                    request.apply(RequestOptions.placeholderOf(previewIcon)
                            .signature(new ObjectKey(attachment.cacheKey)));
                    request.into(new ImageViewGifTarget<>(imageView, true));
                } else {
                    RequestBuilder<Drawable> request = Glide.with(context).load(path);
                    request.apply(new RequestOptions()
                            .placeholder(previewIcon)
                            .signature(new ObjectKey(attachment.cacheKey))
                            .lock());
                    request.into(imageView);
                }
                break;
            }

            case 5: {
                // The vCard icon is set first so it shows while loadVCardPhoto works; any contact
                // photo arrives later through the callback.
                thumbnailViewHolder.thumbnail.setImageResource(
                        AttributeManager.INSTANCE.getResourceId(R.attr.imageViewMediaPreviewVcardIcon));

                VCardManager imageLoader = ImageLoaderProvider.get();
                imageLoader
                        .loadVCardPhoto(attachment.path, 0, imageView.getWidth(),
                                imageView.getHeight(),
                                new VCardPhotoLoadCallback(thumbnailViewHolder.thumbnail));
                break;
            }

            case 6: {
                RequestBuilder<Drawable> fullSizePicGlideRequest =
                        Glide.with(context).load(attachment.path);

                // noTransformation turns off Glide's transformations, including those it would
                // derive from the ImageView's scale type, and the placeholder is the file-type
                // icon picked from the MIME type and path.
                RequestOptions requestOptions = RequestOptions.noTransformation();
                String file = attachment.path;
                requestOptions = requestOptions
                        .placeholder(UriChecks.getFileIconResource(MediaTypeUtils.getMimeType(attachment.path), file));

                requestOptions = requestOptions.signature(new ObjectKey(attachment.cacheKey));
                fullSizePicGlideRequest.apply(requestOptions);
                fullSizePicGlideRequest.into(imageView);
                break;
            }

            default:
                break;
        }

        // A fresh handler is attached on every bind so the remove button acts on the attachment
        // now at this position, not on one from an earlier use of the recycled holder.
        ClickHandler13 clickListener = new ClickHandler13(this, attachment, 0);
        thumbnailViewHolder.removeButton.setOnClickListener(clickListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
        // Any view type other than the two constants throws instead of returning a holder.
        switch (viewType) {
            case TYPE_PHOTO: {
                View itemView = SettingsToggleAction.inflateView(container, R.layout.chat_input_photo_attachments,
                        container, false);
                return new ThumbnailViewHolder(itemView);
            }

            case TYPE_VIDEO: {
                View itemView = SettingsToggleAction.inflateView(container, R.layout.chat_input_video_attachments,
                        container, false);
                return new ThumbnailViewHolder(itemView);
            }

            default:
                throw new UnsupportedOperationException(
                        StringFormatter.format(viewType, "onCreateViewHolder. Unexpected type: "));
        }
    }

    /**
     * Looks up the thumbnail and remove-button views once per inflated row, so binds reuse them
     * without searching the view tree again.
     */
    public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        public final ImageView removeButton;
        public final ImageView thumbnail;

        public ThumbnailViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = itemView.findViewById(R.id.iv_thumbnail);
            this.removeButton = itemView.findViewById(R.id.iv_remove);
        }
    }
}
