/*
 * Glide request listener for a link preview image that swaps a loading view for the real image. On
 * failure the loading view shows a themed placeholder; on success it is hidden and the image's
 * scale type is chosen from the drawable's opacity.
 */
package unnamed;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;

public final class LinkPreviewImageLoadListener extends BaseImageLoadListener {
    public final ImageView loadingView;
    public final ImageView imageView;

    public LinkPreviewImageLoadListener(ImageView imageView, ImageView imageView2) {
        this.loadingView = imageView;
        this.imageView = imageView2;
    }

    @Override
    public final boolean onLoadFailed(@Nullable GlideException imageLoadException, @NonNull Object obj, @NonNull Target imageTarget, boolean z) {
        super.onLoadFailed(imageLoadException, obj, imageTarget, z);
        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
        ImageView imageView = this.loadingView;
        imageView.setScaleType(scaleType);
        imageView.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.chatbotGeneralCardMediaPlaceholder));
        // Returning true tells Glide the failure is handled, so the target's own failure handling
        // does not run.
        return true;
    }

    @Override
    public final boolean onResourceReady(@NonNull Object obj, @NonNull Object obj2, @NonNull Target imageTarget, @NonNull DataSource dataSource, boolean z) {
        Drawable drawable = (Drawable) obj;
        ImageView imageView = this.loadingView;
        // 8 is View.GONE; setting resource 0 also drops the loading view's drawable.
        imageView.setVisibility(8);
        imageView.setImageResource(0);
        int opacity = drawable.getOpacity();
        ImageView imageView2 = this.imageView;
        // -1 and -2 are PixelFormat.OPAQUE and PixelFormat.TRANSPARENT, which get CENTER_CROP; any
        // other value, such as translucent, gets CENTER_INSIDE. Returning false in both branches
        // lets Glide set the drawable on the target.
        if (opacity == -1 || opacity == -2) {
            imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return false;
        }
        imageView2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return false;
    }
}
