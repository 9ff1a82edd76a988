/*
 * Glide listener for a video row that hides the holder's placeholder image once the real image is
 * ready. Returning false lets Glide still put the resource into the target.
 */
package unnamed;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

public final class VideoThumbnailListener extends BaseImageLoadListener
{
	public final MediaExchangeAdapter.VideoViewHolder holder;

	public VideoThumbnailListener(MediaExchangeAdapter.VideoViewHolder holder)
	{
		this.holder = holder;
	}

	@Override
	public final boolean onResourceReady(@NonNull Object resource, @NonNull Object model, @NonNull Target target, @NonNull DataSource dataSource, boolean firstResource)
	{
		Drawable drawable = (Drawable)resource;
		holder.thumbnailImage.setVisibility(View.GONE);
		return false;
	}
}
