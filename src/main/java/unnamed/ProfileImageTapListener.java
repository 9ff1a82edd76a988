package unnamed;

import android.view.View;

/**
 * A tap on the profile image shows or hides the preview's toolbar, the screen's only control.
 */
public final class ProfileImageTapListener implements uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener {

	public final ProfileImagePreviewFragment fragment;

	public ProfileImageTapListener(ProfileImagePreviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onViewTap(View view, float x, float y) {
		View toolbar = fragment.toolbar;
		toolbar.setVisibility(toolbar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}
}
