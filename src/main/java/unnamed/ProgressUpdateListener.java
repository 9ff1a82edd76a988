package unnamed;

import android.animation.ValueAnimator;

import com.lanretix.android.cmail.media.camera.CameraVideoFragment;

/**
 * Moves the recording progress bar of the camera video screen along with its animator; the
 * animator must produce Integer values.
 */
public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final CameraVideoFragment fragment;

    public ProgressUpdateListener(CameraVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        fragment.progressBar.setProgress((Integer) animator.getAnimatedValue());
    }
}
