/*
 * Glide load listener for an image row in the media exchange list. It hides the row's placeholder
 * thumbnail as soon as the full image is ready.
 */
package unnamed;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import androidx.annotation.NonNull;

public final class PreviewImageListener extends BaseImageLoadListener {
    public final MediaExchangeAdapter.ImageViewHolder imageHolder;

    public PreviewImageListener(MediaExchangeAdapter.ImageViewHolder imageViewHolder) {
        this.imageHolder = imageViewHolder;
    }

    @Override // unnamed.ImageLoadListener
    public final boolean onResourceReady(@NonNull Object obj, @NonNull Object model, @NonNull Target target, @NonNull DataSource dataSource, boolean isFirstResource) {
        // 8 is View.GONE, so the placeholder is hidden and takes no space.
        this.imageHolder.thumbnailImage.setVisibility(8);
        // Returning false lets Glide put the image into its target as usual.
        return false;
    }
}
