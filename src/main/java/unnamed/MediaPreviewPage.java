/*
 * Gallery page that previews one image file. GIF files load through Glide as an animated drawable,
 * and other files load as a plain drawable. Both get a themed placeholder and a signature made
 * from the file's mime type and modified time. The page's gallery position comes from the fragment
 * arguments. setupPhotoAttacher adds zoom up to 2x and tap handling to the same thumbnail view,
 * and onDestroy releases the attacher if one was made.
 */
package unnamed;

import com.bumptech.glide.signature.MediaStoreSignature;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lanretix.android.cmail.R;

public final class MediaPreviewPage extends BaseGalleryPreviewFragment {
    /**
     * Index of this page in the gallery; stays 0 when the arguments are null or empty.
     */
    public int galleryPosition;
    /**
     * Passed to the GIF target when it is built; false unless set elsewhere.
     */
    public boolean loadOriginal = false;
    /** Whether this page is the one the gallery pager shows now. */
    public boolean isPageVisible;
    /**
     * Null until setupPhotoAttacher runs, which is why onDestroy checks it before cleanup.
     */
    public uk.co.senab.photoview.PhotoViewAttacher photoAttacher;

    public static void setupPhotoAttacher(MediaPreviewPage mediaPreviewPage) {
        mediaPreviewPage.getClass();
        uk.co.senab.photoview.PhotoViewAttacher attacher = new uk.co.senab.photoview.PhotoViewAttacher(mediaPreviewPage.thumbnailView);
        mediaPreviewPage.photoAttacher = attacher;
        attacher.setMaximumScale(2.0f);
        uk.co.senab.photoview.PhotoViewAttacher photoAttacher = mediaPreviewPage.photoAttacher;
        PhotoViewListener tapListener = new PhotoViewListener(mediaPreviewPage);
        // One listener gets both photo taps and taps outside the photo, so all tap handling goes
        // through one object.
        photoAttacher.setOnPhotoTapListener(tapListener);
        photoAttacher.setOnViewTapListener(tapListener);
        photoAttacher.update();
    }

    @Override
    public final void findThumbnailView() {
        // A detached or dying fragment returns before any view lookup or image load is started.
        if (!FragmentUtils.isFragmentAlive(this)) {
            return;
        }
        super.findThumbnailView();
        String filePath = getFilePath();
        // A null or empty path only logs a warning, and nothing is loaded, so the view keeps
        // whatever it showed before.
        if (TextUtils.isEmpty(filePath)) {
            UiLog.warn(this.logTag, "setImageUiComponents", "Invalid file path!");
        } else if (MediaTypeUtils.isGifFileName(filePath)) {
            RequestBuilder asGifRequest = Glide.with(this.thumbnailView.getContext()).as(WmcGifDrawable.class);
            asGifRequest.load(filePath);
            RequestOptions placeholderOptions = RequestOptions.placeholderOf(AttributeManager.INSTANCE.getResourceId(R.attr.imageViewMediaPreviewImageIcon));
            String mimeType = getMimeType();
            long modifiedTimestamp = getModifiedTimestamp();
            // Glide's media store signature changes with the mime type or modified time, so an
            // edited file misses the cache instead of showing the old image.
            asGifRequest.apply(placeholderOptions.signature(new MediaStoreSignature(mimeType, modifiedTimestamp, 0)));
            RequestBuilder thumbnail = asGifRequest.listener(new ImageReadyListener(this, 1));
            ImageView imageView = this.thumbnailView;
            boolean z = this.loadOriginal;
            thumbnail.into(new ImageViewGifTarget<>(imageView, z));
        } else {
            RequestOptions placeholderOptions = RequestOptions.placeholderOf(AttributeManager.INSTANCE.getResourceId(R.attr.imageViewMediaPreviewImageIcon));
            String mimeType = getMimeType();
            long modifiedTimestamp = getModifiedTimestamp();
            // lock() makes these options immutable before they are applied to the request.
            RequestOptions k = placeholderOptions.signature(new MediaStoreSignature(mimeType, modifiedTimestamp, 0)).lock();
            RequestBuilder<Drawable> L = Glide.with(this.thumbnailView.getContext()).load(filePath);
            L.apply(k);
            L.listener(new MediaPreviewThumbnailLoadListener(this)).into(this.thumbnailView);
        }
    }

    @Override
    public final boolean isEditable() {
        return true;
    }

    public MediaPreviewPage() {
        this.logTag = "GalleryFilePreviewImagePageFragment";
    }

    @Override // androidx.fragment.app.Fragment
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Guards against fragments created without arguments; the position then keeps its default.
        if (getArguments() != null && !getArguments().isEmpty()) {
            this.galleryPosition = getArguments().getInt("com.lanretix.android.cmail.intent.extra.EXTRA_GALLERY_POSITION");
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroy() {
        uk.co.senab.photoview.PhotoViewAttacher dVar = this.photoAttacher;
        if (dVar != null) {
            dVar.cleanup();
        }
        super.onDestroy();
    }
}
