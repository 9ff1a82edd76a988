/*
 * Single-mode camera screen: the EXTRA_CAMERA_TYPE intent extra picks video or photo once in
 * onCreate, and there is no switching. Its only UI logic shows or hides the centre label, which
 * names the mode. The label appears only when a camera callback asks for a check and the active
 * fragment is not in preview.
 */
package com.lanretix.android.cmail.media.camera;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;

import unnamed.DispatchRunnable23;

public class CameraRecorderActivity extends CameraBaseActivity implements CameraVideoListener {
    /** The camera's working mode. */
    public boolean videoMode;

    public CameraRecorderActivity() {
        logTag = "CameraRecorderActivity";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.camera_layout);
        // Any other value, or a missing extra, selects photo mode.
        videoMode = "com.lanretix.android.cmail.intent.extra.CAMERA_VIDEO"
                .equals(getIntent().getStringExtra("com.lanretix.android.cmail.intent.extra.EXTRA_CAMERA_TYPE"));

        updateLabel(false);

        if (savedInstanceState != null) {
            // On recreation the restored fragment is cast according to videoMode and its listener
            // is attached again.
            final CameraFragment fragment = (CameraFragment) getSupportFragmentManager().findFragmentById(R.id.fl_fragment_root);
            if (videoMode) {
                videoFragment = (CameraVideoFragment) fragment;
                videoFragment.listener = this;
            } else {
                photoFragment = (CameraPhotoFragment) fragment;
                photoFragment.forwardListener = this;
            }
        } else {
            // On a fresh start the initial work is posted to a Handler so it runs after onCreate
            // returns.
            new Handler().post(new DispatchRunnable23(this, 1));
        }
    }

    @Override
    public final void setPreviewMode(boolean preview) {
        updateLabel(false);
    }

    @Override
    public final void startCamera() {
        // no-op
    }

    @Override
    public final void onCameraDisconnected() {

    }

    @Override
    public final void onCameraUpdate(@Nullable CameraBase.CameraFacing cameraFacing) {
        // when camera is updated, it either opens or closes as reaction to user's input
        // in either case, we need to update labels
        updateLabel(cameraFacing != CameraBase.CameraFacing.CAMERA_CLOSED);
    }

    @Override
    public final void onCameraReady(@Nullable CameraBase.CameraFacing cameraFacing) {
        // when camera is ready, we need to update labels
        updateLabel(true);
    }

    public final void updateLabel(boolean checkPreviewState) {
        TextView currentLabel = findViewById(R.id.tv_camera_current);
        if (checkPreviewState) {
            boolean previewMode;
            // If videoMode is set but videoFragment is null, the photo fragment's flag is used,
            // and a null photo fragment counts as not in preview, so the label shows.
            if (videoMode && videoFragment != null) {
                previewMode = videoFragment.previewMode;
            } else {
                previewMode = photoFragment != null && photoFragment.previewMode;
            }
            if (!previewMode) {
                currentLabel.setText(videoMode ? R.string.camera_switch_video : R.string.camera_switch_photo);
                currentLabel.setVisibility(View.VISIBLE);
                return;
            }
        }
        // Reached when no check was requested or the fragment is in preview.
        currentLabel.setVisibility(View.INVISIBLE);
    }
}
