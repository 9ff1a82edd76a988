/*
 * Preview page for a video in the media exchange viewer. newInstance packs the item id, position
 * and chatbot flag into arguments. onActivityCreated reads the id, an optional file path, the
 * media type and the chatbot flag back into inherited fields, then calls loadPage(2). loadContent
 * sets click listeners on the image and a preview button and, unless the page is already
 * initialized, loads the thumbnail with Glide.
 */
package unnamed;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.signature.ObjectKey;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;

import com.lanretix.android.cmail.R;

public final class MediaExchangePreviewVideoFragment extends ImagePreviewFragment {

    public MediaExchangePreviewVideoFragment() {
        this.logTag = "MediaExchangePreviewVideoPageFragment";
    }

    public static MediaExchangePreviewVideoFragment newInstance(int id, int position, boolean fromChatbot) {
        MediaExchangePreviewVideoFragment fragment = new MediaExchangePreviewVideoFragment();
        // The capacity 2 is only a size hint, so the three entries still fit.
        Bundle args = new Bundle(2);
        args.putInt("media_exchanged_preview_current_item_id", id);
        args.putBoolean("media_exchanged_preview_is_from_chatbot", fromChatbot);
        args.putInt("media_exchanged_preview_position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void loadContent() {
        super.loadContent();
        imageView.setOnClickListener(
                new FileSelectClickListener(
                        this,
                        0)
        );
        // An already initialized page skips the image request and only calls onPageReady.
        if (initialized) {
            onPageReady();
        } else {
            // The signature adds conversationId to Glide's cache key, so items that share a source
            // are cached apart. lock() freezes the options.
            RequestOptions options = new RequestOptions()
                    .dontAnimate()
                    .placeholder(AttributeManager.INSTANCE.getResourceId(R.attr.imageViewMediaPreviewVideoIcon))
                    .signature(new ObjectKey(this.conversationId))
                    .lock();
            RequestBuilder<Drawable> builder = Glide.with(this.imageView.getContext())
                    .load(this.mediaId == null ? this.pageEntry.fullPath : this.mediaId);
            builder.apply(options);
            builder.into(this.imageView);
        }
        // getView() is null before the view exists or after it is destroyed, so the preview button
        // is set up only when there is a view.
        if (getView() != null) {
            ImageView previewButton = (ImageView) getView().findViewById(R.id.iv_preview_button);
            previewButton.setOnClickListener(
                    new FileStoreClickListener(
                            this,
                            0)
            );
            // 0 is View.VISIBLE.
            previewButton.setVisibility(0);
        }
    }

    @Override
    @AttrRes
    public final int getPlaceholderAttr() {
        return R.attr.imageViewMediaPreviewVideoIcon;
    }

    @Override
    public final void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);
        // Each argument is read only if its key is present, so absent keys leave the fields as
        // they were. The file path and media type keys are not written by newInstance.
        if (getArguments() != null) {
            if (!getArguments().isEmpty()) {
                if (getArguments().containsKey("media_exchanged_preview_current_item_id")) {
                    this.conversationId = getArguments().getInt("media_exchanged_preview_current_item_id");
                }
                if (getArguments().containsKey("media_exchanged_preview_current_item_file_path")) {
                    this.mediaId = getArguments().getString("media_exchanged_preview_current_item_file_path");
                }
                if (getArguments().containsKey("media_exchanged_preview_current_item_media_type")) {
                    this.mediaItem = (MimeType) getArguments().getParcelable("media_exchanged_preview_current_item_media_type");
                }
                if (getArguments().containsKey("media_exchanged_preview_is_from_chatbot")) {
                    this.chatbot = getArguments().getBoolean("media_exchanged_preview_is_from_chatbot");
                }
            }
        }
        // loadPage runs whether or not arguments were found.
        loadPage(2);
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.media_exchange_image_and_video_preview, container, false);
    }
}
