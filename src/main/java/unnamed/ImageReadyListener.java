/*
 * Image-load listener whose type selects the action on success. Type 0 shows the overlay of an
 * OverlayImageView target. Any other type starts a gif on a MediaPreviewPage, then sets up its
 * photo attacher. Both paths return false.
 */
package unnamed;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.components.OverlayImageView;

public final class ImageReadyListener extends BaseImageLoadListener {
    public final int type;
    public final Object target;

    public ImageReadyListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public boolean onResourceReady(Object resource, Object modelObject, Target dataSource, DataSource isFirstResource, boolean firstObject) {
        switch (this.type) {
            case 0:
                ((OverlayImageView) this.target).setOverlayVisibility(true);
                return false;
            // Any non-zero type expects a WmcGifDrawable resource and a MediaPreviewPage target;
            // anything else throws ClassCastException.
            default:
                WmcGifDrawable resourceGif = (WmcGifDrawable) resource;
                MediaPreviewPage previewPage = (MediaPreviewPage) this.target;
                // With loadOriginal set, the gif starts at once. Otherwise it starts unless the
                // gallery's current position differs from this page's: for example, page 2 loaded
                // while page 0 is shown stays still.
                if (previewPage.loadOriginal) {
                    resourceGif.start();
                } else {
                    // only animate when the page is the one currently shown in the gallery
                    boolean isOtherPage = false;
                    Fragment parent = previewPage.getParentFragment();
                    // A parent of any other type, or no parent, leaves isOtherPage false, so the
                    // gif starts.
                    if (parent instanceof GalleryFilePreviewFragment) {
                        GalleryFilePreviewFragment previewFragment = (GalleryFilePreviewFragment) parent;
                        if (previewFragment.currentPagePosition != previewPage.galleryPosition) {
                            isOtherPage = true;
                        }
                    }
                    if (!isOtherPage) {
                        resourceGif.start();
                    }
                }
                // Runs whether or not the gif was started.
                MediaPreviewPage.setupPhotoAttacher(previewPage);
                return false;
        }
    }
}
