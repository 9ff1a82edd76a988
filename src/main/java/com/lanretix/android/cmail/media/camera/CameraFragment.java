/*
 * Runs the camera screen for a CameraBase subclass: it turns touches into pinch zoom and
 * tap-to-focus, draws an animated focus ring, reports device rotation and removes a captured
 * file's MediaStore entry. onActivityCreated must run first, because it builds the orientation
 * listener and both gesture detectors that onResume, onPause and touchListener use. Each touch
 * event goes through touchListener, first to scaleDetector, whose ZoomScaleListener updates
 * zoomLevel before setZoom applies it, then to tapDetector, whose TapFocusListener places the ring
 * and starts focus. The camera's auto-focus callbacks then swap the ring icon and call
 * hideFocusIndicator, which ends the animation and hides the ring.
 */
package com.lanretix.android.cmail.media.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.utils.DeviceUtils;
import com.dortatra.wcl.COMLibApp;

import java.io.File;

import unnamed.LogHelper;
import unnamed.AttributeManager;
import unnamed.CameraMode;
import unnamed.ChatbotFeatureController;
import unnamed.FileLocatorHolder;
import unnamed.FileManagerImpl;
import unnamed.FragmentUtils;
import unnamed.MediaTypeUtils;
import unnamed.ResultForwardingFragment;
import unnamed.UiLog;

public class CameraFragment<T extends CameraBase>
        extends ResultForwardingFragment
        implements Camera.AutoFocusCallback, Camera.AutoFocusMoveCallback
{
    /**
     * Container holding the preview; its width and height bound the focus ring and size the
     * focus-area mapping.
     */
    public       CameraPreviewContainer     previewContainer;
    /**
     * The wrapped camera; while it is null, touchListener returns false and ignores every event.
     */
    public       T                          camera;
    /**
     * Key used with FileLocatorHolder to find and unregister the captured file in deletePhoto.
     */
    public       String                     photoId                    = "";
    public       boolean                    isFrontCamera;
    public       boolean                    isActive;
    public       boolean                    isOrientationLocked        = false;
    /**
     * SELFIE_STICKER makes touchListener consume touches without tap focus.
     */
    public       CameraMode                 cameraMode                 = CameraMode.NONE;
    /**
     * Set by OrientationListener to a negative multiple of 90, or to 0 only after the front-camera
     * tablet adjustment.
     */
    public       int                        displayRotation            = 0;
    public       GestureDetectorCompat      tapDetector;
    public       ScaleGestureDetector       scaleDetector;
    public       CameraFragment<T>.OrientationListener orientationListener;

    // ui
    public       ImageView                  switchIcon;
    public       ImageView                  shutterIcon;
    public       ImageView                  flashIcon;
    public       RelativeLayout             overlayLayout;
    public       ImageView                  focusIndicator;

    //indicator
    public       ObjectAnimator             focusAnimator;
    public       AnimatorSet                focusAnimatorSet;
    /**
     * Last displayRotation passed on by OrientationListener, so that onDisplayRotated fires only
     * when the value changes; starts at 0.
     */
    public       int                        lastOrientation             = 0;

    /**
     * Zoom stored with an offset of 10: camera zoom is zoomLevel - 10, so 10 means no zoom.
     * Keeping the value at 10 or more lets multiplying by a pinch scale factor move it away from
     * zero.
     */
    public float zoomLevel = 10.0f;

    public CameraFragment()
    {
        logTag = "CameraFragment";
    }

    /**
     * Shows a focus ring on screen.
     *
     * @param x     the x position
     * @param y     the y position
     */
    public final void showFocusIndicator(int x, final int y)
    {
        // make the margin left to be set on the relative layout params
        int left = 0;
        // The threshold is width minus half the width, the rounded-up half; with a 60 px ring in a
        // 1080 px container, x 30 gives left 0, x 1050 gives 1020 and x 500 gives 470, so the ring
        // stays fully inside the container.
        if (x <= focusIndicator.getWidth() - focusIndicator.getWidth() / 2)
        {
            // minimum is top or left
            left = 0;
        }
        else if (x >= previewContainer.getWidth() - focusIndicator.getWidth() / 2)
        {
            // maximum is bottom or right
            left = previewContainer.getWidth() - focusIndicator.getWidth();
        }
        else
        {
            // just withdraw half of the indicator to the x position
            left = x - focusIndicator.getWidth() / 2;
        }

        // make the margin top to be set on the relative layout params
        int top = 0;
        // Same clamping as for x, applied vertically with the ring and container heights.
        if (y <= focusIndicator.getHeight() - focusIndicator.getHeight() / 2)
        {
            top = 0;
        }
        else if (y >= previewContainer.getHeight() - focusIndicator.getHeight() / 2)
        {
            top = previewContainer.getHeight() - focusIndicator.getHeight();
        }
        else
        {
            // just withdraw half of the indicator to the y position
            top = y - focusIndicator.getHeight() / 2;
        }

        // create new layout params
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                             ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margins alone place the ring inside overlayLayout's RelativeLayout, so fresh params
        // are set on each call.
        params.setMargins(left, top, 0, 0);
        focusIndicator.setLayoutParams(params);

        // show the focus indicator
        focusIndicator.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.cameraAutoFocusSuccessIcon));
        // Resets the icon to the success image; onAutoFocus may change it once the camera reports
        // its result.
        focusIndicator.setVisibility(View.VISIBLE);

        // check if animation already initialized
        if (focusAnimatorSet == null)
        {
            // Created with no property values; hideFocusIndicator sets its target scale before
            // each start, so it only runs as the 200 ms shrink-out.
            focusAnimator = ObjectAnimator.ofPropertyValuesHolder(focusIndicator).setDuration(200);
            focusAnimator.addListener(new AnimatorListenerAdapter()
                                      {
                                          // Leaves the ring visible if a new pump started while
                                          // the shrink-out was running.
                                          @Override
                                          public void onAnimationEnd(Animator animation)
                                          {
                                              // hide the indicator unless the pump animation is still running
                                              if (! focusAnimatorSet.isRunning())
                                                  focusIndicator.setVisibility(View.GONE);
                                          }

                                          @Override
                                          public void onAnimationCancel(Animator animation) {
                                              // A cancelled shrink-out still goes through the hide
                                              // check.
                                              onAnimationEnd(animation);
                                          }
                                      }
            );
            // pump zoom in/out animation
            focusAnimatorSet = new AnimatorSet();
            // One shared set is reused, so each call cancels the running pump first.
            focusAnimatorSet.setInterpolator(new FastOutSlowInInterpolator());
        }
        // restart the animation
        focusAnimatorSet.cancel();
        // Pump: scale to 1.4 over 500 ms, then to 0.8 over 750 ms, 1250 ms in total; the ring
        // stays visible afterwards until hideFocusIndicator runs.
        focusAnimatorSet.playSequentially(
                ObjectAnimator.ofPropertyValuesHolder(focusIndicator,
                                                      PropertyValuesHolder.ofFloat(View.SCALE_X, 1.4f),
                                                      PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.4f))
                        .setDuration(500),
                ObjectAnimator.ofPropertyValuesHolder(focusIndicator,
                                                      PropertyValuesHolder.ofFloat(View.SCALE_X, 0.8f),
                                                      PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.8f))
                        .setDuration(750));
        focusAnimatorSet.start();
    }

    /**
     * Finds the file registered under photoId. If none is found it only unregisters the id.
     * Otherwise it picks the MediaStore collection from the path's media type, deletes rows whose
     * DATA column equals the path, and then unregisters the id.
     */
    public void deletePhoto()
    {
        File file = FileLocatorHolder.getInstance()
                                     .getFile(photoId);
        if (file == null)
        {
            UiLog.warn(logTag, "deletePhoto", "Failed to obtain file. fileId=" + photoId);
            FileLocatorHolder.getInstance()
                             .unregisterFile(photoId);
        }
        else
        {
            String path = file.getPath();
            Uri contentUri;
            if (MediaTypeUtils.isAudio(path))
            {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }
            else if (MediaTypeUtils.isImage(path))
            {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            }
            else if (MediaTypeUtils.isVideo(path))
            {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            }
            else
            {
                // Paths that are not audio, image or video use the generic external files
                // collection.
                contentUri = MediaStore.Files.getContentUri("external");
            }
                // The DATA column name comes from MediaStore.MediaColumns, so the Images constant
                // works for every collection chosen above.
                final String selection = MediaStore.Images.Media.DATA + "=?";
                final String[] selectionArgs = {path};

                // Returns how many rows matched, 0 when the path has no MediaStore entry; the
                // count is only logged.
                final int rowsDeleted = COMLibApp.getContext()
                                                 .getContentResolver()
                                                 .delete(contentUri, selection, selectionArgs);

                UiLog.debug("MediaUtils", "deleteFromMediaStore", "Rows deleted=" + rowsDeleted);
                // The id is unregistered whatever the delete returned.
                FileLocatorHolder.getInstance()
                                 .unregisterFile(photoId);
        }
    }

    /**
     * Reads the current display rotation relative to the device's natural orientation; it reports
     * an error and returns false when context or display is missing.
     */
    public final boolean isLandscape()
    {
        Context context = getContext();
        if (context == null)
        {
            ChatbotFeatureController.reportError("Context must not be null.");
            return false;
        }

        Display display = FragmentUtils.getDisplay(context);
        if (display == null)
        {
            ChatbotFeatureController.reportError("Display must not be null.");
            return false;
        }

        int orientation = display.getOrientation();
        // ROTATION_90 and ROTATION_270 count as landscape.
        return orientation != Surface.ROTATION_0 && orientation != Surface.ROTATION_180;
    }

    public boolean isVideoCapture()
    {
        return false;
    }

    /**
     * Called when the screen rotation changes; does nothing by default.
     *
     * @param rotation  the rotation value
     */
    public void onDisplayRotated(int rotation)
    {
    }

    /**
     * Wraps calls to the hide animation.
     */
    public final void hideFocusIndicator()
    {
        // play the hide animation
        if (focusAnimatorSet != null && (focusAnimatorSet.isRunning() || focusAnimator.isRunning()))
        {
            // Stops the pump, then shrinks from the current scale to 0.8 over 200 ms;
            // focusAnimator's end listener hides the ring because the set is no longer running.
            focusAnimatorSet.cancel();
            focusAnimator.setValues(
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 0.8f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.8f)
            );
            focusAnimator.start();
        }
        else
        {
            // Nothing is animating, or the animators don't exist yet, so the ring is hidden at
            // once.
            focusIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a point on the preview to a focus rect in the camera's -1000..1000 coordinate space.
     */
    private Rect calculateFocusArea(Context context, float x, float y, int width, int height, int cameraId)
    {
        int cameraRotation = CameraUtils.getCameraRotationDegrees(context, cameraId);

        // camera space to view space
        Matrix matrix = new Matrix();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        // The chain maps driver focus coordinates (-1000..1000) to view pixels: mirror for the
        // front camera, rotate, scale 2000 units to the view size, then move the origin to the
        // view centre.
        matrix.postScale(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? -1.0f : 1.0f, 1.0f);
        matrix.postRotate(cameraRotation);
        matrix.postScale(width / 2000.0f, height / 2000.0f);
        matrix.postTranslate(width / 2.0f, height / 2.0f);

        // view space back to camera space
        Matrix inverse = new Matrix();
        // The inverse turns the tap point from view pixels back into driver coordinates.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);

        int focusX = (int) point[0];
        int focusY = (int) point[1];
        // A 500-unit square around the point, with each edge clamped to -1000..1000; a tap at the
        // view centre gives (-250,-250,250,250), while focusX 900 gives left 650 and right 1000,
        // so squares near the border shrink.
        Rect rect = new Rect(Math.max(-1000, Math.min(1000, focusX - 250)),
                             Math.max(-1000, Math.min(1000, focusY - 250)),
                             Math.max(-1000, Math.min(1000, focusX + 250)),
                             Math.max(-1000, Math.min(1000, focusY + 250)));
        UiLog.debug(logTag, "calculateFocusArea", "result: " + rect);
        return rect;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // create orientation listener and gesture detectors
        orientationListener = new OrientationListener(getActivity());
        // touchListener uses scaleDetector without a null check once the camera is open, so both
        // detectors must exist before touches arrive.
        tapDetector = new GestureDetectorCompat(getContext(), new TapFocusListener());
        scaleDetector = new ScaleGestureDetector(getActivity(), new ZoomScaleListener());

    }

    @Override
    public void onAutoFocus(boolean success, Camera camera)
    {
        LogHelper.debug(success, "AutoFocus state: ", logTag, "onAutoFocus");

        // The icon shows the result, then hideFocusIndicator runs the shrink-out or hides the ring
        // at once.
        if(success)
            focusIndicator.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.cameraAutoFocusSuccessIcon));
        else
            focusIndicator.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.cameraAutoFocusUnsuccessIcon));
        hideFocusIndicator();
    }

    @Override
    public void onAutoFocusMoving(boolean success, Camera camera)
    {
        // Continuous auto-focus has no touch point, so the ring is centred in the preview while
        // the lens moves and hidden when it stops.
        if (success)
            showFocusIndicator(previewContainer.getWidth() / 2, previewContainer.getHeight() / 2);
        else
            hideFocusIndicator();
    }

    @Override
    public final void onDestroy()
    {
        UiLog.debug(logTag, "onDestroy", "..");
        // onPause runs before onDestroy, so the listener is disabled before this reference is
        // dropped.
        orientationListener = null;
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Stops orientation sensor callbacks while the fragment is not resumed; onResume enables
        // them again.
        orientationListener.disable();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        orientationListener.enable();
    }

    /**
     * Handles single taps for touchListener: it checks the activity, the pinch state and the
     * camera, then shows the ring at the tap and starts focus on the mapped area.
     */
    public final class TapFocusListener extends GestureDetector.SimpleOnGestureListener
    {
        @Override
        public boolean onDown(MotionEvent event)
        {
            // Claiming the down event makes tapDetector.onTouchEvent return true, so the view
            // keeps receiving the rest of the gesture and a tap can be confirmed.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event)
        {
            final FragmentActivity activity = CameraFragment.this.getActivity();
            // Taps are consumed but ignored once the activity is no longer alive.
            if (!FragmentUtils.isActivityAlive(activity))
            {
                return true;
            }
            // check if not already focusing or if camera is running
            if (!scaleDetector.isInProgress() && !camera.isFocusing && camera.isReady(activity))
            {
                // Focus areas are applied only when the camera supports at least one.
                int maxFocusAreas = camera.getMaxFocusAreasCount();
                // check if the camera must be configured
                if (maxFocusAreas > 0)
                {
                    // show the indicator at the touched point
                    showFocusIndicator((int) event.getX(),
                                       (int) event.getY());
                    // create rect and trigger focus
                    Rect tapRect = CameraFragment.this.calculateFocusArea(activity,
                                                                          event.getX(),
                                                                          event.getY(),
                                                                          previewContainer.getWidth(),
                                                                          previewContainer.getHeight(),
                                                                          camera.getCameraId());
                    // A single area, so its weight (valid range 1..1000) doesn't change the
                    // result.
                    camera.startFocus(new Camera.Area(tapRect, 1));
                }
            }
            // Taps are always consumed.
            return true;
        }
    }

    public final class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
    {
        @Override
        public boolean onScale(ScaleGestureDetector detector)
        {
            // Multiplicative pinch: from 10 a factor of 1.5 gives 15, that is camera zoom 5.
            zoomLevel = zoomLevel * detector.getScaleFactor();
            float maxZoom = camera.getMaxZoom();
            // Clamped to 10..maxZoom+10, so the camera zoom touchListener sends stays in
            // 0..maxZoom; with maxZoom 30 the cap is 40.
            zoomLevel     = Math.max(10.0f, Math.min(zoomLevel, maxZoom + 10.0f));
            return true;
        }
    }

    /**
     * Touch handler for the preview; each event goes first to the pinch detector and then, outside
     * selfie-sticker mode, to tap focus.
     */
    public final View.OnTouchListener touchListener = new View.OnTouchListener()
    {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            if (camera == null)
            {
                return false;
            }

            // Check if user is zooming
            if (camera.isOpened())
            {
                // setZoom runs on every event while the camera is open, not only during a pinch,
                // and resends the current zoom level.
                scaleDetector.onTouchEvent(event);
                camera.setZoom((int) (zoomLevel - 10.0f));
            }

            // In selfie-sticker mode, events are consumed so that pinch zoom keeps working, but
            // tap focus is skipped.
            if(cameraMode == CameraMode.SELFIE_STICKER)
                return true;

            // check if tap detector exists
            return tapDetector != null && tapDetector.onTouchEvent(event);
        }
    };

    /**
     * Turns raw sensor angles into displayRotation and calls onDisplayRotated when the rounded
     * value changes; it is enabled in onResume and disabled in onPause.
     */
    public final class OrientationListener extends OrientationEventListener
    {

        public OrientationListener(FragmentActivity activity)
        {
            super(activity);
        }

        @Override
        public void onOrientationChanged(int orientation)
        {
            // ORIENTATION_UNKNOWN (-1) arrives when the device lies flat, so no rotation is
            // derived.
            if(orientation == ORIENTATION_UNKNOWN)
                return;

            // orientation is in range 0-360, +45 up to 405 is within next 90deg range
            displayRotation = (((orientation + 45) / 90) * 90) % 360 * -1;

            // The line above rounds to the nearest 90 and negates: 100 gives -90, 260 gives -270,
            // 350 gives 0, which becomes -360 here.
            if(displayRotation == 0)
                displayRotation = -360;

            // The front camera on a tablet in landscape shifts the value by 90, so -90 becomes 0
            // and -360 becomes -270.
            if (isFrontCamera && DeviceUtils.isTablet())
                if(isLandscape())
                    displayRotation += 90;

            // Only a change from the last value passed on triggers a callback.
            if (displayRotation <= 0 && displayRotation != lastOrientation)
            {
                lastOrientation = displayRotation;
                int rotation = Math.abs(displayRotation);

                if(rotation == 360)
                    rotation = 0;
                // Magnitudes 0 and 180 report 0 and 270 reports 90; 90 falls to default, which
                // passes displayRotation itself, so sensor angle 100 reports -90.
                switch (rotation)
                {
                    case 0:
                    case 180:
                        onDisplayRotated(0); // portrait
                        break;
                    case 270:
                        onDisplayRotated(90);
                        break;
                    default:
                        onDisplayRotated(displayRotation);
                }
            }
        }

    }
}
