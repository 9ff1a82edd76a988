/*
 * Runs the photo variant of the quick-share press-and-release gesture. startQuickShare embeds a
 * camera fragment in a fixed container next to the trash item and shows the release-to-send hint.
 * While the finger moves, the hint switches between cancel and send depending on whether the
 * pointer is over the trash item. Lifting while the trash item is visible and not under the finger
 * takes a picture with a CallbackAdapter2 as the result callback; any other lift, or a cancel
 * event, aborts quick share. startQuickShare must run before touches arrive, because takePhoto
 * cancels when the container holds no CameraPhotoFragment.
 */
package unnamed;

import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.chats.quickshare.components.QuickShareItem;
import com.lanretix.android.cmail.media.camera.CameraPhotoFragment;
import com.lanretix.android.cmail.media.camera.CameraUtils;
import com.lanretix.android.cmail.utils.DeviceUtils;
import com.dortatra.wcl.COMLibApp;

/**
 * Class which displays camera fragment for taking a photo.
 */
public final class QuickShareTakePhotoFragment extends AbstractCameraFragment {

    @Override
    public void animateHideViews(AnimatorListenerAdapter animatorListenerAdapter, View... views) {
        // This does nothing when the fragment has no view, and it hides only the camera container,
        // whatever views the caller passed.
        if (getView() == null) {
            return;
        }

        super.animateHideViews(animatorListenerAdapter, getView().findViewById(R.id.cv_quick_share_camera_fragment));
    }

    @Override
    public void startQuickShare() {
        // A camera fragment is created only when the container does not already hold one, so a
        // repeated start reuses the existing camera.
        if (!(getChildFragmentManager().findFragmentById(R.id.cv_quick_share_camera_fragment) instanceof CameraPhotoFragment)) {
            final Intent intent = new Intent();

            intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_CAMERA_HIDE_ACTION_BARS", true);
            final PreferencesManager preferencesManager = PreferencesManager.getInstance(false);
            // The front camera is chosen only when the stored preference is 1; any other value,
            // including the default 2, leaves the flag false.
            final boolean cameraFront = preferencesManager.getInt("default_quick_share_photo_camera", 2) == 1;

            intent.putExtra("com.lanretix.android.cmail.intent.extra.CAMERA_PICTURE_FRONT_CAMERA", cameraFront);
            intent.putExtra("com.lanretix.android.cmail.intent.extra.CAMERA_SHOW_PREVIEW_AFTER_TAKING_PICTURE", false);
            final int animationDuration = CameraUtils.shortAnimTime;
            final boolean debugMode = WmcApplication.debuggable;
            // The dimension resources are truncated to whole pixels by the int cast.
            intent.putExtra("com.lanretix.android.cmail.intent.extra.CAMERA_PREVIEW_WIDTH", (int) COMLibApp.getContext().getResources().getDimension(R.dimen.quick_share_camera_preview_width));
            intent.putExtra("com.lanretix.android.cmail.intent.extra.CAMERA_PREVIEW_HEIGHT", (int) COMLibApp.getContext().getResources().getDimension(R.dimen.quick_share_camera_preview_height));

            final CameraPhotoFragment camera = new CameraPhotoFragment();
            // Only the extras of the intent are used, as the camera fragment's arguments.
            camera.setArguments(intent.getExtras());
            camera.setForwardListener(this);
            // commit() schedules the replacement rather than running it at once, so the new
            // fragment may not be found in the container right away.
            getChildFragmentManager().beginTransaction().replace(R.id.cv_quick_share_camera_fragment, camera).commit();
        }

        final View containerView = getView().findViewById(R.id.cv_quick_share_camera_fragment);
        // The container goes to the left of the trash item when rightOffset is smaller than
        // leftOffset, and to its right otherwise. The opposite rule is removed first so both rules
        // never apply at the same time.
        if (rightOffset < leftOffset) {
            ((RelativeLayout.LayoutParams) containerView.getLayoutParams()).removeRule(RelativeLayout.RIGHT_OF);
            ((RelativeLayout.LayoutParams) containerView.getLayoutParams()).addRule(RelativeLayout.LEFT_OF, trashItem.getId());
        } else {
            ((RelativeLayout.LayoutParams) containerView.getLayoutParams()).removeRule(RelativeLayout.LEFT_OF);
            ((RelativeLayout.LayoutParams) containerView.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, trashItem.getId());
        }

        // The views are made visible and revealed before the send hint is shown.
        restoreVisibility();
        revealViews();
        showReleaseToSendHint();
    }

    /**
     * Shows hint with hint to send message.
     */
    public void showReleaseToSendHint() {
        final Drawable photoIcon = ContextCompat.getDrawable(requireContext(), AttributeManager.INSTANCE.getResourceId(R.attr.quickShareInfoToastIconPhoto));
        // The toast icon is tinted with the current background style's color filter before it is
        // displayed.
        photoIcon.setColorFilter(backgroundStyle.getColorFilter());

        showMessage(getString(R.string.quick_share_alert_label_release_to_send_photo));
        spinner.setVisibility(View.GONE);
        icon.setVisibility(View.VISIBLE);
        icon.setImageDrawable(photoIcon);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.quick_share_record_photo_fragment, container, false);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The parent handles the event first; returning true below consumes every event in the
        // gesture.
        super.onTouch(view, event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // A visible trash item is required for sending, so lifting while it is hidden also
                // cancels.
                if (trashItem.getVisibility() == View.VISIBLE && !trashItem.containsPoint(event.getRawX(), event.getRawY())) {
                    takePhoto();
                } else {
                    trashItem.setState(QuickShareItem.State.NORMAL);
                    // The orientation is unlocked on every cancel path; takePhoto does not unlock
                    // it here.
                    AppUtils.unlockOrientation(getActivity());
                    cancelQuickShare();
                }

                // Removing the touch listener ends the gesture, so only one up or cancel is
                // handled per start.
                setTouchListener(null);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving over the trash item shows the cancel hint; moving off it restores the
                // send hint.
                if (trashItem.containsPoint(event.getRawX(), event.getRawY())) {
                    trashItem.setState(QuickShareItem.State.HOVER);

                    showMessage(getString(R.string.quick_share_alert_label_release_to_cancel_photo));
                    @DrawableRes final int cancelIconResId = AttributeManager.INSTANCE.getResourceId(R.attr.quickShareInfoToastIconTrash);

                    spinner.setVisibility(View.GONE);
                    icon.setVisibility(View.VISIBLE);
                    icon.setImageResource(cancelIconResId);
                } else {
                    trashItem.setState(QuickShareItem.State.NORMAL);
                    showReleaseToSendHint();
                }

                actionItem.containsPoint(event.getRawX(), event.getRawY());
                break;
            case MotionEvent.ACTION_CANCEL:
                trashItem.setState(QuickShareItem.State.NORMAL);
                AppUtils.unlockOrientation(getActivity());
                cancelQuickShare();
                setTouchListener(null);
                break;
        }

        return true;
    }

    /**
     * Take photo implementation.
     */
    private void takePhoto() {
        trashItem.setState(QuickShareItem.State.NORMAL);
        UiLog.debug("QuickShareTakePhotoFragment", "takePhoto", "request take photo");
        // The camera fragment is looked up again at capture time, because the pending commit from
        // startQuickShare may have changed the container.
        final Fragment fragment = getChildFragmentManager().findFragmentById(R.id.cv_quick_share_camera_fragment);
        if (fragment instanceof CameraPhotoFragment) {
            // Request camera fragment to capture the photo.
            final CameraPhotoFragment cameraPhotoFragment = (CameraPhotoFragment) fragment;
            UiLog.debug("QuickShareTakePhotoFragment", "takePhoto", "start request take photo");
            final CallbackAdapter2 callback = new CallbackAdapter2(this);
            UiLog.debug(cameraPhotoFragment.logTag, "takePhoto",
                    "start take picture, camera: " + String.valueOf(cameraPhotoFragment.camera) + " is camera ready: " + cameraPhotoFragment.getCameraReady());
            // The state lock makes the readiness check and the takePicture call happen as one step
            // for any other code that synchronizes on the same lock.
            synchronized (cameraPhotoFragment.getStateLock()) {
                if (cameraPhotoFragment.camera != null && cameraPhotoFragment.getCameraReady()) {
                    // The rotation is the absolute preview orientation, plus 90 for the front
                    // camera on a tablet in landscape; for example, -270 becomes 270 and then 360.
                    int rotation = Math.abs(cameraPhotoFragment.getPreviewOrientation());
                    // Adjust the rotation of front camera pictures when required.
                    if (cameraPhotoFragment.getFrontCamera() && DeviceUtils.isTablet() && cameraPhotoFragment.isLandscape()) {
                        rotation += 90;
                    }
                    UiLog.debug(cameraPhotoFragment.logTag, "takePhoto", "take picture, rotation: " + rotation + "callback: " + callback);
                    cameraPhotoFragment.camera.takePicture(rotation, callback);
                } else {
                    UiLog.warn(cameraPhotoFragment.logTag, "takePhoto", "invalid camera state, impossible to take photo");
                    // When the camera is not ready, the same callback receives a null photo
                    // instead of an exception being thrown.
                    callback.onPhotoReady(null);
                }
            }
        } else {
            UiLog.error("QuickShareTakePhotoFragment", "takePhoto",
                    "null or invalid camera fragment: " + fragment);
            // Something went wrong? Then cancel.
            removeCameraFragment();
            cancelQuickShare();
        }
    }

}
