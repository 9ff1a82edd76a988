/*
 * A Glide listener that calls MediaPreviewPage.setupPhotoAttacher for the owning page once a
 * thumbnail resource is ready.
 */
package unnamed;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public final class MediaPreviewThumbnailLoadListener extends BaseImageLoadListener
{
	public final MediaPreviewPage owner;

	public MediaPreviewThumbnailLoadListener( MediaPreviewPage owner )
	{
		this.owner = owner;
	}

	@Override
	public boolean onResourceReady(@NonNull Object resource, @NonNull Object model, @NonNull Target target, @NonNull DataSource dataSource, boolean isFirstResource )
	{
		Drawable drawable = (Drawable)resource;
		MediaPreviewPage.setupPhotoAttacher( owner );
		// Returning false lets Glide go on to set the resource on the target itself.
		return false;
	}
}
