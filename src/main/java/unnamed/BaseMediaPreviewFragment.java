/*
 * Loads a media entry's full path into the inherited image view with Glide and then runs the
 * parent's page-ready step. loadContent runs the parent's loading first and then requests the
 * image. The request is skipped once the page is initialized. The shared photoViewAttacher is
 * cleaned up and cleared whenever the page becomes ready, and cleaned up again on destroy.
 */
package unnamed;

import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import android.graphics.drawable.Drawable;

import androidx.annotation.AttrRes;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.lanretix.android.cmail.R;

public abstract class BaseMediaPreviewFragment extends ImagePreviewFragment {

    public uk.co.senab.photoview.PhotoViewAttacher photoViewAttacher;

    @Override
    public final void onPageReady() {
        if (photoViewAttacher != null) {
            photoViewAttacher.cleanup();
            photoViewAttacher = null;
        }
        super.onPageReady();
    }

    @Override
    @CallSuper
    public final void loadContent() {
        super.loadContent();
        loadPreviewImage();
    }

    @Override
    @AttrRes
    public final int getPlaceholderAttr() {
        return R.attr.imageViewMediaPreviewImageIcon;
    }

    @NonNull
    public String getImageUrl() {
        // Subclasses may override this to load from another location; the value is passed
        // unchanged to Glide's load call.
        return pageEntry.fullPath;
    }

    public void loadPreviewImage() {
        if (initialized) {
            onPageReady();
        } else {

            // RESOURCE stores only the decoded result on disk. The conversationId signature
            // becomes part of the cache key, so the same URL opened from two conversations is
            // cached as two separate entries.
            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(AttributeManager.INSTANCE.getResourceId(R.attr.imageViewMediaPreviewImageIcon))
                    .signature(new ObjectKey(conversationId));

            RequestBuilder<Drawable> imageRequestBuilder =
                    Glide.with(imageView.getContext()).load(getImageUrl());
            imageRequestBuilder.apply(requestOptions);
            imageRequestBuilder.listener(new PhotoLoadListener(this))
                    .into(imageView);
        }
    }

    @Override
    public final void onDestroy() {
        if (photoViewAttacher != null) {
            photoViewAttacher.cleanup();
        }
        super.onDestroy();
    }
}
