/*
 * Fragment page that shows one exchanged image in a media preview pager. newInstance stores the
 * item id, chatbot flag and position as arguments. onActivityCreated copies the arguments into
 * base-class fields before loadPage runs. loadPreviewImage loads previewable media through Glide
 * into a GIF-aware target and defers all other media to the base class. The page selection
 * callbacks start and stop GIF playback and reset the zoom matrix.
 */
package unnamed;

import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.FileTransferInfo;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Class responsible to display media exchanged message images.
 */
public final class MediaExchangePreviewImageFragment extends BaseMediaPreviewFragment {

    /**
     * Returns a new instance of the fragment.
     *
     * @param currentItemId The currently selected file store media item id
     * @param position      The position of the media exchange preview is being displayed
     * @param isFromChatbot Whether the file is from chatbot message
     * @return The new fragment instance
     */
    @NonNull
    public static MediaExchangePreviewImageFragment newInstance(int currentItemId, int position, boolean isFromChatbot) {
        // The framework recreates fragments through the empty constructor, so the inputs travel in
        // the arguments bundle instead.
        final MediaExchangePreviewImageFragment fragment = new MediaExchangePreviewImageFragment();
        // The capacity of 3 matches the three entries put below.
        final Bundle args = new Bundle(3);
        args.putInt("media_exchanged_preview_current_item_id", currentItemId);
        args.putBoolean("media_exchanged_preview_is_from_chatbot", isFromChatbot);
        args.putInt("media_exchanged_preview_position", position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Default constructor.
     */
    public MediaExchangePreviewImageFragment() {
        // Names this page in the base class's log messages.
        logTag = "MediaExchangePreviewImagePageFragment";
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the container to the fragment manager.
        return inflater.inflate(R.layout.media_exchange_image_and_video_preview, container, false);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each field is set only when its key is present, so a missing key leaves the field's
        // current value.
        if (getArguments() != null && !getArguments().isEmpty()) {
            if (getArguments().containsKey("media_exchanged_preview_current_item_id")) {
                conversationId = getArguments().getInt("media_exchanged_preview_current_item_id");
            }
            if (getArguments().containsKey("media_exchanged_preview_current_item_file_path")) {
                mediaId = getArguments().getString("media_exchanged_preview_current_item_file_path");
            }
            if (getArguments().containsKey("media_exchanged_preview_current_item_media_type")) {
                mediaItem = getArguments().getParcelable("media_exchanged_preview_current_item_media_type");
            }
            if (getArguments().containsKey("media_exchanged_preview_is_from_chatbot")) {
                chatbot = getArguments().getBoolean("media_exchanged_preview_is_from_chatbot");
            }
        }

        loadPage(2);
    }

    @Override
    public void loadPreviewImage() {
        if (MediaTypeUtils.isPreviewableMedia(getMediaItem())) {
            // Once the page is initialized, the image is not requested again; the page is only
            // marked ready.
            if (initialized) {
                onPageReady();
            } else {
                final String imageUrl = getImageUrl();
                final RequestBuilder<Drawable> builder = Glide.with(imageView).asDrawable();
                builder.load(imageUrl);

                // Signs the request with the file transfer id, falling back to the image url
                final ObjectKey key;
                // The signature becomes part of Glide's cache key. A file transfer id takes
                // precedence; the url is used only when there is no page entry or no transfer
                // info, e.g. entry present with transfer id 42 gives key 42.
                if (pageEntry == null) {
                    UiLog.debug(logTag, "getKey", "mediaExchangeGridItem is null!");
                    key = new ObjectKey(imageUrl);
                } else {
                    final FileTransferInfo fileTransferInfo = pageEntry.transferInfo;
                    if (fileTransferInfo == null) {
                        UiLog.debug(logTag, "getKey", "fileTransferInfo is null!");
                        key = new ObjectKey(imageUrl);
                    } else {
                        key = new ObjectKey(fileTransferInfo.getId());
                    }
                }
                // lock() makes the options immutable before they are applied to the request.
                builder.apply(RequestOptions.signatureOf(key).lock());

                final AttributeManager themeResolver = AttributeManager.INSTANCE;
                // The placeholder is resolved from the current theme attribute, so it follows the
                // active theme.
                final int loadingIcon = themeResolver.getResourceId(R.attr.imageViewMediaPreviewImageIcon);
                // The preview icon is shown while the image loads.
                builder.placeholder(loadingIcon);
                builder.placeholder(themeResolver.getResourceId(R.attr.imageViewMediaPreviewImageIcon));
                // The listener receives the outcome of the load.
                final RequestBuilder request = builder.listener(new PhotoLoadListener(this));
                TextUtils.isEmpty(imageUrl);
                // The target takes the image view, so Glide draws into the page's own view.
                request.into(new GifAwareImageViewTarget<>(imageView, false));
            }
        } else {
            // Media that is not previewable uses the base class's preview handling.
            super.loadPreviewImage();
        }
    }

    @NonNull
    @Override
    public String getImageUrl() {
        // Never returns null; a missing media id gives an empty url.
        return mediaId == null ? "" : mediaId;
    }

    @Override
    public void onPageSelected() {
        super.onPageSelected();

        // Starts GIF animation when the page is selected
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            // Only animated drawables are started; a static bitmap needs no action.
            if (drawable instanceof GifDrawable) {
                ((GifDrawable) drawable).start();
            }
        }

    }

    @Override
    public void onPageUnselected() {
        super.onPageUnselected();

        // Stops GIF animation when the page is unselected
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof GifDrawable) {
                ((GifDrawable) drawable).stop();
            }
        }

        // Resets the display matrix so that the image is rendered properly when it gets visible again
        if (photoViewAttacher != null) {
            // A new Matrix is the identity, so setting it drops any zoom or pan left from the last
            // view.
            final Matrix matrix = new Matrix();
            final ImageView attachedView = photoViewAttacher.getImageView();
            // The matrix is reset only when the attacher's view exists and already shows a
            // drawable.
            if (attachedView != null && attachedView.getDrawable() != null) {
                photoViewAttacher.setDisplayMatrix(matrix);
            }
        }
    }
}
