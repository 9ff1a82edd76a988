/*
 * Camera screen that swaps a photo and a video fragment in fl_fragment_root, driven by swipes on
 * an overlay or taps on the side labels. Touches reach onTouch through an intercept view, which
 * feeds the overlay and forwards the rest to the current camera fragment. A mode change is posted
 * to a main-thread Handler as a FragmentSwapTask, which replaces the fragment and then sets
 * activeMode. Camera callbacks and setPreviewMode then recompute the allowed swipe directions and
 * visible labels. activeMode and cameraTriggered go into the saved state and are copied back into
 * the intent extras on recreation.
 */
package com.lanretix.android.cmail.media.camera;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.overlay.OverlayView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.ResultForwardingFragment;
import unnamed.ButtonClickListener;
import unnamed.CameraUpdateRunnable;
import unnamed.FragmentUtils;
import unnamed.UiLog;
import unnamed.ResizeRunnable;
import unnamed.ThemeChangeListener;
import unnamed.AttributeManager;

public class CameraActivity extends CameraBaseActivity implements View.OnTouchListener, ThemeChangeListener, CameraVideoListener {
    public static final int INITIAL_MODE;

    static {
        INITIAL_MODE = 0;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CameraMode {}
    private static final int PHOTO_MODE = 1;
    private static final int VIDEO_MODE = 2;

    private static final int DEFAULT_MODE = 0;

    /**
     * 0 until the first swap completes, then PHOTO_MODE (1) or VIDEO_MODE (2); every switch in
     * this class maps 0 to no fragment.
     */
    @CameraActivity.CameraMode public int activeMode;

    /**
     * Posted once from onCreate on a fresh start and dropped in onDestroy if it has not run yet.
     */
    public final ResizeRunnable deferredStart = new ResizeRunnable(this, 2);
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Swap posted but not yet run; it is null once the swap runs or the activity is destroyed, and
     * switchMode removes it before posting a new one.
     */
    public CameraActivity.FragmentSwapTask pendingSwap = null;

    /**
     * Mirrors the last value passed to setPreviewMode.
     */
    public boolean cameraTriggered;

    public OverlayView overlayView;
    public TextView previousLabel;
    public TextView currentLabel;
    public TextView nextLabel;

    {
        logTag = "CameraActivity";
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final boolean onTouch(final View view, final MotionEvent event) {
        // Returning here means neither the overlay nor the camera fragment sees the event.
        if (this.cameraTriggered) {
            return false;
        }

        // let the view process the event
        overlayView.onTouchEvent(event);

        // if swipe animation would play, forbid starting of the camera
        if (overlayView.getAlpha() == 1.0) {
            // updateOverlayDirections resets alpha to 0, so touches reach the camera again once
            // directions are recomputed.
            return false;
        }

        // otherwise forward event to the camera fragment
        final CameraFragment c = (CameraFragment) getSupportFragmentManager().findFragmentByTag(CameraFragment.class.toString());
        if (c != null && FragmentUtils.isFragmentAlive(c)) {
            c.touchListener.onTouch(view, event);
        }
        return true;
    }

    @Override
    public final void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_camera);

        // restore the saved state into the intent extras
        if (savedInstanceState != null) {
            // Merging the saved bundle into the intent lets later getIntent() reads, in
            // onSaveInstanceState and in each new fragment's handleNewIntent, see the saved size,
            // duration and quality extras.
            getIntent().putExtras(savedInstanceState);
        }

        // labels
        previousLabel = findViewById(R.id.tv_camera_previous);
        currentLabel = findViewById(R.id.tv_camera_current);
        nextLabel = findViewById(R.id.tv_camera_next);
        overlayView = findViewById(R.id.fl_swipe);
        // Labels stay hidden until updateSwitchLabels shows them.
        hideOverlayLabels();

        if (savedInstanceState != null) {
            activeMode = savedInstanceState.getInt("com.lanretix.android.cmail.intent.extra.CAMERA_ACTIVE");
            cameraTriggered = savedInstanceState.getBoolean("com.lanretix.android.cmail.intent.extra.CAMERA_TRIGGERED");

            // get fragment instance and register listener
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_fragment_root);
            if (fragment instanceof CameraPhotoFragment) {
                photoFragment = (CameraPhotoFragment) fragment;
                photoFragment.forwardListener = this;
            } else if (fragment instanceof CameraVideoFragment) {
                videoFragment = (CameraVideoFragment) fragment;
                videoFragment.listener = this;
            } else {
                UiLog.debug(logTag, "updateCameraFragments", "Unknown fragment found! Fragment= " + fragment);
            }
            // Reapplies the swipe lock and label state for the saved flag; setPreviewMode writes
            // the same value back into cameraTriggered.
            setPreviewMode(cameraTriggered);
        } else {
            activeMode = CameraActivity.DEFAULT_MODE;
            cameraTriggered = false;
            // Posted, so it runs on a later main-loop turn after onCreate has returned.
            handler.post(deferredStart);
        }

        // set touch listener on a touch intercepting layout
        View interceptView = findViewById(R.id.v_touch_intercept);
        interceptView.setOnTouchListener(this);

        // Set camera icon based on theme
        ImageView mCameraImageView = findViewById(R.id.iv_camera);
        mCameraImageView.setBackgroundResource(AttributeManager.INSTANCE.getResourceId(R.attr.imageViewCameraVideo));

        // setup overlay view (swipe view)
        overlayView.setViewInterceptor(findViewById(R.id.rl_camera_buttons_wrapper));
        previousLabel.setOnClickListener(new ButtonClickListener(this, 0));
        nextLabel.setOnClickListener(new ButtonClickListener(this, 0));
    }

    @Override
    public final void onDestroy() {
        // make sure there's no deferred switching
        pendingSwap = null;
        // A null token removes every callback on this handler, including deferredStart if it has
        // not run yet.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The activity listens to the overlay only between onResume and onPause; the contains
        // checks keep it from being added twice.
        if (overlayView.listeners.contains(this)) {
            overlayView.listeners.remove(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!overlayView.listeners.contains(this)) {
            overlayView.listeners.add(this);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle intentExtras = getIntent().getExtras();
        // Camera settings are read from the intent extras, which onCreate refills from this
        // bundle, so writing them here carries them across recreation.
        outState.putString("com.lanretix.android.cmail.intent.extra.EXTRA_CAMERA_TYPE",
                intentExtras.getString("com.lanretix.android.cmail.intent.extra.EXTRA_CAMERA_TYPE"));
        outState.putBoolean("com.lanretix.android.cmail.intent.extra.EXTRA_CAMERA_PHOTO_EDIT",
                intentExtras.getBoolean("com.lanretix.android.cmail.intent.extra.EXTRA_CAMERA_PHOTO_EDIT"));
        outState.putLong("com.lanretix.android.cmail.intent.extra.SIZE_LIMIT",
                intentExtras.getLong("com.lanretix.android.cmail.intent.extra.SIZE_LIMIT"));
        outState.putInt("com.lanretix.android.cmail.intent.extra.DURATION_LIMIT",
                intentExtras.getInt("com.lanretix.android.cmail.intent.extra.DURATION_LIMIT"));
        outState.putSerializable("com.lanretix.android.cmail.intent.extra.QUALITY",
                intentExtras.getSerializable("com.lanretix.android.cmail.intent.extra.QUALITY"));
        outState.putInt("com.lanretix.android.cmail.intent.extra.CAMERA_ACTIVE", activeMode);
        outState.putBoolean("com.lanretix.android.cmail.intent.extra.CAMERA_TRIGGERED", cameraTriggered);
    }

    @Override
    public final void onBackPressed() {
        final ResultForwardingFragment fragment;
        // The fragment is picked by activeMode rather than from the container; in mode 0 none is
        // picked, and the base class then checks the container's fragment itself.
        switch (activeMode) {
            case PHOTO_MODE: fragment = photoFragment; break;
            case VIDEO_MODE: fragment = videoFragment; break;
            default: fragment = null; break;
        }

        // if fragment requests to handle back button, do nothing
        if (fragment != null && fragment.isSelectionEnabled()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    public final void onCameraDisconnected() {

    }


    @Override
    public final void onCameraUpdate(@Nullable CameraBase.CameraFacing cameraFacing) {
        // when camera is updated, it either opens or closes as reaction to user's input
        // in either case, we need to recompute swipe's options and update labels
        this.runOnUiThread(new CameraUpdateRunnable(this, 2));
    }

    @Override
    public final void onCameraReady(@Nullable CameraBase.CameraFacing cameraFacing) {
        // when camera is ready, we need to recompute swipe's options and update labels
        this.runOnUiThread(new CameraUpdateRunnable(this, 2));
    }

    @Override
    public final void onThemeChanged() {
        if (activeMode == CameraActivity.VIDEO_MODE) {
            switchMode(CameraActivity.PHOTO_MODE);
        } else {
            switchMode(CameraActivity.VIDEO_MODE);
        }
    }

    @Override
    public final void onThemeRefreshed() {
        ImageView mCameraImageView = findViewById(R.id.iv_camera);
        // The icon is the one for the other mode: the photo icon in video mode and the video icon
        // otherwise, matching the one set in onCreate for mode 0.
        if (activeMode == CameraActivity.VIDEO_MODE) {
            mCameraImageView.setBackgroundResource(AttributeManager.INSTANCE.getResourceId(R.attr.imageViewCameraPhoto));
        } else {
            mCameraImageView.setBackgroundResource(AttributeManager.INSTANCE.getResourceId(R.attr.imageViewCameraVideo));
        }
    }

    @Override
    public final int getThemeOverride() {
        return AttributeManager.INSTANCE.getResourceId(R.attr.applicationTranslucentOnTabletTheme);
    }

    /**
     * Hide labels
     */
    public final void hideOverlayLabels() {
        previousLabel.setVisibility(View.INVISIBLE);
        currentLabel.setVisibility(View.INVISIBLE);
        nextLabel.setVisibility(View.INVISIBLE);
    }

    /**
     * True when a photo or video fragment is active but its camera is missing, not opened, or
     * reports CAMERA_CLOSED; with no active fragment (mode 0) it returns false.
     */
    public final boolean isCameraUnavailable() {
        final CameraFragment fragment;
        switch (activeMode) {
            case PHOTO_MODE: fragment = photoFragment; break;
            case VIDEO_MODE: fragment = videoFragment; break;
            default: fragment = null; break;
        }
        if (fragment != null) {
            CameraBase camera = fragment.camera;
            if (camera == null || !camera.isOpened()) {
                return true;
            }
            CameraBase.CameraFacing cameraState;
            // Reads cameraFacing while holding the camera object's monitor.
            synchronized (camera) {
                cameraState = camera.cameraFacing;
            }
            if (cameraState == CameraBase.CameraFacing.CAMERA_CLOSED) {
                return true;
            }
        }
        return false;
    }

    public final void updateOverlayDirections() {
        final CameraFragment fragment;

        // reset overlay alpha
        overlayView.setAlpha(0f);

        switch (activeMode) {
            case PHOTO_MODE: fragment = photoFragment; break;
            case VIDEO_MODE: fragment = videoFragment; break;
            default: fragment = null; break;
        }
        // Swiping is locked while recording or while the camera cannot be used; otherwise the
        // allowed direction depends on the active mode.
        if ((fragment != null && fragment.isVideoCapture()) || isCameraUnavailable()) {
            // if video is being recorded or camera is not available for another reason, no swiping
            overlayView.setAllowedDirections(1);
        } else {
            // allow swiping to the opposite mode otherwise
            overlayView.setAllowedDirections((activeMode == CameraActivity.VIDEO_MODE) ? 16 : 4);
        }
    }

    /**
     * Update panels of the Camera Mode switch UI
     */
    public final void updateSwitchLabels() {
        // In video mode the photo label sits on the left in the inactive colour, video is in the
        // centre as active, and the right label is hidden and emptied.
        if (activeMode == CameraActivity.VIDEO_MODE) {
            previousLabel.setVisibility(View.VISIBLE);
            previousLabel.setText(R.string.camera_switch_photo);
            previousLabel.setTextColor(ContextCompat.getColor(this, AttributeManager.INSTANCE.getResourceId(R.attr.textViewCameraInactive)));
            currentLabel.setVisibility(View.VISIBLE);
            currentLabel.setText(R.string.camera_switch_video);
            currentLabel.setTextColor(ContextCompat.getColor(this, AttributeManager.INSTANCE.getResourceId(R.attr.textViewCameraActive)));
            nextLabel.setVisibility(View.INVISIBLE);
            nextLabel.setText("");
        } else {
            previousLabel.setVisibility(View.INVISIBLE);
            previousLabel.setText("");
            currentLabel.setVisibility(View.VISIBLE);
            currentLabel.setText(R.string.camera_switch_photo);
            currentLabel.setTextColor(ContextCompat.getColor(this, AttributeManager.INSTANCE.getResourceId(R.attr.textViewCameraActive)));
            nextLabel.setVisibility(View.VISIBLE);
            nextLabel.setText(R.string.camera_switch_video);
            // In photo mode only video is shown, on the right, in the inactive color.
            nextLabel.setTextColor(ContextCompat.getColor(this, AttributeManager.INSTANCE.getResourceId(R.attr.textViewCameraInactive)));
        }
    }

    /**
     * Only requests the change, and the swap itself runs later on the main thread. Example:
     * calling switchMode(VIDEO_MODE) twice from photo mode removes the first posted task and keeps
     * only the second.
     */
    public final void switchMode(@CameraActivity.CameraMode int targetMode) {
        // if same mode is selected, do nothing
        if (activeMode == targetMode) {
            return;
        }

        // forbid new swipe allowances (to prevent another fragment swap triggered by swipe)
        overlayView.setAllowedDirections(1);

        // cancel previous fragment swap and postpone actual swap until the main thread is available
        if (pendingSwap != null) {
            handler.removeCallbacks(pendingSwap);
        }
        pendingSwap = new CameraActivity.FragmentSwapTask(targetMode);
        handler.post(pendingSwap);
    }

    /**
     * An inner class, so run() can reach the activity's intent, fragment fields and fragment
     * manager; each instance carries the target mode fixed by switchMode.
     */
    public final class FragmentSwapTask implements Runnable {
        public final int mode;

        public FragmentSwapTask(@CameraActivity.CameraMode int mode) {
            // save mode for which switch should be made
            this.mode = mode;
        }

        @Override
        public final void run() {
            // swap fragments
            if (mode == CameraActivity.VIDEO_MODE) {
                Intent intent = getIntent();
                videoFragment = new CameraVideoFragment();
                // The intent and listener are set before the commit, so the fragment is wired up
                // before its lifecycle starts.
                videoFragment.handleNewIntent(intent);
                videoFragment.listener = CameraActivity.this;
                final FragmentTransaction ft = getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_fragment_root, videoFragment, CameraFragment.class.toString());
                // commit immediately, fall back to a commit that allows state loss
                try {
                    // commitNow throws IllegalStateException once the activity state has been
                    // saved; the fallback still swaps the fragment, but the change may be lost if
                    // the activity is recreated.
                    ft.commitNow();
                } catch (IllegalStateException e) {
                    UiLog.warn(logTag, "run", "Failed to commit camera fragment now. " + e.getMessage() + " Trying to commit with possible losses.");
                    ft.commitAllowingStateLoss();
                }
            } else {
                Intent intent = getIntent();
                photoFragment = new CameraPhotoFragment();
                photoFragment.handleNewIntent(intent);
                photoFragment.forwardListener = CameraActivity.this;
                final FragmentTransaction ft = getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_fragment_root, photoFragment, CameraFragment.class.toString());
                // commit immediately, fall back to a commit that allows state loss
                try {
                    ft.commitNow();
                } catch (IllegalStateException | NullPointerException e) {
                    int initialMode = CameraActivity.INITIAL_MODE;
                    UiLog.warn(logTag, "run", "Failed to commit camera fragment now. " + e.getMessage() + " Trying to commit with possible losses.");
                    ft.commitAllowingStateLoss();
                }

            }

            // update active mode indicator and labels in UI
            activeMode = mode;
            hideOverlayLabels();

            // mark self completed
            pendingSwap = null;
        }
    }

    @Override
    public final void setPreviewMode(boolean preview) {
        // When leaving preview, swipes are locked if the camera is recording or unusable;
        // otherwise labels and directions are restored only if preview had been on.
        if (!preview) {
            final CameraFragment fragment;
            switch (activeMode) {
                case PHOTO_MODE: fragment = photoFragment; break;
                case VIDEO_MODE: fragment = videoFragment; break;
                default: fragment = null; break;
            }
            if ((fragment != null && fragment.isVideoCapture()) || isCameraUnavailable()) {
                overlayView.setAllowedDirections(1);
                hideOverlayLabels();
            } else if (cameraTriggered) {
                updateSwitchLabels();
                updateOverlayDirections();
            }
        } else {
            // Entering preview always locks swiping and hides the labels.
            overlayView.setAllowedDirections(1);
            hideOverlayLabels();
        }
        cameraTriggered = preview;
    }

    @Override
    public final void startCamera() {
        // Runs the same refresh as the camera callbacks, on the main thread.
        runOnUiThread(new CameraUpdateRunnable(this, 2));
    }
}
