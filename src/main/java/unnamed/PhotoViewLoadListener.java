/*
 * After Glide has loaded the profile image, attaches a PhotoViewAttacher to the fragment's image
 * view. It caps zoom at twice the base scale, registers a tap listener and refreshes the attacher.
 */
package unnamed;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import uk.co.senab.photoview.PhotoViewAttacher;

public final class PhotoViewLoadListener extends BaseImageLoadListener<Drawable> {
	public final ProfileImagePreviewFragment photoViewHolder;

	public PhotoViewLoadListener(ProfileImagePreviewFragment photoViewHolder) {
		this.photoViewHolder = photoViewHolder;
	}

	@Override
	public final boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, @NonNull Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
		ProfileImagePreviewFragment fragment = this.photoViewHolder;
		Drawable image = resource;

		PhotoViewAttacher attacher = new PhotoViewAttacher(fragment.imageView);
		fragment.setPhotoAttacher(attacher);
		attacher.setMaximumScale(2.0F);
		// The attacher is stored on the fragment first, so these getter calls reach the instance
		// just created.
		fragment.getPhotoAttacher().setOnViewTapListener(new ProfileImageTapListener(fragment));
		fragment.getPhotoAttacher().update();

		// Returning false lets Glide go on and set the drawable on the target.
		return false;
	}
}
