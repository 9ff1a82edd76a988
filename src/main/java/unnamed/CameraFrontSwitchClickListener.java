/*
 * Handles the camera switch button. It puts the fragment into preview mode and flips its
 * front/back flag. It records the new flag in the hosting activity's intent when both exist, then
 * shows the splash view and asks the preview to switch camera.
 */
package unnamed;

import android.view.View;

import com.lanretix.android.cmail.media.camera.CameraVideoFragment;

public final class CameraFrontSwitchClickListener implements View.OnClickListener {
    public final CameraVideoFragment fragment;

    public CameraFrontSwitchClickListener(CameraVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.setPreviewMode(true);
        CameraVideoFragment cameraVideoFragment = this.fragment;
        cameraVideoFragment.isFrontCamera = !cameraVideoFragment.isFrontCamera;
        // Both null checks guard only the extra write; the flag toggle above has already happened
        // either way.
        if (cameraVideoFragment.getActivity() != null && this.fragment.getActivity().getIntent() != null) {
            this.fragment.getActivity().getIntent().putExtra("com.lanretix.android.cmail.intent.extra.CAMERA_PICTURE_FRONT_CAMERA", this.fragment.isFrontCamera);
        }
        // 0 is View.VISIBLE.
        this.fragment.splashView.setVisibility(0);
        this.fragment.cameraPreview.switchCamera();
    }
}
