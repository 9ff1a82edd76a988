/*
 * Runs the photo-taking screen: it reads the launch intent, the fragment arguments and any saved
 * state, binds its views, and starts the camera once the CAMERA permission is held. Camera
 * callbacks (onCameraReady, onCameraUpdate, onAutoFocus*) turn the controls on and off through
 * setPreviewMode, setControlsEnabled and setTakePictureEnabled. takePicture starts a capture on a
 * background task and onPhotoCaptured hands the bitmap to PhotoSaveManager under photoId.
 * onSaveFinished then moves back to the UI thread, and showPhotoPreview swaps the live preview for
 * a child PhotoPreviewFragment. deletePhoto reverses that swap and restarts the camera, and
 * stateLock and viewLock serialize the camera-state and view-swapping sections.
 */
package com.lanretix.android.cmail.media.camera

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.hardware.Camera
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.WorkerThread
import com.lanretix.android.cmail.R
import java.io.File
import java.lang.ref.WeakReference
import unnamed.ActionResultListener
import unnamed.AppUtils
import unnamed.AvatarRunnable
import unnamed.CallActionHelper
import unnamed.CameraMode
import unnamed.CameraStateListener
import unnamed.ExecutorProvider
import unnamed.FragmentUtils
import unnamed.PhotoPreviewFragment
import unnamed.ImageRefreshTask
import unnamed.DispatchRunnable30
import unnamed.MultiClickListener2
import unnamed.ObjectRunnable
import unnamed.PermissionUtils
import unnamed.PhotoRequest
import unnamed.PhotoSaveListener
import unnamed.PhotoSaveManager
import unnamed.RestoreTask
import unnamed.SelfieSticker
import unnamed.FileLocatorHolder
import unnamed.FileManagerImpl
import unnamed.TaskRunnable3
import unnamed.TaskRunnable4
import unnamed.TaskRunnable6
import unnamed.AttributeManager
import unnamed.TypedBundle
import unnamed.TypingNotificationHelper
import unnamed.UiLog
import unnamed.ViewUtils
import unnamed.WmcDialogHelper
import unnamed.WmcTask

/**
 * Photo camera fragment - takes pictures.
 */
class CameraPhotoFragment : CameraFragment<PhotoCamera>(),
    Camera.PreviewCallback,
    CameraVideoListener,
    ActionResultListener,
    CameraStateListener,
    PhotoSaveListener,
    PermissionUtils.PermissionListener
{
    // When true, setControlsEnabled returns at once and deletePhoto only hides the overlay before
    // returning; it comes from the arguments or from saved state.
    var hideActionBars = false
    // Set by takePicture when focus is still moving, so that onAutoFocus or onAutoFocusMoving
    // calls takePicture again; cleared when a capture task is submitted and in onPause.
    var pendingCapture = false
    var cameraReady = false
    // Mirrors the last setPreviewMode value; while it is true, setControlsEnabled(true) and
    // setTakePictureEnabled(true) are ignored, so controls cannot come back during a capture.
    var capturing = false
    // Face area handed to the camera, filled by updateFaceDetection either from a detected face or
    // from the on-screen silhouette mapped into camera coordinates.
    val faceRect = RectF()
    // Last display rotation from onDisplayRotated; showPhotoPreview passes it to a new preview
    // fragment as its components orientation.
    var previewOrientation = 0
    var frontCamera = false
    /** Which cameras the device has; set by the camera setup task before the preview is built. */
    var hasBackCamera = false
    var hasFrontCamera = false
    // True while the captured photo is shown instead of the live preview; saved and restored
    // across recreation, and onActivityCreated uses it to choose between initCamera and
    // showPhotoPreview.
    @JvmField var previewMode = false
    var showPreviewAfterCapture = true
    // Stays -1 when the matching argument is absent.
    var previewWidth = -1
    var previewHeight = -1
    // Null means updateFlashButton reads the current mode from the camera; onPause resets it to
    // off.
    var flashMode: String? = null

    // Java sets it both as a field (CameraActivity, CameraRecorderActivity) and through
    // setForwardListener (QuickShareTakePhotoFragment).
    @JvmField
    var forwardListener: CameraVideoListener? = null

    fun setForwardListener(listener: CameraVideoListener?) {
        forwardListener = listener
    }
    // Set in onActivityCreated to a weak reference to this fragment, so holders of it do not keep
    // the fragment alive.
    var fragmentRef: WeakReference<CameraPhotoFragment>? = null

    // stateLock guards the camera-state callbacks in onCameraUpdate and onCameraReady, and
    // viewLock guards the preview-to-camera view swap in deletePhoto.
    val stateLock = Any()
    val viewLock = Any()

    var previewFragment: PhotoPreviewFragment? = null
    // The lateinit views are assigned in onActivityCreated; touching them earlier throws
    // UninitializedPropertyAccessException.
    lateinit var faceSilhouetteView: ImageView
    lateinit var faceSilhouetteLayout: RelativeLayout
    lateinit var faceTooltipView: TextView
    var cameraPreview: CameraPreview? = null
    lateinit var cameraSplashView: View
    lateinit var previewHolderView: View
    lateinit var photoActionsView: View

    override fun isVideoCapture(): Boolean = previewMode

    init {
        logTag = "CameraPhotoFragment"
    }

    @WorkerThread
    override fun onSaveFinished(action: String, controller: String): Boolean {
        // Runs on a worker thread and claims only the save whose action equals photoId, posting
        // the follow-up to the UI thread; any other action returns false.
        if (photoId == action) {
            runOnUiThread(TaskRunnable3(3, this, controller))
            return true
        }
        return false
    }

    override fun startCamera() {
        // A detached or dying fragment is ignored. Otherwise a forward listener takes over, an
        // active call shows the unavailable dialog, and failing both the user sees a toast and the
        // activity finishes.
        if (!FragmentUtils.isFragmentAlive(this)) {
            return
        }

        if (forwardListener != null) {
            forwardListener!!.startCamera()
        } else if (CallActionHelper.hasAnyCall()) {
            CameraUtils.showCameraUnavailableDialog(this)
        } else {
            Toast.makeText(activity, R.string.camera_connection_fail, Toast.LENGTH_SHORT).show()
            activity!!.finish()
        }
    }

    override fun setPreviewMode(previewMode: Boolean) {
        // capturing is set before setControlsEnabled runs, so passing false clears the guard first
        // and the controls are then re-enabled in the same call.
        capturing = previewMode
        setControlsEnabled(!previewMode)
        if (forwardListener != null) {
            forwardListener!!.setPreviewMode(previewMode)
        }
    }

    // The volume keys take a picture
    override fun handleKeyEvent(keyCode: Int): Boolean {
        if (keyCode != 25 && keyCode != 24) {
            return false
        }
        takePicture()
        return true
    }

    /**
     * Delete image captured and return back to camera view.
     */
    override fun deletePhoto() {
        UiLog.info(logTag, "backToCamera", "Current camera  = $camera  is resumed = $isResumed")
        // Only acts while resumed. It leaves preview mode and reuses cameraPreview when a camera
        // object exists, or schedules a full initCamera when it does not.
        if (!isResumed) {
            return
        }
        previewMode = false
        if (camera == null) {
            initCamera()
        } else {
            cameraPreview!!.initCamera()
        }
        synchronized(viewLock) {
            // With action bars hidden no preview views were shown, so the overlay is hidden and
            // the method returns (releasing viewLock) without calling super.deletePhoto.
            if (hideActionBars) {
                overlayLayout!!.visibility = View.GONE
                return
            }
            // Clear the image shown in the preview
            val fragment = previewFragment!!
            WmcDialogHelper.dismissDialog(fragment, "com.lanretix.android.cmail.CAMERA_LOADING_PREVIEW_PHOTO")
            val imageView = fragment.previewImage!!
            imageView.clearTransformations(imageView.clearAllTransformationsType)
            imageView.cropImageView.setImageBitmap(null)
            if (imageView.imageState == 0) {
                imageView.setImageMatrix(Matrix())
            }
            if (imageView.imagePath != null) {
                imageView.post(ImageRefreshTask(imageView, false))
            }
            // Hide preview views
            fragment.previewImage!!.visibility = View.GONE
            previewHolderView.visibility = View.GONE
            photoActionsView.visibility = View.GONE
            // Show camera preview && splash
            previewContainer!!.visibility = View.VISIBLE
            cameraSplashView.visibility = View.VISIBLE
        }
        overlayLayout!!.visibility = View.VISIBLE
        super.deletePhoto()
    }

    /**
     * Callback used to disable taking pictures during startup / after taking a picture.
     *
     * @param enable `True` to enable, `false` otherwise
     */
    fun setTakePictureEnabled(enable: Boolean) {
        // Enabling is refused while a capture is in progress; disabling always applies. Pressed is
        // set to the opposite of enable, so a disabled button also looks pressed.
        if (enable && capturing) {
            return
        }
        // flashIcon holds the view with id iv_camera_take_picture (bound in onActivityCreated), so
        // this toggles that view.
        flashIcon!!.isEnabled = enable
        flashIcon!!.isClickable = enable
        flashIcon!!.isPressed = !enable
    }

    fun setControlsEnabled(enabled: Boolean) {
        if (hideActionBars) {
            return
        }
        // Controls are not enabled again while a picture is being captured
        if (!enabled || !capturing) {
            // Disabling always applies. Enabling applies only when no capture is in progress: with
            // capturing true, setControlsEnabled(true) changes nothing until setPreviewMode(false)
            // clears the flag.
            overlayLayout!!.visibility = if (enabled) View.VISIBLE else View.GONE
            shutterIcon!!.isEnabled = enabled
            switchIcon!!.isEnabled = enabled
            flashIcon!!.isEnabled = enabled
            previewContainer!!.setOnTouchListener(if (enabled) touchListener else null)
        }
    }

    override fun onCameraDisconnected() {
        // Nothing to do here
    }

    @WorkerThread
    override fun onSaveStarted() {
        // Process the action back on the UI thread
        runOnUiThread(ObjectRunnable(this, 2))
    }

    override fun onCameraUpdate(cameraState: CameraBase.CameraFacing) {
        UiLog.debug(logTag, "onCameraUpdate", "onCamera | update | state=$cameraState")
        // Flash state is refreshed for any facing except CAMERA_CLOSED, while the forward listener
        // receives every update, closed included.
        if (cameraState != CameraBase.CameraFacing.CAMERA_CLOSED) {
            synchronized(stateLock) {
                updateFlashButton(true)
            }
        }
        forwardListener?.onCameraUpdate(cameraState)
    }

    override fun onCameraReady(cameraState: CameraBase.CameraFacing) {
        UiLog.debug(logTag, "onCameraReady", "onCamera | ready")
        synchronized(stateLock) {
            // Mark camera ready and setup buttons
            cameraReady = true
            setControlsEnabled(true)
            updateFlashButton(true)
            setupSelfieStickers()
            previewContainer!!.visibility = View.VISIBLE
            cameraSplashView.visibility = View.GONE
            if (forwardListener != null) {
                forwardListener!!.onCameraReady(cameraState)
            }
            // The setControlsEnabled(true) call above is skipped if capturing is still true from
            // an earlier shot; this call clears capturing and enables the controls in that case
            // too.
            setPreviewMode(false)
        }
    }

    override fun onCameraError(errorCode: Int) {}

    override fun onPermissionsRequested() {}

    override fun onPermissionResults(results: HashMap<String, Boolean>) {
        // The listener is removed before the results are checked, so it fires once per request.
        // Any denied permission stops here; an all-granted or empty map starts the camera.
        PermissionUtils.removeListener(this)
        for (value in results.values) {
            if (value == false) {
                return
            }
        }
        initCamera()
    }

    override fun onPhotoCaptured(pictureData: Bitmap) {
        // photoId is used as both request keys, which is what onSaveFinished later compares its
        // action against.
        PhotoSaveManager.instance.save(PhotoRequest(photoId, photoId, pictureData))
    }

    /**
     * Shows the flash button and applies the stored flash mode; when not initializing,
     * switches to the next mode (auto, on, off).
     */
    fun updateFlashButton(initialization: Boolean) {
        // shutterIcon holds the view with id iv_camera_flash, so this method drives that view;
        // without a flash unit it is hidden and the mode is left untouched.
        if (!camera!!.hasFlash()) {
            shutterIcon!!.visibility = View.GONE
            return
        }

        shutterIcon!!.isEnabled = true
        shutterIcon!!.visibility = View.VISIBLE
        shutterIcon!!.setOnClickListener(MultiClickListener2(this, 1))

        // With no stored mode, the camera's current one is adopted; if the camera reports none,
        // the button stays visible but shows no mode icon.
        if (flashMode == null) {
            flashMode = camera!!.getFlashMode()
            if (flashMode == null) return
        }

        // Initialization reapplies the stored mode; otherwise the mode steps auto to on, on to
        // off, and off to auto. For example, a stored "on" with initialization false sets the off
        // icon and FLASH_MODE_OFF.
        if (Camera.Parameters.FLASH_MODE_AUTO.equals(flashMode, ignoreCase = true)) {
            if (initialization) {
                shutterIcon!!.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.cameraFlashAuto))
                camera!!.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO)
            } else {
                shutterIcon!!.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.cameraFlashOn))
                camera!!.setFlashMode(Camera.Parameters.FLASH_MODE_ON)
            }
        } else if (Camera.Parameters.FLASH_MODE_ON.equals(flashMode, ignoreCase = true)) {
            if (initialization) {
                shutterIcon!!.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.cameraFlashOn))
                camera!!.setFlashMode(Camera.Parameters.FLASH_MODE_ON)
            } else {
                shutterIcon!!.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.cameraFlashOff))
                camera!!.setFlashMode(Camera.Parameters.FLASH_MODE_OFF)
            }
        } else if (Camera.Parameters.FLASH_MODE_OFF.equals(flashMode, ignoreCase = true)) {
            if (initialization) {
                shutterIcon!!.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.cameraFlashOff))
                camera!!.setFlashMode(Camera.Parameters.FLASH_MODE_OFF)
            } else {
                shutterIcon!!.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.cameraFlashAuto))
                camera!!.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO)
            }
        }

        // After a step, the stored mode is re-read from the camera rather than taken from the
        // branch, so a value the camera did not accept is not kept.
        if (!initialization) {
            flashMode = camera!!.getFlashMode()
        }
    }

    override fun onCameraStateChanged(locked: Boolean) {}

    override fun onDisplayRotated(newDegrees: Int) {
        // Selfie sticker mode is locked to portrait in onActivityCreated, so rotation is ignored
        // there. Otherwise each overlay child and the preview fragment's components turn to the
        // new angle.
        if (cameraMode == CameraMode.SELFIE_STICKER) {
            return
        }
        previewOrientation = newDegrees
        // Set overlay layout sub-views to match new desired sensor orientation
        for (index in 0 until overlayLayout!!.childCount) {
            ViewUtils.rotateView(overlayLayout!!.getChildAt(index), newDegrees.toFloat(), CameraUtils.shortAnimTime.toLong())
        }
        if (previewFragment != null) {
            previewFragment!!.setComponentsRotation(newDegrees, true)
        }
    }

    // -- Helper methods --------------------------------------------------------------------------

    fun initCamera() {
        // new Handler() binds to the calling thread's Looper, so the caller must be on a thread
        // that has one; posting lets the current callback return before setup runs.
        UiLog.info(logTag, "initCamera", "Going to initialize camera")
        // Defer the initialization to the handler's queue
        Handler().post(DispatchRunnable30(this, 2))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        fragmentRef = WeakReference(this)

        val intent = activity!!.intent
        if (intent != null) {
            // The intent extras are checked in this order and the first true flag wins; for
            // example, both selfie-sticker and sketch flags set give SELFIE_STICKER.
            cameraMode = when {
                intent.getBooleanExtra("com.lanretix.android.cmail.intent.extra.CAMERA_SELFIE_STICKER", false) ->
                    CameraMode.SELFIE_STICKER

                intent.getBooleanExtra("com.lanretix.android.cmail.intent.extra.CAMERA_SKETCH_IMAGE", false) ->
                    CameraMode.SKETCH_IMAGE

                intent.getBooleanExtra("com.lanretix.android.cmail.intent.extra.EXTRA_CAMERA_CROP_IMAGE", false) ->
                    CameraMode.CROP_IMAGE

                else -> CameraMode.NONE
            }

            if (intent.hasExtra("com.lanretix.android.cmail.intent.extra.CAMERA_PICTURE_FRONT_CAMERA")) {
                frontCamera = intent.getBooleanExtra(
                    "com.lanretix.android.cmail.intent.extra.CAMERA_PICTURE_FRONT_CAMERA",
                    false
                )
            }
            // Hide UI elements if we got those parameters
            val initialArguments = arguments
            if (initialArguments != null) {
                // When arguments exist they override the intent's front-camera extra, with false
                // as the default even if the intent asked for the front camera.
                hideActionBars = initialArguments.getBoolean(
                    "com.lanretix.android.cmail.intent.extra.EXTRA_CAMERA_HIDE_ACTION_BARS",
                    false
                )
                frontCamera = initialArguments.getBoolean(
                    "com.lanretix.android.cmail.intent.extra.CAMERA_PICTURE_FRONT_CAMERA",
                    false
                )
                showPreviewAfterCapture = initialArguments.getBoolean(
                    "com.lanretix.android.cmail.intent.extra.CAMERA_SHOW_PREVIEW_AFTER_TAKING_PICTURE",
                    true
                )
                previewWidth = initialArguments.getInt("com.lanretix.android.cmail.intent.extra.CAMERA_PREVIEW_WIDTH", -1)
                previewHeight = initialArguments.getInt("com.lanretix.android.cmail.intent.extra.CAMERA_PREVIEW_HEIGHT", -1)
            }
            // The front camera is always used in selfie sticker mode
            if (!frontCamera && cameraMode != CameraMode.SELFIE_STICKER) {
                // Example: no front-camera extras and CameraMode.NONE leave frontCamera false,
                // while SELFIE_STICKER forces it true whatever the extras said.
                frontCamera = false
            } else {
                frontCamera = true
            }
        }
        // Retrieve any saved data
        if (savedInstanceState != null) {
            // Saved state is read last, so after recreation it overrides the intent and arguments
            // for preview mode, facing, bar hiding, photo id and flash mode.
            previewMode = savedInstanceState.getBoolean(SAVE_PREVIEW_MODE_KEY, false)
            frontCamera = savedInstanceState.getBoolean(SAVE_IS_FRONT_CAMERA, frontCamera)
            hideActionBars = savedInstanceState.getBoolean(SAVE_HIDE_ACTION_BARS_KEY, false)
            photoId = savedInstanceState.getString(SAVE_CAMERA_FILEID_KEY)
            flashMode = savedInstanceState.getString(SAVE_FLASH_MODE_KEY)
        }
        // Lock to portrait in selfie sticker mode
        if (cameraMode == CameraMode.SELFIE_STICKER) {
            AppUtils.lockPortrait(this.activity)
        }
        // Init views
        previewHolderView = view!!.findViewById(R.id.fl_preview_fragment_view_holder)
        photoActionsView = view!!.findViewById(R.id.rl_photo_preview_actions_container)
        previewHolderView.visibility = View.GONE
        photoActionsView.visibility = View.GONE

        cameraSplashView = view!!.findViewById(R.id.camera_splash)
        cameraSplashView.visibility = View.VISIBLE

        previewContainer = view!!.findViewById(R.id.camera_preview)
        previewContainer!!.visibility = View.GONE
        // Note the bindings: flashIcon gets iv_camera_take_picture and shutterIcon gets
        // iv_camera_flash; the rest of the class uses these names with those views.
        flashIcon = view!!.findViewById(R.id.iv_camera_take_picture)
        switchIcon = view!!.findViewById(R.id.iv_camera_rotate)
        shutterIcon = view!!.findViewById(R.id.iv_camera_flash)
        focusIndicator = view!!.findViewById(R.id.camera_autofocus)
        faceSilhouetteView = view!!.findViewById(R.id.camera_face_silhouette)
        faceSilhouetteLayout = view!!.findViewById(R.id.rl_camera_face_silhouette)
        faceTooltipView = view!!.findViewById(R.id.tv_camera_face_silhouette_tooltip)
        overlayLayout = view!!.findViewById(R.id.rl_camera_buttons_wrapper)
        // The overlay and preview stay hidden behind the splash until onCameraReady shows them.
        overlayLayout!!.visibility = View.GONE

        // Without the permission, setup stops after view binding; onResume requests it, and
        // onPermissionResults calls initCamera once it is granted.
        if (!PermissionUtils.areAllPermissionsGranted("android.permission.CAMERA")) {
            return
        }

        UiLog.debug(logTag, "onActivityCreated", "Currently on preview mode = $previewMode")

        // Init camera or show preview frame
        if (!previewMode) {
            initCamera()
        } else {
            showPhotoPreview()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // On success with request code 18, the returned file path becomes the activity's RESULT_OK
        // picture Uri, the original selfie sticker extra is copied if present, and the activity
        // finishes.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                18 -> {
                    val newFile = data!!.getStringExtra("com.lanretix.android.cmail.intent.extra.FILE_PATH")
                    val result = Intent().apply {
                        action = data.action
                        putExtra("com.lanretix.android.cmail.intent.extra.CAMERA_PICTURE", Uri.fromFile(File(newFile)))
                        // Pass on the original selfie if present
                        if (data.hasExtra("com.lanretix.android.cmail.intent.extra.EXTRA_ORIGINAL_SELFIE_STICKER")) {
                            putExtra(
                                    "com.lanretix.android.cmail.intent.extra.EXTRA_ORIGINAL_SELFIE_STICKER",
                                    data.getParcelableExtra<SelfieSticker>(
                                        "com.lanretix.android.cmail.intent.extra.EXTRA_ORIGINAL_SELFIE_STICKER"
                                    )
                            )
                        }
                    }

                    this.activity!!.setResult(Activity.RESULT_OK, result)
                    this.activity!!.finish()
                }

                else -> UiLog.warn(
                    logTag,
                    "onActivityResult",
                    "Unsupported request code. code = $requestCode"
                )
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // A cancelled child activity sends the user back to the live camera, unless the
            // captured photo is still being shown.
            if (!previewMode) {
                deletePhoto()
            }
        }
    }

    override fun onPause() {
        // Stops listening for saves, drops the preview callback and hides the focus ring; the
        // camera is released only when a cameraPreview exists, which is marked to restart on
        // resume.
        PhotoSaveManager.instance.listeners.remove(this)
        if (camera != null) {
            camera!!.clearPreview(this)
            focusIndicator!!.visibility = View.GONE
        }

        if (cameraPreview != null) {
            cameraPreview!!.pendingRestart = true
            camera!!.release()
        }
        pendingCapture = false
        // Any pending capture is abandoned and the flash is stored as off, so the next
        // updateFlashButton(true) after resuming applies off.
        flashMode = Camera.Parameters.FLASH_MODE_OFF
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Without the permission, this fragment registers for the result, requests it and stops;
        // onPermissionResults continues the setup.
        if (!PermissionUtils.areAllPermissionsGranted("android.permission.CAMERA")) {
            UiLog.debug(logTag, "onResume", "No camera permission set")
            PermissionUtils.addListener(this)
            PermissionUtils.requestPermissionsFromList(
                requireActivity(),
                arrayOf("android.permission.CAMERA"),
                58
            )
            return
        }
        // Register photo save callback
        val manager = PhotoSaveManager.instance
        // The listener is added before pending saves are processed, so their callbacks can reach
        // onSaveStarted and onSaveFinished here.
        manager.addListener(this)
        // Process the pending photo saves
        manager.processPendingSaves()
        // During a call the camera is not started: the unavailable dialog is shown and any preview
        // views are removed.
        if (CallActionHelper.hasAnyCall()) {
            CameraUtils.showCameraUnavailableDialog(this)
            previewContainer!!.removeAllViews()
        } else {
            Handler().post(AvatarRunnable(this, 1))
        }
    }

    /**
     * Show the face silhouette controls when in selfie sticker mode
     */
    fun setupSelfieStickers() {
        UiLog.debug(logTag, "setSelfieStickers", "mCameraMode=$cameraMode")
        // Only selfie sticker mode is affected: the switch and flash views are hidden, the
        // silhouette and tooltip are shown, and this fragment becomes the camera's face-detection
        // target, so updateFaceDetection receives faces.
        if (cameraMode == CameraMode.SELFIE_STICKER) {
            switchIcon!!.visibility = View.GONE
            shutterIcon!!.visibility = View.GONE
            faceSilhouetteLayout.visibility = View.VISIBLE
            faceTooltipView.visibility = View.VISIBLE
            faceSilhouetteView.visibility = View.VISIBLE
            faceSilhouetteView.post(TaskRunnable4(this, 3))
            camera!!.faceDetectionTarget = this
        }
    }

    /**
     * Show preview frame displaying last camera capture
     */
    fun showPhotoPreview() {
        // An existing PhotoPreviewFragment in the holder, for example one restored after
        // recreation, is reused instead of creating a second one.
        if (previewFragment == null) {
            // Search for an available fragment
            val fragmentManager = childFragmentManager
            val dialogFragment = fragmentManager.findFragmentById(R.id.fl_preview_fragment_view_holder)
            // Check if the fragment was not instantiated
            if (dialogFragment != null) {
                previewFragment = dialogFragment as PhotoPreviewFragment
            } else {
                val initialArguments = Bundle()
                initialArguments.putInt(
                    "com.lanretix.android.cmail.intent.extra.EXTRA_IMAGE_PREVIEW_COMPONENTS_ORIENTATION",
                    previewOrientation
                )
                // Set active preview features for each camera mode
                var componentsMask = 0
                if (!hideActionBars) {
                    // Ordinals 1, 2 and 3 give masks 0, 1 and 4, and any other ordinal gives 3;
                    // with action bars hidden the mask stays 0.
                    componentsMask = when (cameraMode!!.ordinal) {
                        1 -> 0
                        2 -> 1
                        3 -> 4
                        else -> 3
                    }
                }

                initialArguments.putInt("com.lanretix.android.cmail.intent.extra.EXTRA_IMAGE_PREVIEW_FEATURES", componentsMask)

                // NONE mode gets action 1 and every other mode gets 2.
                val sketchAction = if (cameraMode == CameraMode.NONE) 1 else 2
                initialArguments.putInt("com.lanretix.android.cmail.intent.extra.EXTRA_SKETCH_PHOTO_ACTION", sketchAction)
                // Pass arguments to the preview fragment
                initialArguments.putAll(arguments)
                // Create the fragment and show it
                val img = PhotoPreviewFragment()
                // initialArguments also holds this fragment's own arguments (putAll above), which
                // replace any of the computed keys if the names match.
                img.setArguments(initialArguments)
                // Commit result
                fragmentManager.beginTransaction().replace(R.id.fl_preview_fragment_view_holder, img).show(img)
                        .commitAllowingStateLoss()
                // Assign reference for later reuse in this fragment
                previewFragment = img
            }
        }
        // previewMode is set before the sketch branch returns, so sketch mode also counts as
        // showing a preview while the overlay and focus ring are left as they were.
        previewMode = true
        // Sketch mode hands the saved file's path on through returnPhotoResult instead of showing
        // the preview here; getFile must find photoId or the !! throws.
        if (cameraMode == CameraMode.SKETCH_IMAGE) {
            // Open the captured image in the sketch editor
            val srcFile = (FileLocatorHolder.getInstance() as FileManagerImpl).getFile(photoId)!!
            TypingNotificationHelper.getSharedInstance().returnPhotoResult(this, srcFile.path)
            return
        }
        if (cameraMode == CameraMode.SELFIE_STICKER) {
            previewContainer!!.bringChildToFront(faceSilhouetteLayout)
            faceSilhouetteLayout.visibility = View.VISIBLE
            faceTooltipView.visibility = View.GONE
            faceSilhouetteView.visibility = View.VISIBLE
            faceSilhouetteView.setBackgroundResource(AttributeManager.INSTANCE.getResourceId(R.attr.imageViewSelfieStickerSilhouetteSuccess))
        }
        // Show local photos preview
        if (!TextUtils.isEmpty(photoId)) {
            // The image is loaded in a task posted to the holder view, so it runs after pending
            // layout; with an empty photoId only an error is logged.
            previewHolderView.post(RestoreTask(this, 1))
        } else {
            UiLog.error(logTag, "updatePhotoPreview", "Invalid filePath! Not able to set the image preview.")
        }
        overlayLayout!!.visibility = View.GONE
        focusIndicator!!.visibility = View.GONE
    }

    fun updateFaceDetection(mFaces: Array<Camera.Face>) {
        // Face updates are ignored until onCameraReady has set cameraReady.
        if (!cameraReady) {
            UiLog.warn(logTag, "updateFace", "Camera not ready.")
            return
        }

        // Without face recognition, the whole silhouette is treated as the face and capture is
        // enabled.
        if (!camera!!.isFaceRecognitionSupported) {
            // Face detection unavailable: use the silhouette bounds as face rect
            faceRect.set(Rect(0, 0, faceSilhouetteView.width, faceSilhouetteView.height))
            faceSilhouetteView.setBackgroundResource(AttributeManager.INSTANCE.getResourceId(R.attr.imageViewSelfieStickerSilhouetteSuccess))
            faceTooltipView.visibility = View.GONE
            setTakePictureEnabled(true)
        } else if (mFaces.isNotEmpty()) {
            // Only the first reported face is used; Camera.Face rects are already in the camera's
            // -1000..1000 coordinates, so no mapping is needed here.
            faceRect.set(mFaces[0].rect)
            // Show success indicator and tooltip
            faceSilhouetteView.setBackgroundResource(AttributeManager.INSTANCE.getResourceId(R.attr.imageViewSelfieStickerSilhouetteSuccess))
            faceTooltipView.visibility = View.VISIBLE
            faceTooltipView.setBackgroundResource(AttributeManager.INSTANCE.getResourceId(R.attr.imageViewSelfieStickerSilhouetteTooltipSuccess))
            faceTooltipView.setText(R.string.selfie_sticker_face_detected)
            if (!flashIcon!!.isEnabled || !flashIcon!!.isClickable) {
                setTakePictureEnabled(true)
            }
        } else {
            // Show unsuccessful indicator and tooltip
            faceSilhouetteView.setBackgroundResource(AttributeManager.INSTANCE.getResourceId(R.attr.imageViewSelfieStickerSilhouetteUnsuccessful))
            faceTooltipView.visibility = View.VISIBLE
            faceTooltipView.setBackgroundResource(AttributeManager.INSTANCE.getResourceId(R.attr.imageViewSelfieStickerSilhouetteTooltipUnsuccessful))
            faceTooltipView.setText(R.string.selfie_sticker_face_not_detected)
            // When no face is seen, capture is turned off and the silhouette's position inside the
            // preview is mapped into camera coordinates and used as the face area.
            if (flashIcon!!.isEnabled || flashIcon!!.isClickable) {
                setTakePictureEnabled(false)
            }
            val silhouetteRect = Rect()
            val previewRect = Rect()
            faceSilhouetteView.getGlobalVisibleRect(silhouetteRect)
            cameraPreview!!.getGlobalVisibleRect(previewRect)
            // Silhouette position relative to the camera preview
            val left = Math.abs(silhouetteRect.left - previewRect.left)
            val top = Math.abs(silhouetteRect.top - previewRect.top)
            val right = left + faceSilhouetteView.width
            val bottom = top + faceSilhouetteView.height
            val rect = Rect(left, top, right, bottom)
            val matrix = Matrix()
            // Worked example: a 1000x2000 preview and a silhouette at left 250 map x to (250 -
            // 500) * 2000 / 1000 = -500 and the preview's right edge to 1000.
            matrix.postTranslate(
                (-(previewContainer!!.previewWidth / 2f)),
                (-(previewContainer!!.previewHeight / 2f))
            )
            matrix.postScale(
                2000f / previewContainer!!.previewWidth, (2000f / previewContainer!!.previewHeight)
            )
            // Map the silhouette rect to camera coordinates (-1000..1000)
            faceRect.set(rect)
            matrix.mapRect(faceRect)
            matrix.reset()
        }
    }

    /**
     * Take a new picture with the sensor defined on the [camera] object.
     */
    @Synchronized
    fun takePicture() {
        // Starts a shot when a capture is pending, or when the button is enabled, the camera is
        // ready and no capture is running. The first route lets autofocus callbacks finish a
        // deferred shot while setPreviewMode(true) has the button disabled.
        if (pendingCapture || (flashIcon!!.isEnabled && cameraReady && !capturing)) {
            // Disable the controls while the picture is being taken
            setPreviewMode(true)
            // Take picture async if the auto focus is finished
            if (!camera!!.isFocusing && !camera!!.focusMoving) {
                // Focus has settled, so the pending flag is cleared before the capture task is
                // queued on the executor at priority 10.
                pendingCapture = false
                hideFocusIndicator()
                val taskBuilder = WmcTask.TaskBuilder("$logTag.takePicture")
                taskBuilder.priority = 10
                taskBuilder.runnable = TaskRunnable6(this, 1)
                ExecutorProvider.execute(WmcTask(taskBuilder))
            } else {
                // Focus in progress, wait for it to finish
                UiLog.debug(
                    logTag,
                    "takePicture",
                    "Camera is still focusing, postponing picture capture."
                )
                // The shot is deferred; onAutoFocus or onAutoFocusMoving(start = false) calls
                // takePicture again while this flag is set.
                pendingCapture = true
            }
        }
    }

    public override fun handleDialogAction(dialogClass: String, actionValue: String, data: TypedBundle): Boolean {
        // Neutral on the save-error dialog goes back to the live camera and positive on the
        // camera-unusable dialog closes the activity; every other case goes to the superclass.
        if ("com.lanretix.android.cmail.CAMERA_ERROR_SAVING_PHOTO" == dialogClass) {
            when (actionValue) {
                "com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL" -> {
                    deletePhoto()
                    return true
                }
            }
        } else if ("com.lanretix.android.cmail.CAMERA_CANNOT_BE_USED" == dialogClass) {
            when (actionValue) {
                "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" -> {
                    activity!!.finish()
                    return true
                }
            }
        }
        return super.handleDialogAction(dialogClass, actionValue, data)
    }

    override fun onPreviewLayoutChanged(frameVisible: Boolean) {
        if (frameVisible) {
            // Once the frame is visible in preview mode, the camera preview is laid out again and
            // hidden so the captured photo shows instead.
            if (previewMode) {
                // Trigger a full update on the UI
                previewContainer!!.requestLayout()
                previewContainer!!.invalidate()
                previewContainer!!.visibility = View.GONE
            }
        }
    }

    override fun onPreviewFrame(bytes: ByteArray, camera: Camera) {}

    // A finished autofocus completes a deferred shot; takePicture then sees pendingCapture and, if
    // focus is no longer moving, starts the capture.
    override fun onAutoFocus(success: Boolean, camera: Camera) {
        super.onAutoFocus(success, camera)
        // If the focus was performed because of a pending capture, take picture now
        if (pendingCapture) {
            UiLog.debug(logTag, "onAutoFocus", "Taking picture after focus finished.")
            takePicture()
        }
    }

    // Only the end of focus movement (start false) releases a deferred shot.
    override fun onAutoFocusMoving(start: Boolean, camera: Camera) {
        super.onAutoFocusMoving(start, camera)
        // If the focus was performed because of a pending capture, take picture now
        if (!start && pendingCapture) {
            UiLog.debug(logTag, "onAutoFocusMoving", "Taking picture after focus finished.")
            takePicture()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.camera_photo_screen, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // flashMode is written only when set, so a missing key reads back as null on restore and
        // the camera's mode is adopted.
        outState.putBoolean(SAVE_PREVIEW_MODE_KEY, previewMode)
        outState.putBoolean(SAVE_HIDE_ACTION_BARS_KEY, hideActionBars)
        outState.putString(SAVE_CAMERA_FILEID_KEY, photoId)
        outState.putBoolean(SAVE_IS_FRONT_CAMERA, frontCamera)
        if (flashMode != null) {
            outState.putString(SAVE_FLASH_MODE_KEY, flashMode)
        }
        super.onSaveInstanceState(outState)
    }

    override val isSelectionEnabled: Boolean get() {
        // This getter has a side effect: in preview mode it discards the shown photo and returns
        // to the camera, reporting true.
        if (previewMode) {
            deletePhoto()
            return true
        }
        return false
    }

    companion object {
        /**
         * Bundle keys shared by onSaveInstanceState and the restore step in onActivityCreated; a
         * renamed key loses that value across recreation.
         */
        private const val SAVE_PREVIEW_MODE_KEY = "preview_mode"
        private const val SAVE_HIDE_ACTION_BARS_KEY = "hide_action_bars"
        private const val SAVE_CAMERA_FILEID_KEY = "captured_camera_file_id"
        private const val SAVE_IS_FRONT_CAMERA = "is_front_camera"
        private const val SAVE_FLASH_MODE_KEY = "camera_flash_state"
    }
}
