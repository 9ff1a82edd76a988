package com.lanretix.android.cmail.media.camera;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaActionSound;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ActionRunnable4;
import unnamed.ActionRunnable7;
import unnamed.AutoFocusDelegate;
import unnamed.CameraFocusMoveCallback;
import unnamed.FragmentUtils;
import unnamed.UiLog;

/**
 * An abstraction layer for the {@link Camera} of the device: opens the front or the rear camera,
 * runs its preview on a surface, focuses and zooms, and tells its listeners when the camera opens,
 * is ready, changes or is lost. The subclasses choose the focus mode and the container mode.
 */
public abstract class CameraBase
{
    /** The camera in use: none, one being opened, the front or the rear one. */
    public enum CameraFacing
    {
        CAMERA_CLOSED,
        CAMERA_OPEN,
        CAMERA_FRONT,
        CAMERA_REAR
    }

    public enum VideoQuality
    {
        HIGH,
        MEDIUM,
        LOW
    }

    public String logTag = "CameraBase";
    /** The open hardware camera, or null. */
    public Camera camera;
    public CameraFacing cameraFacing = CameraFacing.CAMERA_CLOSED;
    public VideoQuality videoQuality = VideoQuality.MEDIUM;
    /** How the preview fills its container, see {@link #getContainerMode()}. */
    protected int containerMode;
    /** The file a recording or a picture is written to. */
    public File outputFile;
    /** True while a hardware camera is open. */
    public boolean initialized;
    /** True once the first frame of the current preview has arrived. */
    public boolean isReady;
    public boolean isZoomSupported;
    public boolean isFaceRecognitionSupported;
    /** True while a focus request runs. */
    public boolean isFocusing;
    /** True while continuous focus moves. */
    public boolean focusMoving;
    /** Set while a restart of the camera is queued. */
    public boolean pendingRestart;
    public Camera.AutoFocusCallback autoFocusCallback;
    public Camera.AutoFocusMoveCallback autoFocusMoveCallback;
    /** Receives the preview frames once the preview runs. */
    public Camera.PreviewCallback callback;
    public CameraPhotoFragment faceDetectionTarget;
    /** Ends a focus that takes too long; see {@link #startFocus(Camera.Area)}. */
    public final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    public final Runnable timeoutRunnable = new ActionRunnable4(this, 2);
    public final List<CameraVideoListener> videoListeners = new CopyOnWriteArrayList<>();

    private int cameraId = -1;
    private boolean cameraAvailable = true;
    private Handler cameraHandler;
    private MediaActionSound actionSound;

    /** The focus mode set when the camera opens. */
    @NonNull
    public abstract String getFocusMode();

    public abstract void setContainerMode(int mode);

    public abstract int getContainerMode();

    // Listeners

    /**
     * Focus results go to the fragment, and face detection too when it takes them.
     */
    public void attach(@NonNull CameraFragment<?> fragment)
    {
        autoFocusCallback = fragment;
        autoFocusMoveCallback = fragment;
        // Only the photo camera shows detected faces.
        if (fragment instanceof CameraPhotoFragment)
        {
            faceDetectionTarget = (CameraPhotoFragment) fragment;
        }
    }

    public void addListener(@NonNull CameraVideoListener listener)
    {
        if (!videoListeners.contains(listener))
        {
            videoListeners.add(listener);
        }
    }

    /** The preview is gone: its listener is no longer told. */
    public void clearPreview(@NonNull CameraVideoListener listener)
    {
        videoListeners.remove(listener);
    }

    /** Tells the listeners which camera is in use. */
    public void notifyListeners()
    {
        for (CameraVideoListener listener : videoListeners)
        {
            listener.onCameraUpdate(cameraFacing);
        }
    }

    // Opening and closing

    /**
     * Opens the camera the preview asks for, the front one when it has one, and adds the preview
     * to the listeners.
     */
    public synchronized void openCamera(@NonNull CameraPreview preview)
    {
        addListener(preview);
        if (preview.getOpenFrontCamera() && hasFrontCamera(preview.getContext()))
        {
            openFrontCamera();
        }
        else
        {
            openBackCamera();
        }
    }

    public synchronized void openFrontCamera()
    {
        open(Camera.CameraInfo.CAMERA_FACING_FRONT, CameraFacing.CAMERA_FRONT);
    }

    public synchronized void openBackCamera()
    {
        open(Camera.CameraInfo.CAMERA_FACING_BACK, CameraFacing.CAMERA_REAR);
    }

    private void open(int facing, @NonNull CameraFacing state)
    {
        release();
        final int id = findCamera(facing);
        if (id < 0)
        {
            UiLog.warn(logTag, "open", "No camera facing " + state);
            return;
        }
        try
        {
            camera = Camera.open(id);
        }
        catch (RuntimeException e)
        {
            UiLog.error(logTag, "open", "Unable to open camera: " + e.getMessage());
            camera = null;
            notifyListeners();
            return;
        }
        cameraId = id;
        initialized = true;
        isReady = false;
        cameraFacing = state;
        camera.setErrorCallback((error, failedCamera) -> onCameraError(error));
        final Camera.Parameters parameters = getParameters();
        if (parameters != null)
        {
            isFaceRecognitionSupported = parameters.getMaxNumDetectedFaces() > 0;
            if (isFocusModeSupported(parameters))
            {
                parameters.setFocusMode(getFocusMode());
                applyParameters(parameters);
            }
        }
        camera.setAutoFocusMoveCallback(new CameraFocusMoveCallback(this));
        UiLog.info(logTag, "open", "Camera opened | state=" + state + " | id=" + id);
        notifyListeners();
        for (CameraVideoListener listener : videoListeners)
        {
            if (listener instanceof CameraPreview)
            {
                ((CameraPreview) listener).onCameraOpen();
            }
        }
    }

    private void onCameraError(int error)
    {
        UiLog.error(logTag, "onError", "Camera error=" + error);
        release();
        for (CameraVideoListener listener : videoListeners)
        {
            listener.onCameraDisconnected();
        }
    }

    /** Opens the other camera; the preview starts again on the same surface. */
    public synchronized void switchCamera()
    {
        if (cameraFacing == CameraFacing.CAMERA_FRONT)
        {
            openBackCamera();
        }
        else
        {
            openFrontCamera();
        }
    }

    /** Stops the preview and frees the camera. */
    public synchronized void release()
    {
        cancelAutoFocusMoveTimeout();
        if (camera != null)
        {
            try
            {
                camera.setPreviewCallback(null);
                camera.stopPreview();
            }
            catch (RuntimeException e)
            {
                UiLog.warn(logTag, "release", "Unable to stop preview: " + e.getMessage());
            }
            camera.release();
            camera = null;
            initialized = false;
            isReady = false;
            isFocusing = false;
            cameraFacing = CameraFacing.CAMERA_CLOSED;
            notifyListeners();
        }
    }

    // Preview

    /**
     * Shows the preview on the surface; without a surface the preview starts when it comes.
     */
    public void startPreview(@Nullable SurfaceTexture surfaceTexture)
    {
        if (surfaceTexture == null)
        {
            UiLog.debug(logTag, "startPreview", "No surface yet");
            return;
        }
        new ActionRunnable7(0, this, surfaceTexture).run();
    }

    public synchronized void onPreviewStarted()
    {
        if (callback != null && camera != null)
        {
            camera.setPreviewCallback(callback);
        }
        for (CameraVideoListener listener : videoListeners)
        {
            listener.setPreviewMode(true);
        }
    }

    /** The listeners are asked to start the camera again. */
    public void onPreviewFailed()
    {
        for (CameraVideoListener listener : videoListeners)
        {
            listener.startCamera();
        }
    }

    public synchronized void setDisplayOrientation(int degrees)
    {
        if (camera != null)
        {
            camera.setDisplayOrientation(degrees);
        }
    }

    public int getCameraId()
    {
        return cameraId;
    }

    public boolean isOpened()
    {
        return camera != null;
    }

    /** True when the camera shows frames for a live activity. */
    public boolean isReady(@Nullable Activity activity)
    {
        return isReady && camera != null && FragmentUtils.isActivityAlive(activity);
    }

    // Parameters

    @Nullable
    public synchronized Camera.Parameters getParameters()
    {
        if (camera == null)
        {
            return null;
        }
        try
        {
            return camera.getParameters();
        }
        catch (RuntimeException e)
        {
            UiLog.error(logTag, "getParameters", "Unable to read parameters: " + e.getMessage());
            return null;
        }
    }

    public synchronized void applyParameters(@NonNull Camera.Parameters parameters)
    {
        if (camera == null)
        {
            return;
        }
        try
        {
            camera.setParameters(parameters);
        }
        catch (RuntimeException e)
        {
            UiLog.error(logTag, "applyParameters", "Unable to set parameters: " + e.getMessage());
        }
    }

    /** The largest picture size the camera takes. */
    @NonNull
    public Camera.Size getPictureSize()
    {
        final Camera.Parameters parameters = getParameters();
        Camera.Size best = parameters.getPictureSize();
        for (Camera.Size size : parameters.getSupportedPictureSizes())
        {
            if (size.width * size.height > best.width * best.height)
            {
                best = size;
            }
        }
        return best;
    }

    @Nullable
    public String getFlashMode()
    {
        final Camera.Parameters parameters = getParameters();
        return parameters == null ? null : parameters.getFlashMode();
    }

    /** Whether the open camera has a flash: it supports a flash mode other than off. */
    public boolean hasFlash()
    {
        final Camera.Parameters parameters = getParameters();
        final List<String> modes = parameters == null ? null : parameters.getSupportedFlashModes();
        return modes != null && !(modes.size() == 1 && Camera.Parameters.FLASH_MODE_OFF.equals(modes.get(0)));
    }

    /** Switches the flash to the given Camera.Parameters mode (auto, on, off). */
    public void setFlashMode(@NonNull String flashMode)
    {
        final Camera.Parameters parameters = getParameters();
        if (parameters == null)
        {
            UiLog.warn(logTag, "setFlashMode", "Camera not open, flashMode=" + flashMode);
            return;
        }
        parameters.setFlashMode(flashMode);
        applyParameters(parameters);
    }

    /**
     * The system sound file of a camera sound: 0 shutter, 1 focus, 2 start and 3 stop of a
     * recording; null when the device has no such file.
     */
    @Nullable
    public String getShutterSound(int shutterId)
    {
        final String[] sounds = {"camera_click.ogg", "camera_focus.ogg", "VideoRecord.ogg", "VideoStop.ogg"};
        if (shutterId < 0 || shutterId >= sounds.length)
        {
            return null;
        }
        final File file = new File("/system/media/audio/ui", sounds[shutterId]);
        return file.exists() ? file.getPath() : null;
    }

    // Focus and zoom

    public boolean isFocusSupported(@NonNull Context context)
    {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);
    }

    public boolean isFocusModeSupported(@Nullable Camera.Parameters parameters)
    {
        return parameters != null && parameters.getSupportedFocusModes().contains(getFocusMode());
    }

    public int getMaxFocusAreasCount()
    {
        final Camera.Parameters parameters = getParameters();
        return parameters == null ? 0 : parameters.getMaxNumFocusAreas();
    }

    /**
     * Focuses on the area; a focus that has not ended after 1.5 s is reported as failed.
     */
    public synchronized void startFocus(@NonNull Camera.Area area)
    {
        final Camera.Parameters parameters = getParameters();
        if (parameters == null)
        {
            return;
        }
        try
        {
            camera.cancelAutoFocus();
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            parameters.setFocusAreas(Collections.singletonList(area));
            if (parameters.getMaxNumMeteringAreas() > 0)
            {
                parameters.setMeteringAreas(Collections.singletonList(area));
            }
            applyParameters(parameters);
            isFocusing = true;
            timeoutHandler.removeCallbacks(timeoutRunnable);
            timeoutHandler.postDelayed(timeoutRunnable, 1500L);
            camera.autoFocus(new AutoFocusDelegate(this));
        }
        catch (RuntimeException e)
        {
            UiLog.error(logTag, "startFocus", "Unable to focus: " + e.getMessage());
            isFocusing = false;
        }
    }

    /** Goes back to the continuous focus of the camera. */
    public synchronized void resetFocus()
    {
        timeoutHandler.removeCallbacks(timeoutRunnable);
        isFocusing = false;
        final Camera.Parameters parameters = getParameters();
        if (parameters == null)
        {
            return;
        }
        try
        {
            camera.cancelAutoFocus();
        }
        catch (RuntimeException e)
        {
            UiLog.warn(logTag, "resetFocus", "Unable to cancel focus: " + e.getMessage());
        }
        if (isFocusModeSupported(parameters))
        {
            parameters.setFocusMode(getFocusMode());
            parameters.setFocusAreas(null);
            applyParameters(parameters);
        }
    }

    public synchronized void cancelAutoFocusMoveTimeout()
    {
        timeoutHandler.removeCallbacks(timeoutRunnable);
    }

    public int getMaxZoom()
    {
        final Camera.Parameters parameters = getParameters();
        return parameters == null || !parameters.isZoomSupported() ? 0 : parameters.getMaxZoom();
    }

    public synchronized void setZoom(int zoom)
    {
        final Camera.Parameters parameters = getParameters();
        if (parameters == null || !parameters.isZoomSupported() || parameters.getZoom() == zoom)
        {
            return;
        }
        parameters.setZoom(Math.max(0, Math.min(zoom, parameters.getMaxZoom())));
        applyParameters(parameters);
    }

    // Availability

    /** Whether the device has a camera and none was reported missing. */
    public boolean isCameraAvailable(@NonNull Context context)
    {
        return cameraAvailable && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /** 1 when the requested camera exists, else 0. */
    public void setCameraAvailable(int available)
    {
        cameraAvailable = available == 1;
    }

    public boolean hasFrontCamera(@NonNull Context context)
    {
        return findCamera(Camera.CameraInfo.CAMERA_FACING_FRONT) >= 0;
    }

    public boolean isBackCameraAvailable(@NonNull Context context)
    {
        return findCamera(Camera.CameraInfo.CAMERA_FACING_BACK) >= 0;
    }

    /** switchCamera goes between the front and the back camera, so both must exist. */
    public boolean canSwitchCamera(@NonNull Context context)
    {
        return hasFrontCamera(context) && isBackCameraAvailable(context);
    }

    private static int findCamera(int facing)
    {
        final Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++)
        {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing)
            {
                return id;
            }
        }
        return -1;
    }

    // Messages

    /**
     * On the camera thread, plays the camera sound (a MediaActionSound: 0 shutter, 1 focus, 2 start
     * and 3 stop of a recording) and then runs the callback.
     */
    public synchronized void sendCameraMessage(int sound, @NonNull Runnable callback)
    {
        if (cameraHandler == null)
        {
            final HandlerThread thread = new HandlerThread(logTag);
            thread.start();
            cameraHandler = new Handler(thread.getLooper());
            actionSound = new MediaActionSound();
        }
        cameraHandler.post(() -> {
            actionSound.play(sound);
            callback.run();
        });
    }

    /**
     * On the camera thread, plays the camera sound (see {@link #sendCameraMessage(int, Runnable)})
     * when nothing has to follow it.
     */
    public synchronized void sendCameraMessage(int sound)
    {
        if (cameraHandler == null)
        {
            final HandlerThread thread = new HandlerThread(logTag);
            thread.start();
            cameraHandler = new Handler(thread.getLooper());
            actionSound = new MediaActionSound();
        }
        cameraHandler.post(() -> actionSound.play(sound));
    }

    /** The path of the output file, or null when there is none. */
    @Nullable
    public String getFilePath()
    {
        return outputFile == null ? null : outputFile.getPath();
    }
}
