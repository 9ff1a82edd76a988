/*
 * Runs the video capture screen. Setup in onActivityCreated reads the intent, the arguments and
 * then the saved state, finds the views and, once camera and audio permissions are granted, either
 * posts camera initialisation or shows the recorded clip's thumbnail. While recording, timerTask
 * refreshes the elapsed time and the size-limit progress once a second. Pausing, losing audio
 * focus or leaving the screen goes through stopRecorder or releaseMediaRecorder, which tear down
 * the recorder under the camera's monitor. The same monitor guards the camera's output file,
 * quality and recorder fields, and camera events are forwarded to the optional listener.
 */
package com.lanretix.android.cmail.media.camera;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.storage.StorageManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.URI;
import com.calmetra.wmc.uicomponents.font.FontTextView;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import unnamed.ActionClickListener13;
import unnamed.CallActionHelper;
import unnamed.AppUtils;
import unnamed.AttributeManager;
import unnamed.CameraStartTask;
import unnamed.CameraStopRunnable;
import unnamed.DispatchRunnable;
import unnamed.AudioFocusHelper;
import unnamed.FileLocatorHolder;
import unnamed.FileManagerImpl;
import unnamed.FragmentUtils;
import unnamed.MediaStoreHelper;
import unnamed.LogHelper;
import unnamed.MimeType;
import unnamed.PermissionUtils;
import unnamed.PlayClickListener;
import unnamed.PreviewReadyCallback;
import unnamed.ProgressUpdateListener;
import unnamed.StoragePaths;
import unnamed.ThumbnailGenerator;
import unnamed.TypedBundle;
import unnamed.UiLog;
import unnamed.ViewClickListener2;
import unnamed.ViewUtils;

/**
 * Class representing the Video Camera
 */
public final class CameraVideoFragment
        extends CameraFragment<VideoCamera>
        implements CameraVideoListener,
        AudioManager.OnAudioFocusChangeListener, PermissionUtils.PermissionListener {

    /**
     * Preview view. deletePhoto restarts the camera through it when a camera object already
     * exists, and onPause marks it for a restart.
     */
    public CameraPreview cameraPreview;

    /**
     * Set by showPreview and cleared by deletePhoto. It is saved as "preview_mode", and after a
     * restore it decides whether onActivityCreated opens the camera or shows the preview.
     */
    public boolean previewMode = false;

    public ImageView previewImage;

    public ImageView settingsButton;

    public CameraVideoListener listener;

    public RelativeLayout doneButtonsLayout;

    public FontTextView timerView;

    public ProgressBar progressBar;

    public View splashView;

    /**
     * Base for timerTask's elapsed time, in SystemClock.uptimeMillis units.
     */
    public long recordStartTime = 0;

    /**
     * Comes from the arguments and falls back to MEDIUM when the key is absent; it stays null when
     * there are no arguments.
     */
    public CameraBase.VideoQuality quality;

    /**
     * Limit in the same unit as File.length(), read with a default of 0. A value of 0 or less
     * turns off the progress bar updates in timerTask.
     */
    public long sizeLimit;

    /**
     * Guards stopRecorder and releaseMediaRecorder. Only releaseMediaRecorder clears it, and only
     * after the recorder is torn down; it is saved as "IS_RECORDING".
     */
    public boolean recording = false;

    /**
     * Starts true. The arguments supply it with a default of false, and saved state restores it
     * with a default of true.
     */
    public boolean hideActionBars = true;
    /**
     * Only written from saved state; onSaveInstanceState fills it from the camera's current output
     * file.
     */
    public Uri fileUri = null;

    /**
     * Bound to the looper of the thread that constructs the fragment; timerTask reposts itself
     * here.
     */
    public final Handler handler = new Handler();
    public WeakReference<CameraVideoFragment> weakSelf;
    /**
     * The running progress bar animation, kept so it can be cancelled before a new one starts.
     */
    public ValueAnimator progressAnimator;
    public URI chatUri;
    /**
     * Default 2, replaced by the argument value and then by the saved value. The saved value comes
     * from camera.containerMode, not from this field.
     */
    public int containerMode;

    public CameraVideoFragment() {
        logTag = "CameraVideoFragment";
    }

    // Task that handles timer updates
    public final Runnable timerTask = new Runnable() {
        // Reposts itself on every run with no stop condition of its own, so it ticks once a second
        // until removed from handler.
        public void run() {
            long millis = SystemClock.uptimeMillis() - CameraVideoFragment.this.recordStartTime;
            if (CameraVideoFragment.this.getView() != null) {
                ((FontTextView) CameraVideoFragment.this.getView().findViewById(R.id.tv_record_timer))
                        .setText(AudioFocusHelper.formatDuration(millis, true));
            }
            // Skipped when there is no limit, which also keeps the division below from dividing by
            // zero.
            if (CameraVideoFragment.this.sizeLimit > 0) {
                final long fileSize;
                // The lock matters because releaseMediaRecorder can replace outputFile under the
                // same monitor while recording finishes.
                synchronized (CameraVideoFragment.this.camera) {
                    final File outputFile = CameraVideoFragment.this.camera
                            .outputFile;
                    fileSize = outputFile != null ? outputFile.length() : 0L;
                }
                // Integer percentage of the limit, computed in long arithmetic. For example
                // 2,500,000 bytes against a 10,000,000 limit gives 250,000,000 / 10,000,000 = 25.
                int progress = (int) (fileSize * 100L / CameraVideoFragment.this.sizeLimit);
                if (progress < 0) {
                    progress = 0;
                }
                // Animates only when the value changes. The earlier animator is cancelled first so
                // two animations do not drive the bar at once.
                if (CameraVideoFragment.this.progressBar.getProgress() != progress) {
                    if (CameraVideoFragment.this.progressAnimator != null) {
                        CameraVideoFragment.this.progressAnimator.cancel();
                    }
                    // Runs from the bar's current value to the new one over 100 ms, passing each
                    // frame to ProgressUpdateListener.
                    CameraVideoFragment.this.progressAnimator = ValueAnimator.ofInt(
                            CameraVideoFragment.this.progressBar.getProgress(), progress);
                    CameraVideoFragment.this.progressAnimator.addUpdateListener(
                            new ProgressUpdateListener(CameraVideoFragment.this));
                    CameraVideoFragment.this.progressAnimator.setDuration(100);
                    CameraVideoFragment.this.progressAnimator.start();
                }
            }
            CameraVideoFragment.this.handler.postDelayed(this, 1000);
        }
    };

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Interface that abstracts the communication between this fragment and its parent
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void setPreviewMode(boolean enabled) {
        // Does nothing when no listener is attached; the previewMode field is not touched here.
        if (listener != null) {
            listener.setPreviewMode(enabled);
        }
    }

    /**
     * Nothing is needed at request time; the outcome is handled in onPermissionResults.
     */
    @Override
    public void onPermissionsRequested() {

    }

    @Override
    public void onPermissionResults(@NonNull final HashMap<String, Boolean> hashMap) {
        // Unregisters first so this fragment reacts to just one batch of results. Any FALSE entry
        // returns without starting the camera; an empty map goes straight to initCamera.
        PermissionUtils.removeListener(this);
        for (final Map.Entry<String, Boolean> entry : hashMap.entrySet()) {
            if (entry.getValue() == Boolean.FALSE) {
                return;
            }
        }
        initCamera();
    }

    /**
     * Returns true when this class consumed the action and otherwise defers to the superclass.
     * This includes a known dialog id paired with an unknown choice.
     */
    @Override
    public boolean handleDialogAction(@NonNull final String s,
                                      @NonNull final String s2,
                                      @NonNull final TypedBundle typedBundle) {
        final boolean handled;
        switch (s) {
            case "com.lanretix.android.cmail.CAMERA_SELECT_VIDEO_QUALITY":
                if ("com.lanretix.android.cmail.VIDEO_QUALITY_HIGH".equals(s2)) {
                    // Quality is written under the camera's monitor, like every other shared
                    // camera field; this assumes camera is non-null when the dialog answers.
                    synchronized (camera) {
                        camera.videoQuality = CameraBase.VideoQuality.HIGH;
                    }
                    handled = true;
                } else if ("com.lanretix.android.cmail.VIDEO_QUALITY_MEDIUM".equals(s2)) {
                    synchronized (camera) {
                        camera.videoQuality = CameraBase.VideoQuality.MEDIUM;
                    }
                    handled = true;
                } else if ("com.lanretix.android.cmail.VIDEO_QUALITY_LOW".equals(s2)) {
                    synchronized (camera) {
                        camera.videoQuality = CameraBase.VideoQuality.LOW;
                    }
                    handled = true;
                } else {
                    handled = super.handleDialogAction(s, s2, typedBundle);
                }
                break;
            case "com.lanretix.android.cmail.CAMERA_CANNOT_BE_USED":
                // Only the positive button closes the activity; any other choice in this dialog
                // goes to the superclass.
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE".equals(s2)) {
                    getActivity().finish();
                    handled = true;
                } else {
                    handled = super.handleDialogAction(s, s2, typedBundle);
                }
                break;
            default:
                handled = super.handleDialogAction(s, s2, typedBundle);
                break;
        }
        return handled;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Methods to control the exposed camera logic
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void startCamera() {
        // Stops here once the fragment is no longer alive, so no toast is shown and the activity
        // is not finished.
        if (!FragmentUtils.isFragmentAlive(this)) {
            return;
        }
        // A listener takes precedence. Without one, an ongoing call shows the camera-unavailable
        // dialog; otherwise the user sees a connection failure and the activity closes.
        if (listener != null) {
            listener.startCamera();
        } else if (CallActionHelper.hasAnyCall()) {
            CameraUtils.showCameraUnavailableDialog(this);
        } else {
            Toast.makeText(getActivity(), R.string.camera_connection_fail, Toast.LENGTH_SHORT)
                    .show();
            getActivity().finish();
        }
    }

    @Override
    @UiThread
    public void deletePhoto() {
        UiLog.info(logTag, "backToCamera", "Current camera  = " + camera + "  is resumed = " + isResumed());
        previewMode = false;
        splashView.setVisibility(View.VISIBLE);
        previewImage.setVisibility(View.INVISIBLE);
        if (camera == null) {
            initCamera();
        } else {
            cameraPreview.initCamera();
        }
        // With action bars hidden both button rows stay hidden and the superclass deletePhoto is
        // not called; that call happens only in the other branch.
        if (hideActionBars) {
            doneButtonsLayout.setVisibility(View.GONE);
            overlayLayout.setVisibility(View.GONE);
        } else {
            // Restores the record controls: the capture icon, settings and switch buttons come
            // back, and the timer and size bar are hidden until a new recording starts.
            flashIcon.setImageResource(
                    AttributeManager.INSTANCE.getResourceId(R.attr.iconCameraRecord));
            doneButtonsLayout.setVisibility(View.GONE);
            overlayLayout.setVisibility(View.VISIBLE);
            flashIcon.setVisibility(View.VISIBLE);
            settingsButton.setVisibility(View.VISIBLE);
            switchIcon.setVisibility(View.VISIBLE);
            if (timerView != null) {
                timerView.setVisibility(View.INVISIBLE);
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.INVISIBLE);
            }
            super.deletePhoto();
        }
    }

    @Override
    public boolean isVideoCapture() {
        // True from showPreview until deletePhoto.
        return previewMode;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Methods that allow to publish information to the underlying tab/activity
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onCameraUpdate(@NonNull final CameraBase.CameraFacing facing) {
        UiLog.debug(logTag, "onCameraUpdate", "");
        if (listener != null) {
            listener.onCameraUpdate(facing);
        }
    }

    @Override
    public void onDisplayRotated(final int newAngle) {
        // The record size bar is left unrotated, while every other overlay child and every done
        // button turns to newAngle.
        for (int i = 0; i < overlayLayout.getChildCount(); ++i) {
            final View child = overlayLayout.getChildAt(i);
            if (child.getId() != R.id.sb_record_size) {
                ViewUtils.rotateView(child, newAngle, CameraUtils.shortAnimTime);
            }
        }
        for (int i = 0; i < doneButtonsLayout.getChildCount(); ++i) {
            ViewUtils.rotateView(doneButtonsLayout.getChildAt(i), newAngle,
                    CameraUtils.shortAnimTime);
        }
    }

    @Override
    public void onCameraReady(@NonNull final CameraBase.CameraFacing facing) {
        UiLog.debug(logTag, "onCameraReady", "");
        // The splash is swapped for the live preview only when the camera reports ready.
        previewContainer.setVisibility(View.VISIBLE);
        splashView.setVisibility(View.GONE);
        if (listener != null) {
            listener.onCameraReady(facing);
        }
        // Only notifies the listener; previewMode keeps its value.
        setPreviewMode(false);
    }

    @Override
    public void onCameraDisconnected() {
        if (listener != null) {
            listener.onCameraDisconnected();
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////
    // Callbacks called from the fragment lifecycle methods
    /////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        // The order sets precedence: field defaults first, then the intent, then the arguments,
        // and saved state last.
        super.onActivityCreated(savedInstanceState);

        tapDetector = null;
        quality = null;
        containerMode = 2;
        weakSelf = new WeakReference<>(this);

        final Intent intent = getActivity().getIntent();
        // The front camera flag changes only when the intent carries the extra, so the inherited
        // value stays otherwise.
        if (intent != null && intent.hasExtra("com.lanretix.android.cmail.intent.extra.CAMERA_PICTURE_FRONT_CAMERA")) {
            isFrontCamera = intent.getBooleanExtra("com.lanretix.android.cmail.intent.extra.CAMERA_PICTURE_FRONT_CAMERA",
                    false);
        }
        if (getArguments() != null) {
            // Bundle.getLong returns 0 for a missing key, which turns off size tracking.
            sizeLimit = getArguments().getLong("com.lanretix.android.cmail.intent.extra.SIZE_LIMIT");
            hideActionBars = getArguments()
                    .getBoolean("com.lanretix.android.cmail.intent.extra.EXTRA_CAMERA_HIDE_ACTION_BARS", false);
            quality = getArguments().containsKey("com.lanretix.android.cmail.intent.extra.QUALITY")
                    ? (CameraBase.VideoQuality) getArguments().getSerializable("com.lanretix.android.cmail.intent.extra.QUALITY")
                    : CameraBase.VideoQuality.MEDIUM;
            containerMode = getArguments().getInt("com.lanretix.android.cmail.intent.extra.EXTRA_PREVIEW_CONTAINER_MODE",
                    containerMode);

        }
        // Saved values override the arguments. hide_action_bars defaults to true here, unlike the
        // false default above.
        if (savedInstanceState != null) {
            previewMode = savedInstanceState.getBoolean("preview_mode", false);
            isFrontCamera = savedInstanceState.getBoolean("is_front_camera", isFrontCamera);
            hideActionBars = savedInstanceState.getBoolean("hide_action_bars", true);
            recording = savedInstanceState.getBoolean("IS_RECORDING", false);
            photoId = savedInstanceState.getString("captured_camera_file_id");
            containerMode = savedInstanceState.getInt("preview_container_mode", containerMode);
            fileUri = savedInstanceState.getParcelable("file_uri");
        }
        // getView() is available here because onCreateView has already inflated the layout.
        splashView = getView().findViewById(R.id.camera_splash);
        splashView.setVisibility(View.VISIBLE);
        previewContainer = getView().findViewById(R.id.camera_preview);
        previewContainer.setVisibility(View.GONE);
        previewImage = getView().findViewById(R.id.image_preview);
        previewImage.setVisibility(View.INVISIBLE);
        flashIcon = getView().findViewById(R.id.iv_camera_take_picture);
        switchIcon = getView().findViewById(R.id.iv_camera_rotate);
        settingsButton = getView().findViewById(R.id.iv_camera_settings);
        ((ImageView) getView().findViewById(R.id.iv_camera_retake)).setOnClickListener(
                new ViewClickListener2(this, 1));
        ((ImageView) getView().findViewById(R.id.iv_camera_play)).setOnClickListener(
                new PlayClickListener(this, 0));
        final ImageView sendButton = getView().findViewById(R.id.fab_send_button);
        // The send button is shown selected from the start; its icon and tint can be replaced by
        // the arguments below.
        sendButton.setSelected(true);
        sendButton.setOnClickListener(new ActionClickListener13(this, 1));
        if (getArguments() != null) {
            if (getArguments().containsKey("com.lanretix.android.cmail.intent.extra.FAB_RESOURCE")) {
                sendButton.setImageResource(
                        getArguments().getInt("com.lanretix.android.cmail.intent.extra.FAB_RESOURCE"));
            }
            if (getArguments().containsKey("com.lanretix.android.cmail.intent.extra.FAB_BACKGROUND")) {
                ViewCompat.setBackgroundTintList(sendButton, ContextCompat.getColorStateList(
                        getContext(),
                        getArguments().getInt("com.lanretix.android.cmail.intent.extra.FAB_BACKGROUND")));
            }
            if (getArguments().containsKey("com.lanretix.android.cmail.intent.extra.OPEN_CHAT_URI")) {
                chatUri = (URI) getArguments().getSerializable("com.lanretix.android.cmail.intent.extra.OPEN_CHAT_URI");
            }
        }
        doneButtonsLayout = getView().findViewById(R.id.rl_camera_done_buttons_wrapper);
        overlayLayout = getView().findViewById(R.id.rl_camera_buttons_wrapper);
        // Both button rows start hidden; deletePhoto and showPreview decide which one appears
        // later.
        overlayLayout.setVisibility(View.GONE);
        doneButtonsLayout.setVisibility(View.GONE);

        // Without both permissions setup ends here. onResume requests them, and
        // onPermissionResults calls initCamera once all are granted.
        if (!PermissionUtils.areAllPermissionsGranted("android.permission.CAMERA",
                "android.permission.RECORD_AUDIO")) {
            return;
        }
        // A restored preview shows the thumbnail of photoId instead of opening the camera.
        if (!previewMode) {
            initCamera();
        } else {
            showPreview(true);
        }
    }

    @Override
    public void onActivityResult(final int requestCode,
                                 final int resultCode,
                                 @Nullable final Intent data) {
        // Rebuilds the thumbnail when coming back to a screen that was showing the preview.
        if (previewMode) {
            showPreview(true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAudioFocusChange(final int focusChange) {
        LogHelper.debug(focusChange, "On audio focus update to ", logTag, "onAudioFocusChange");
        // Any change other than a full gain, including transient losses, ends the recording as a
        // non-user stop.
        if (focusChange != AudioManager.AUDIOFOCUS_GAIN) {
            stopRecorder(false);
            Toast.makeText(getActivity(),
                    R.string.toast_camera_stopped_recording_saved_into_gallery,
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        return inflater.inflate(R.layout.camera_video_screen, container, false);
    }

    @Override
    public void onPause() {
        // A stop counts as user-initiated only if recording was active and no call is in progress.
        if (camera != null) {
            camera.clearPreview(this);
            stopRecorder(recording && !CallActionHelper.hasAnyCall());
        }
        if (cameraPreview != null) {
            // Tells the preview to restart the camera when the fragment comes back.
            cameraPreview.pendingRestart = true;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // There are three outcomes: ask for the permissions with request code 63 while listening
        // for the answer, show the unavailable dialog and drop the preview during a call, or post
        // the camera start.
        if (!PermissionUtils.areAllPermissionsGranted("android.permission.CAMERA",
                "android.permission.RECORD_AUDIO")) {
            UiLog.debug(logTag, "onResume", "No camera or audio permission set");
            PermissionUtils.addListener(this);
            PermissionUtils.requestPermissionsFromList(getActivity(),
                    new String[]{"android.permission.CAMERA",
                            "android.permission.RECORD_AUDIO"}, 63);
        } else if (CallActionHelper.hasAnyCall()) {
            CameraUtils.showCameraUnavailableDialog(this);
            previewContainer.removeAllViews();
        } else {
            // Posted rather than run inline, so the start happens after onResume returns.
            new Handler().post(new CameraStartTask(this, 2));
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        outState.putBoolean("preview_mode", previewMode);
        outState.putBoolean("hide_action_bars", hideActionBars);
        outState.putBoolean("IS_RECORDING", recording);
        outState.putString("captured_camera_file_id", photoId);
        outState.putBoolean("is_front_camera", isFrontCamera);
        if (camera != null) {
            outState.putInt("preview_container_mode", camera.containerMode);
            final Uri fileUri;
            synchronized (camera) {
                final File outputFile = camera.outputFile;
                fileUri = outputFile != null ? Uri.fromFile(outputFile) : null;
            }
            outState.putParcelable("file_uri", fileUri);
        }
        super.onSaveInstanceState(outState);
    }

    public void initCamera() {
        UiLog.info(logTag, "initCamera", "Going to initialize camera");
        // Posting defers initialisation to a later pass of the current thread's looper.
        new Handler().post(new DispatchRunnable(this, 2));
    }

    /**
     * Does nothing unless a recording is active. It is called directly by isSelectionEnabled and
     * through stopRecorder.
     */
    public void releaseMediaRecorder() {
        if (!recording) {
            return;
        }
        final int animTime = CameraUtils.shortAnimTime;
        final boolean debuggable = WmcApplication.debuggable;
        final AudioManager audioManager = (AudioManager)
                COMLibApp.getContext().getSystemService(Context.AUDIO_SERVICE);
        // Focus is given up first, so a later focus change no longer stops this recording.
        audioManager.abandonAudioFocus(this);
        synchronized (camera) {
            UiLog.debug(camera.logTag, "releaseMediaRecorder",
                    "Releasing media recorder | mCamera = " + camera.camera
                            + " | initialized = " + camera.initialized);
            // The recorder is reset before it is released and then set to null. reconnect gives
            // the camera back to this process after the recorder used it.
            if (camera.mediaRecorder != null) {
                try {
                    camera.mediaRecorder.reset();
                    camera.mediaRecorder.release();
                    camera.mediaRecorder = null;
                    if (camera.camera != null) {
                        camera.camera.reconnect();
                    }
                } catch (final IOException e) {
                    UiLog.error(camera.logTag,
                            "releaseMediaRecorder",
                            "Unable to reconnect " + e);
                } catch (final RuntimeException e) {
                    UiLog.error(camera.logTag,
                            "releaseMediaRecorder",
                            "Unable to release recorder " + e);
                }
                // Uses index 1 for the front camera and 0 otherwise when asking for the shutter
                // sound capability.
                int cameraIndex = 0;
                if (camera.cameraFacing == CameraBase.CameraFacing.CAMERA_FRONT) {
                    cameraIndex = 1;
                }
                final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraIndex, cameraInfo);
                // When the shutter sound can be disabled, the app plays the stop sound itself
                // through a camera message; otherwise the system has played it.
                if (cameraInfo.canDisableShutterSound) {
                    camera.sendCameraMessage(3);
                }
            }
            // Cleanup continues whether or not a recorder existed. The descriptor is closed,
            // onRecordFinished may replace outputFile, and then the camera is released, all under
            // the camera lock.
            AppUtils.closeQuietly(camera.parcelFileDescriptor);
            camera.onRecordFinished();
            camera.release();
        }
        // Cleared only after teardown, so a second call made during teardown would still find
        // recording true.
        recording = false;
    }

    public void showPreview(final boolean generatePreview) {
        // Hides the capture overlay, and shows the done buttons only when action bars are not
        // hidden.
        previewMode = true;
        overlayLayout.setVisibility(View.GONE);
        if (!hideActionBars) {
            doneButtonsLayout.setVisibility(View.VISIBLE);
        }
        // The image work is skipped when generatePreview is false or the activity is gone; the
        // mode and button changes above still apply.
        if (generatePreview && FragmentUtils.isActivityAlive(getActivity())) {
            if (previewContainer.getVisibility() != View.VISIBLE) {
                previewContainer.setVisibility(View.VISIBLE);
            }
            previewImage.setVisibility(View.VISIBLE);
            if (previewMode) {
                // Resolves photoId to a file path and asks for a 384 by 512 thumbnail, delivered
                // to PreviewReadyCallback.
                final String path = FileLocatorHolder.getInstance()
                        .getFile(photoId)
                        .getPath();
                final PreviewReadyCallback callback = new PreviewReadyCallback(this);
                ThumbnailGenerator.generatePreview(path, 384, 512, 0, callback);
            } else {
                final int colorAttr = AttributeManager.INSTANCE.getResourceId(
                        R.attr.cameraVideoFragmentPreviewBackgroundColor);
                previewImage.setBackgroundColor(ContextCompat.getColor(requireContext(),
                        colorAttr));
            }
        }
    }

    public void stopRecorder(final boolean isUserAction) {
        // Returns early when nothing is recording, so repeated calls are harmless.
        if (!recording) {
            UiLog.debug(logTag, "stopRecorder", "Stop recorder | no recording in place");
            return;
        }
        UiLog.debug(logTag, "stopRecorder", "Stop recorder | isUserAction = " + isUserAction);
        // Releases the recorder first so the file is complete and outputFile is refreshed before
        // its size is read. The UI change for the stop is then posted to the UI thread.
        releaseMediaRecorder();
        runOnUiThread(new CameraStopRunnable(this, isUserAction));
        final String filePath = camera.getFilePath();
        // The stopped clip becomes the current photoId, which showPreview later turns into a
        // thumbnail.
        photoId = FileLocatorHolder.getInstance().getFileId(filePath);
        final long fileSize;
        synchronized (camera) {
            final File outputFile = camera.outputFile;
            fileSize = outputFile != null ? outputFile.length() : 0L;
        }
        final int animTime = CameraUtils.shortAnimTime;
        final String videoFolderPath =
                StorageManager.getInstance().getMediaFolder();
        final File file = new File(filePath);
        final MimeType mimeType = new MimeType("video/mp4");
        // Stores the final byte size in the media store "_size" column for this file name in the
        // media folder, typed as video/mp4.
        MediaStoreHelper.create().updateNumericValue(videoFolderPath, file.getName(), mimeType,
                "_size", fileSize);
    }

    @Override
    public boolean isSelectionEnabled() {
        // A recording in progress is ended here without the media store size update or the stop
        // runnable that stopRecorder adds. Both active cases go back to the camera and return
        // true; otherwise it returns false.
        if (recording) {
            releaseMediaRecorder();
            photoId = FileLocatorHolder.getInstance()
                    .getFileId(camera.getFilePath());
            deletePhoto();
            return true;
        } else if (previewMode) {
            deletePhoto();
            return true;
        }
        return false;
    }
}
