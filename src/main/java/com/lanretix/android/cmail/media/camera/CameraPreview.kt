/*
 * Shows a camera preview in a TextureView that places itself in a CameraPreviewContainer and
 * drives a CameraBase. Construction registers the view as its own surface listener, queues a setup
 * task and adds the view to the container. setupCamera, reached from that task, from surface
 * availability and from onCameraOpen, stores the state under a lock. Only when that state is
 * CAMERA_OPEN does it size, rotate and start the preview. Camera callbacks mostly just record the
 * new state, and destroying the surface releases the camera.
 */
package com.lanretix.android.cmail.media.camera

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.TextureView
import androidx.fragment.app.FragmentActivity
import unnamed.DisplayUtils
import unnamed.SettingAction
import unnamed.Strand
import unnamed.UiLog
import unnamed.WmcTask

class CameraPreview : TextureView, TextureView.SurfaceTextureListener, CameraVideoListener {
    @JvmField
    var pendingRestart = false
    /**
     * Both requested sizes are -1 when the one-argument constructor is used, which makes
     * setupCameraParameters fall back to the display size.
     */
    private val requestedHeight: Int
    private val requestedWidth: Int
    /**
     * Guards setupCamera so that a run from the queued task and one from a surface or camera
     * callback store the state and start the preview one at a time.
     */
    private val stateLock = Any()

    lateinit var cameraManager: CameraBase
    private lateinit var parentContainer: CameraPreviewContainer

    var openFrontCamera = false
    var cameraState: CameraBase.CameraFacing? = null

    /**
     * Leaves cameraManager and parentContainer uninitialised, so any method touching them throws
     * on an instance built this way.
     */
    constructor(context: Context?) : super(context) {
        requestedWidth = -1
        requestedHeight = -1
    }

    constructor(
        context: FragmentActivity,
        cameraBase: CameraBase,
        cameraPreviewContainer: CameraPreviewContainer,
        openFrontCamera: Boolean,
        maxAllowedWidth: Int,
        maxAllowedHeight: Int,
    ) : super(context) {
        cameraManager = cameraBase
        parentContainer = cameraPreviewContainer
        this.openFrontCamera = openFrontCamera
        requestedWidth = maxAllowedWidth
        requestedHeight = maxAllowedHeight

        // Starting as CAMERA_CLOSED means the setup queued below only records the state and does
        // not start the preview.
        cameraState = CameraBase.CameraFacing.CAMERA_CLOSED
        // The listener is set before the view joins the container, so onSurfaceTextureAvailable
        // reaches this instance.
        surfaceTextureListener = this
        initCamera()
        cameraPreviewContainer.addView(this)
    }

    /**
     * Parameters and preview are set only for CAMERA_OPEN; any other value, including null, is
     * just stored.
     */
    private fun setupCamera(cameraState: CameraBase.CameraFacing?) {
        synchronized(stateLock) {
            this@CameraPreview.cameraState = cameraState
            if (cameraState == CameraBase.CameraFacing.CAMERA_OPEN) {
                // Setup preview size and rotation
                setupCameraParameters()

                cameraManager!!.startPreview(surfaceTexture)
            }
        }
    }

    override fun setPreviewMode(active: Boolean) {
        UiLog.info(TAG, "onCameraTriggered", "active=$active")
    }

    /**
     * Does nothing once detached; otherwise it resets the state to closed and queues a fresh
     * setup.
     */
    override fun startCamera() {
        // Only restart the camera while still attached to a window
        if (isAttachedToWindow) {
            UiLog.info(TAG, "onCameraError", "attempting to restart camera")

            cameraState = CameraBase.CameraFacing.CAMERA_CLOSED
            initCamera()
        }
    }

    override fun onCameraUpdate(facingType: CameraBase.CameraFacing) {
        UiLog.info(TAG, "onCameraUpdate", "state=$facingType")
        cameraState = facingType
    }

    override fun onCameraReady(facingType: CameraBase.CameraFacing) {
        UiLog.info(TAG, "onCameraReady", "new state=$facingType")
        cameraState = facingType
        // The front camera flag follows each ready event: true only for CAMERA_FRONT.
        openFrontCamera = facingType == CameraBase.CameraFacing.CAMERA_FRONT
    }

    fun initCamera() {
        UiLog.debug(TAG, "initCamera", "mOpenFrontCamera=$openFrontCamera")
        val builder = WmcTask.TaskBuilder(TAG + ".setupCamera")
        builder.strand = Strand.StrandFactory.getOrCreate(TAG)
        builder.priority = 10
        // The lambda reads cameraState when the task runs, not when it is queued.
        builder.runnable = Runnable {
            setupCamera(cameraState)
        }
        SettingAction.submitTask(builder)
    }

    fun setupCameraParameters() {
        val cameraManager = cameraManager
        var cameraParameters = cameraManager!!.parameters

        if (cameraParameters == null) {
            UiLog.debug(TAG, "setupCameraParameters", "No parameters found for current camera")
        } else {
            val cameraId = cameraManager.cameraId
            val previewContainer = parentContainer
            val previewRotation = CameraUtils.getCameraRotationDegrees(
                previewContainer!!.context,
                cameraId
            )

            val previewSizes = cameraParameters.supportedPreviewSizes

            // Calculate the intersection of supported video and preview sizes
            val videoSizes = cameraParameters.supportedVideoSizes
            // A null or empty video size list leaves every supported preview size as a candidate.
            if (videoSizes != null && !videoSizes.isEmpty()) {
                previewSizes.retainAll(videoSizes)
            }

            var maxWidth = requestedWidth
            var maxHeight = requestedHeight

            // -1 in either dimension means no limit was given. Only an explicit limit switches the
            // manager to container mode 1.
            if (maxWidth == -1 || maxHeight == -1) {
                // Grab maximum allowed size for the preview
                val size = DisplayUtils.getDisplaySizeFromContext(previewContainer.context)
                maxWidth = size.x
                maxHeight = size.y
            } else {
                cameraManager.setContainerMode(1)
            }

            var maxAllowedRatio: Double

            // The ratio is always the longer side over the shorter, e.g. 1080 by 1920 gives 1920 /
            // 1080 ≈ 1.78, so it is at least 1.
            if (maxHeight > maxWidth) {
                maxAllowedRatio = maxHeight.toDouble() / maxWidth
            } else {
                maxAllowedRatio = maxWidth.toDouble() / maxHeight
            }

            val optimalPreviewSize =
                CameraUtils.getOptimalPreviewSize(previewSizes, maxWidth, maxHeight, maxAllowedRatio, true)!!

            UiLog.debug(
                TAG, "setupCameraParameters",
                "use preview size, width " + optimalPreviewSize.width + " height: " + optimalPreviewSize.height
            )
            cameraParameters.setPreviewSize(optimalPreviewSize.width, optimalPreviewSize.height)

            cameraParameters.setRotation(previewRotation)

            // Read back from the manager, so it reflects the mode set above when a limit was
            // given.
            val displayMode = cameraManager.getContainerMode()
            UiLog.debug(TAG, "setupCameraParameters", "use preview container mode: $displayMode")
            previewContainer.displayMode = displayMode

            // Adjust aspect ratio of camera preview

                previewContainer.previewHeight = optimalPreviewSize.height
                previewContainer.previewWidth = optimalPreviewSize.width
                previewContainer.rotation = previewRotation

                // This may run on the task's thread, so the layout request is posted to the
                // container's UI thread.
                previewContainer.post(Runnable {
                    previewContainer.requestLayout()
                })

            // Applied last, after preview size and rotation are on the parameters.
            cameraManager.applyParameters(cameraParameters)
        }
    }

    /**
     * Queued on the same strand as initCamera.
     */
    fun switchCamera() {
        val builder = WmcTask.TaskBuilder(TAG + ".switchCamera")
        builder.strand = Strand.StrandFactory.getOrCreate(TAG)
        builder.priority = 10
        builder.runnable = Runnable {
            cameraManager!!.switchCamera()
        }
        SettingAction.submitTask(builder)
    }

    /**
     * Starts the preview only if the camera is already CAMERA_OPEN; otherwise onCameraOpen starts
     * it later.
     */
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        UiLog.debug(TAG, "onSurfaceTextureAvailable", "surface=$surface  | width=$width, height=$height")
        setupCamera(cameraState)
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        UiLog.debug(TAG, "onSurfaceTextureSizeChanged", "surface=$surface | width=$width, height=$height")
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        UiLog.debug(TAG, "onSurfaceTextureDestroyed", "surface=$surface")

        // The camera is released before this view is cleared from the manager's preview.
        cameraManager.let {
            it.release()
            it.clearPreview(this)
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    override fun onCameraDisconnected() {
        UiLog.info(TAG, "onCameraDisconnected", "")
        cameraState = CameraBase.CameraFacing.CAMERA_CLOSED
    }

    /**
     * Unlike the other setup paths it passes CAMERA_OPEN directly, so the preview starts even if
     * the stored state differed.
     */
    fun onCameraOpen() {
        val state = CameraBase.CameraFacing.CAMERA_OPEN
        UiLog.info(TAG, "onCameraOpen", "Camera state=$state")
        setupCamera(state)
    }

    /**
     * These return the view's laid-out size, not the chosen camera preview size.
     */
    fun getPreviewHeight(): Int {
        return super.getHeight()
    }

    fun getPreviewWidth(): Int {
        return super.getWidth()
    }

    companion object {
        private const val TAG = "CameraPreview"
    }
}
