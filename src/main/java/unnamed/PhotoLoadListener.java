/*
 * When an image finishes loading, sets up zooming on the preview fragment's image view. It creates
 * a PhotoViewAttacher, caps its zoom at 2x, sends both photo taps and view taps to one
 * ViewerTapListener, and refreshes the attacher.
 */
package unnamed;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import androidx.annotation.NonNull;

/**
 * Listener for image loads
 */
public final class PhotoLoadListener extends BaseImageLoadListener {
    public final BaseMediaPreviewFragment holder;

    public PhotoLoadListener(final BaseMediaPreviewFragment holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onResourceReady(@NonNull final Object resource, @NonNull final Object model,
                                         @NonNull final Target target, @NonNull final DataSource dataSource,
                                         final boolean isFirstResource) {
        // Set attacher to image view.
        BaseMediaPreviewFragment viewerFragment = holder;
        // A new attacher is built each time a resource is ready and replaces the fragment's
        // previous reference.
        viewerFragment.photoViewAttacher = new uk.co.senab.photoview.PhotoViewAttacher(viewerFragment.imageView);

        // Validate and apply a scale of 2.0
        uk.co.senab.photoview.PhotoViewAttacher piv = viewerFragment.photoViewAttacher;
        piv.setMaximumScale(2.0f);

        // Attach the tap listener and refresh the attacher
        ViewerTapListener tapListener = new ViewerTapListener(holder);
        // The same listener instance serves both tap kinds, so taps on the photo and taps
        // elsewhere in the view reach one handler.
        viewerFragment.photoViewAttacher.setOnPhotoTapListener(tapListener);
        viewerFragment.photoViewAttacher.setOnViewTapListener(tapListener);
        // update() has the attacher recompute its state from the image now in the view.
        viewerFragment.photoViewAttacher.update();

        return false;
    }
}
