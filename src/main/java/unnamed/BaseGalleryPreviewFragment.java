/*
 * Base for a gallery preview page that inflates the shared image-and-video preview layout. Once
 * the activity exists, it reads its GalleryItem from the fragment arguments and then looks up the
 * thumbnail view. While no item is loaded, the path, mime type and timestamp accessors warn and
 * return null, an empty string or 0. This covers calls before onActivityCreated and arguments
 * without the item. toggleImmersiveMode reaches the GalleryFilePreviewFragment in the host
 * activity and flips its toolbar.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.gallery.preview.ui.GalleryFilePreviewActivity;

public abstract class BaseGalleryPreviewFragment extends ResultForwardingFragment {

    public GalleryItem galleryItem;
    public ImageView thumbnailView;

    /**
     * @return The file path for the preview gallery item or null if it's invalid.
     */
    public final String getFilePath() {
        GalleryItem item = galleryItem;
        if (item == null) {
            UiLog.warn(this.logTag, "getFilePath", "Invalid gallery item!");
            return null;
        }

        String filePath = item.path;
        // TextUtils.isEmpty treats null and "" alike, so both yield null here.
        if (TextUtils.isEmpty(filePath)) {
            UiLog.warn(this.logTag, "getFilePath", "Invalid file path!");
            return null;
        }

        return filePath;
    }

    /**
     * @return The mime type for the preview gallery item or an empty string if it's invalid.
     */
    @NonNull
    public final String getMimeType() {
        GalleryItem item = galleryItem;
        if (item == null) {
            UiLog.warn(this.logTag, "getGalleryItemMimeType", "Invalid gallery item!");
            return "";
        }

        return item.mimeType.toString(1);
    }

    /**
     * @return The modified date timestamp for the preview gallery item or 0 if it's invalid.
     */
    public final long getModifiedTimestamp() {
        GalleryItem item = galleryItem;
        if (item == null) {
            UiLog.warn(this.logTag, "getGalleryItemModifiedTimestamp", "Invalid gallery item!");
            return 0L;
        }

        return item.dateModified;
    }

    /**
     * @return True when the previewed item can be edited (images), false otherwise.
     */
    public abstract boolean isEditable();

    public void findThumbnailView() {
        // getView would be null for a fragment that is not alive; the guard leaves thumbnailView
        // unchanged in that case.
        if (!FragmentUtils.isFragmentAlive(this)) {
            return;
        }
        View rootView = getView();
        thumbnailView = rootView.findViewById(R.id.iv_preview_thumbnail);
    }

    public final void toggleImmersiveMode() {
        // The host activity must be a GalleryFilePreviewActivity and its content-frame fragment a
        // GalleryFilePreviewFragment, or the casts throw.
        FragmentManager fragmentManager = ((GalleryFilePreviewActivity) getActivity())
                .getSupportFragmentManager();

        GalleryFilePreviewFragment previewFragment =
                (GalleryFilePreviewFragment) fragmentManager
                        .findFragmentById(android.R.id.content);
        if (previewFragment != null) {
            // The flag is flipped first, so its new value picks the animation: true slides the
            // toolbar out, false slides it back in.
            previewFragment.hideToolbar = !previewFragment.hideToolbar;
            if (previewFragment.hideToolbar) {
                ViewUtils.slideOutVertical(previewFragment.toolbar, false, false);
            } else {
                ViewUtils.slideInVertical(previewFragment.toolbar);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gallery_file_preview_image_and_video, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            this.galleryItem = args.getParcelable("com.lanretix.android.cmail.intent.extra.EXTRA_GALLERY_ITEM");
        }
        // Runs after galleryItem is assigned, so subclasses overriding findThumbnailView already
        // see the item.
        findThumbnailView();
    }
}
