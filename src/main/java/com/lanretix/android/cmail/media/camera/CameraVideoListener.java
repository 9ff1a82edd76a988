package com.lanretix.android.cmail.media.camera;

import androidx.annotation.NonNull;

/**
 * This interface handles all actions that have to be performed by the containing tab/activity
 */
public interface CameraVideoListener {

    /**
     * Asks the container to start the camera.
     */
    void startCamera();

    /**
     * Method that informs the underlying tab/activity about the camera being updated
     *
     * @param cameraFacing the current camera facing used for recording video
     */
    void onCameraUpdate(@NonNull CameraBase.CameraFacing cameraFacing);

    /**
     * Informs about the camera being successfully ready
     */
    void onCameraReady(@NonNull CameraBase.CameraFacing cameraFacing);

    /**
     * Informs that the camera connection was lost.
     */
    void onCameraDisconnected();

    /**
     * Informs whether the screen is showing the recorded preview or the live camera.
     */
    void setPreviewMode(boolean isEnabled);
}
