/*
 * Takes still photos through a CameraBase camera. takePicture first sends a UX analytics report
 * when cameraMode is NONE and a camera is open. It then sets JPEG size, format and rotation and
 * calls Camera.takePicture with shutter, raw, postview and JPEG callbacks. JpegCallback stores the
 * bytes through photoBuffer, rotating them first in selfie-sticker mode, then passes the saved
 * path to the constructor's callback and to the per-call callback. The rotation field carries the
 * angle from takePicture to JpegCallback, so it must be set before the JPEG arrives.
 */
package com.lanretix.android.cmail.media.camera;

import android.graphics.ImageFormat;
import android.hardware.Camera;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.analytics.AnalyticsManager;
import com.dortatra.wcl.api.report.ReportGenericData;

import unnamed.CameraMode;
import unnamed.ImageStorer;
import unnamed.UiLog;
import unnamed.UxReportFactory;

/**
 * An abstraction layer for {@link Camera} in Picture only mode
 *
 * @see CameraBase
 * @see Camera
 */
public final class PhotoCamera extends CameraBase
{
    /**
     * May be null; when present it gets the saved path for every JPEG, along with the per-call
     * callback.
     */
    public final ResultCallback           resultCallback;
    /**
     * Writes each JPEG; its savedPath is read right after storeImage to report the result.
     */
    public final ImageStorer              photoBuffer;
    /**
     * The raw and postview callbacks do nothing; they are passed only to fill takePicture's slots.
     */
    public final RawPictureCallback       rawCallback = new RawPictureCallback();
    public final PostviewCallback postviewCallback    = new PostviewCallback();
    /**
     * NONE turns on the analytics report in takePicture; SELFIE_STICKER makes the driver skip
     * rotation so the bytes are rotated in software.
     */
    public CameraMode cameraMode = CameraMode.NONE;
    /**
     * Set in takePicture and read later by JpegCallback when rotating selfie-sticker images.
     */
    public int  rotation;
    /**
     * Instantiates a new instance {@link PhotoCamera}
     *
     * @param resultCallback A listener that will be used to send the taken picture
     */
    public PhotoCamera(@Nullable ResultCallback resultCallback)
    {
        logTag         = "CameraPhoto";
        this.resultCallback = resultCallback;
        photoBuffer    = new ImageStorer();
        // Mode starts at 2, and setContainerMode always sets it to 1 whatever argument is given.
        containerMode  = 2;
    }

    @Override
    public final void setContainerMode(int mode)
    {
        containerMode = 1;
    }

    /**
     * The callback is used without a null check when the camera is missing or setup fails, where
     * it gets null; otherwise JpegCallback sends it the saved path once.
     */
    public final void takePicture(int screenOrientation, ResultCallback callback)
    {
        // Analytics are sent only in NONE mode with a camera open, before any check that the
        // camera object exists.
        if (cameraMode == CameraMode.NONE && cameraFacing != CameraFacing.CAMERA_CLOSED) {
            String flashMode = getFlashMode();
            ReportGenericData data = UxReportFactory.makeUxReport("ux-share-photo-taken");

            switch (cameraFacing) {
                case CAMERA_CLOSED:
                    break;
                case CAMERA_FRONT:
                    data.addPayload("camera", "front");
                    break;
                case CAMERA_REAR:
                    data.addPayload("camera", "back");
                    break;
                default:
                    UiLog.reportAssertException(new IllegalArgumentException("Unsupported Camera value: " + cameraFacing));
                    break;
            }
            // A null flash mode is reported as off.
            if (flashMode == null) {
                    data.addPayload("flash-mode", "off");
            } else {
                // Torch and red-eye both count as on for the report.
                switch (flashMode) {
                    case Camera.Parameters.FLASH_MODE_ON:
                    case Camera.Parameters.FLASH_MODE_TORCH:
                    case Camera.Parameters.FLASH_MODE_RED_EYE:
                        data.addPayload("flash-mode", "on");
                        break;
                    case Camera.Parameters.FLASH_MODE_OFF:
                        data.addPayload("flash-mode", "off");
                        break;
                    case Camera.Parameters.FLASH_MODE_AUTO:
                        data.addPayload("flash-mode", "auto");
                        break;
                    default:
                        UiLog.reportAssertException(new IllegalArgumentException("Unsupported Flash Mode value: " + flashMode));
                        break;
                }
            }
            AnalyticsManager.getInstance().onReportSubmitted(data);
        }
        if (camera == null)
        {
            UiLog.error(logTag, "takePicture", "Unable to take picture. Camera was not correctly initialized.");
            callback.onPhotoReady(null);
            return;
        }

        try
        {
            // Mutes the system shutter sound; devices that refuse throw, which is logged, and the
            // capture goes ahead anyway.
            camera.enableShutterSound(false);
        }
        catch(RuntimeException e)
        {
            UiLog.error(logTag, "takePicture", "enableShutterSound exception=" + e.getMessage());
        }

        UiLog.debug(logTag, "takePicture", "is shutter enable: true");
        // The facing constant is used as the camera id for the rotation lookup.
        int cameraId = cameraFacing == CameraFacing.CAMERA_FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.ShutterCallback shutterCallback = new ShutterSoundCallback();

        try
        {
            // Kept in the field so JpegCallback can rotate selfie-sticker images by the same angle
            // later.
            rotation = CameraUtils.getDisplayOrientation(cameraId, screenOrientation);

            // configure the camera parameters
            Camera.Parameters parameters = getParameters();
            Camera.Size pictureSize = getPictureSize();
            UiLog.debug(logTag, "takePicture", "Picture size | width=" + pictureSize.width + " | height="  + pictureSize.height);
            parameters.setPictureSize(pictureSize.width, pictureSize.height);
            parameters.setPictureFormat(ImageFormat.JPEG);
            // Selfie-sticker captures ask the driver for no rotation; JpegCallback applies the
            // rotation to the bytes instead.
            parameters.setRotation(cameraMode == CameraMode.SELFIE_STICKER ? 0 : rotation);
            JpegCallback jpegCallback = new JpegCallback(callback);
            applyParameters(parameters);

            UiLog.debug(logTag, "takePicture", "request system take picture");
            // The Camera API calls these in order: shutter, raw, postview, then JPEG.
            camera.takePicture(shutterCallback, rawCallback, postviewCallback, jpegCallback);
        }
        catch (Exception e)
        {
            UiLog.warn(logTag, "takePicture", "Unable to takePicture | " + e.getMessage());
            callback.onPhotoReady(null);
        }
    }

    @Override
    public final int getContainerMode()
    {
        return containerMode;
    }

    @NonNull
    @Override
    public final String getFocusMode()
    {
        // Always continuous picture focus, whatever the container mode.
        return Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
    }

    public final class PostviewCallback implements Camera.PictureCallback
    {
        @Override
        public void onPictureTaken(byte[] data, Camera camera)
        {
        }
    }

    public interface ResultCallback
    {
        void onPhotoReady(@Nullable String photoPath);
    }

    public final class RawPictureCallback implements Camera.PictureCallback
    {
        @Override
        public void onPictureTaken(byte[] data, Camera camera)
        {
        }
    }

    /**
     * Delivers one capture: it stores the JPEG, then notifies the shared and the per-call
     * callbacks.
     */
    public final class JpegCallback implements Camera.PictureCallback
    {
        public ResultCallback callback;

        public JpegCallback(@Nullable ResultCallback callback)
        {
            this.callback = callback;
        }

        @Override
        public void onPictureTaken(byte[] data, Camera camera)
        {
            UiLog.debug(logTag, "onPictureTaken", "onJpegPictureCallback triggered");

            if (data != null)
            {
                UiLog.debug(logTag, "onPictureTaken", "length: " + data.length);
            }

            // check for self rotation
            if (cameraMode == CameraMode.SELFIE_STICKER)
            {
                // only rotate image
                photoBuffer.storeImage(CameraUtils.rotateCameraImage(data, rotation, Camera.CameraInfo.CAMERA_FACING_FRONT));
            }
            else
            {
                // simply store image
                photoBuffer.storeImage(data);
            }

            if (resultCallback != null)
            {
                resultCallback.onPhotoReady(photoBuffer.savedPath);
            }

            if (callback != null)
            {
                callback.onPhotoReady(photoBuffer.savedPath);
                // Cleared after use so this capture's caller is notified at most once.
                callback = null;
            }
        }
    }

    public final class ShutterSoundCallback implements Camera.ShutterCallback
    {
        @Override
        public void onShutter()
        {
            UiLog.debug(logTag, "onShutter", "onShutterCallback triggered");
            int cameraId = cameraFacing == CameraFacing.CAMERA_FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
            // The custom sound plays only when CameraUtils says the system sound can be turned off
            // for this camera, using sound index 0.
            if (CameraUtils.canDisableShutterSound(cameraId))
            {
                String shutterSound = getShutterSound(0);
                if (shutterSound == null)
                {
                    UiLog.warn(logTag, "playPhotoShutterSound", "could not play sound, shutterId=0");
                }
                else
                {
                    CameraUtils.playPhotoShutterSound(shutterSound);
                }
            }
        }
    }
}
