/*
 * Shows a gallery file that has no richer preview as a read-only page: isEditable is always false,
 * and findThumbnailView, after the base class's lookup, loads the file path into thumbnailView
 * through Glide.
 */
package unnamed;

import com.bumptech.glide.signature.MediaStoreSignature;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.lanretix.android.cmail.R;

public final class GalleryUnsupportedPreviewFragment extends BaseGalleryPreviewFragment {

    public GalleryUnsupportedPreviewFragment() {
        super();
        // The tag this page passes to UiLog.
        logTag = "GalleryFilePreviewUnsupportedPageFragment";
    }

    @Override
    public final boolean isEditable() {
        return false;
    }

    @Override
    public final void findThumbnailView() {
        super.findThumbnailView();

        // Stops once the fragment is no longer alive, so no Glide load starts for a dead view.
        if (!FragmentUtils.isFragmentAlive(this)) {
            return;
        }

        final String filePath = getFilePath();

        if (TextUtils.isEmpty(filePath)) {
            UiLog.warn(logTag, "setUiComponents", "setImageUiComponents: Invalid file path!");
        } else {
            // The signature ties Glide's cache entry to the MIME type and modification time, so a
            // changed file is loaded afresh; orientation is fixed at 0, and the placeholder comes
            // from a theme attribute.
            final RequestOptions options =
                    new RequestOptions()
                            .centerCrop()
                            .placeholder(
                                    AttributeManager.INSTANCE.getResourceId(
                                            R.attr.imageViewMediaPreviewImageIcon))
                            .signature(new MediaStoreSignature(getMimeType(), getModifiedTimestamp(), 0));

            final RequestManager requestManager =
                    Glide.with(thumbnailView.getContext());
            final RequestBuilder<Drawable> requestBuilder =
                    requestManager.load(filePath);
            // The options are applied before into(), which starts the load.
            requestBuilder.apply(options);
            requestBuilder.into(thumbnailView);
        }
    }
}
