/*
 * Runs a task chosen by taskType, and only type 1 does any work. That task decodes the image at
 * the first resource path in the argument list, applies its EXIF rotation, crops it to a square
 * and scales it to the avatar size. It then hands the result to the contact editor fragment held
 * by the callback target.
 */
package unnamed;

import android.graphics.Bitmap;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ContactEditorSetPhotoRunnable implements Runnable {
	public final int taskType;
	public final Object target;
	public final Object argument;

	public ContactEditorSetPhotoRunnable(int taskType, Object target, Object argument) {
		this.taskType = taskType;
		this.target = target;
		this.argument = argument;
	}

	public final void run() {
		// Any taskType other than 1 makes run return without doing anything.
		switch (this.taskType) {
			case 1:
				final SetPhotoFromUriCallback lCallback = (SetPhotoFromUriCallback) this.target;
				// argument must be a non-empty List whose first element is a SimpleResourceObject.
				final String lPath = ((SimpleResourceObject) ((List) this.argument).get(0)).getResource();
				final ContactEditorFragment lFragment = lCallback.fragment;
				final int lWidth = WmcApplication.instance.getResources().getDimensionPixelSize(R.dimen.contact_editor_avatar_width);
				// The avatar is square, so the width dimension is also used as the height.
				final int lHeight = lWidth;
				Bitmap lBitmap = BitmapUtils.decodeBitmapFromPath(lWidth, lHeight, lPath);
				// If decoding yields null, the fragment is not touched and photoChanged keeps its
				// old value.
				if (lBitmap != null) {
					// If any step throws, the error is logged and the bitmap from the last step
					// that succeeded is still set on the fragment.
					try {
						lBitmap = BitmapUtils.applyExifRotation(-1, lBitmap, lPath);
						lBitmap = BitmapUtils.cropToSquare(lBitmap);
						// Example: a 180 px avatar and a 400x400 cropped bitmap give a ratio of
						// 0.45, so the bitmap is scaled to 180x180. The float product is truncated
						// by the int cast.
						final float lScaleRatio = (float) lHeight / lBitmap.getHeight();
						lBitmap = Bitmap.createScaledBitmap(lBitmap, (int) (lBitmap.getWidth() * lScaleRatio), lHeight, false);
					} catch (Exception e) {
						UiLog.error(lFragment.logTag, "setPhoto", "Exception=" + e.toString());
					}
					lFragment.photoChanged = true;
					lFragment.setPhoto(lBitmap);
				}
				break;
		}
	}
}
