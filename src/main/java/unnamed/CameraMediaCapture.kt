/*
 * Drives a capture camera for a media object. init reads size, clock rate and sample time from the
 * media config and copies width and height into cameraConfig. start opens the camera and
 * subscribes to own-presence updates, and stop releases both. openCamera fills cameraConfig from
 * the stored camera info and opens the front or back camera by the device camera's facing.
 * applyPreviewSettings later pushes those values to the camera and the surface unit. Changing
 * cameraId while state is 2 reopens the camera at once.
 */
package unnamed

import com.lanretix.android.cmail.media.camera.CameraBase
import com.lanretix.android.cmail.media.camera.CameraVideoListener
import com.lanretix.android.cmail.media.camera.MediaCaptureCamera
import com.lanretix.android.cmail.presence.PresenceManager
import com.dortatra.wcl.PresenceData
import com.dortatra.wcl.PresenceDefinitions
import com.dortatra.wcl.sdk.media.MediaConfig
import com.dortatra.wcl.sdk.media.MediaKeyValueMap
import com.dortatra.wcl.sdk.media.MediaObject
import kotlin.properties.Delegates

class CameraMediaCapture(id: String) : BaseMediaObject(id), CameraVideoListener, MediaCaptureListener {

    /**
     * The setter returns early on the same value, so assigning the current id never reopens
     * anything. Example: while state is 2, switching from 1 to 0 releases camera 1 and opens
     * camera 0 with listener null.
     */
    var cameraId = -1
        set(cameraId) {
            if (field == cameraId) {
                return
            }
            field = cameraId
            if (state == 2) {
                openCamera(null)
            }
        }
    var camera: MediaCaptureCamera? = null
    /**
     * Like the config fields below, reading this before init assigns it throws
     * IllegalStateException.
     */
    private var hasSDPVideoOrientation: Boolean by Delegates.notNull()
    /**
     * Built in init with only width and height. openCamera passes it to
     * CameraInfos.applyCaptureConfig before each open, and applyPreviewSettings reads its values
     * back.
     */
    lateinit var cameraConfig: MediaKeyValueMap
    var configWidth: Int by Delegates.notNull()
    var configHeight: Int by Delegates.notNull()
    var configClockRate: Int by Delegates.notNull()
    var configSampleTime: Int by Delegates.notNull()

    init {
        tag = "WmcMediaCapture"
        // Goes through the setter above, so the camera is opened here only if state is already 2.
        cameraId = 1
    }

    override fun init(config: MediaKeyValueMap, obj: MediaObject) {
        // 2048/2049: image width/height, 6: clock rate, 7: sample time
        configWidth = config.getInt(2048)
        configHeight = config.getInt(2049)
        configClockRate = config.getInt(6)
        configSampleTime = config.getInt(7)
        // The cast throws ClassCastException unless config is a MediaConfig.
        hasSDPVideoOrientation = (config as MediaConfig).hasSDPVideoOrientation()
        UiLog.debug(
            tag,
            "init",
            "hasSDPVideoOrientation=$hasSDPVideoOrientation"
        )
        cameraConfig = MediaKeyValueMap().apply {
            setInt(2048, configWidth)
            setInt(2049, configHeight)
        }
        super.init(config, obj)
    }

    override fun setPreviewMode(isFrontCamera: Boolean) {
    }

    override fun startCamera() {
    }

    fun openCamera(listener: CameraVideoListener?) {
        // When state is 2 the current camera is released first, so reopening after a cameraId
        // change does not leave the old one open.
        if (state == 2) {
            releaseCamera()
        }
        val cameraInfo = CameraInfos.getCameraInfo(cameraId)
        // With no stored info the listener's startCamera is still called so a waiting caller
        // continues, and the camera field is left as it was.
        if (cameraInfo == null) {
            UiLog.warn(tag, "openCamera", "Failed to load camera $cameraId config")
            listener?.startCamera()
            return
        }

        // Prepare preview config
        CameraInfos.applyCaptureConfig(
            cameraConfig,
            cameraInfo,
            configWidth,
            configHeight,
            configClockRate,
            configSampleTime
        )

        // The new camera is stored before it opens. This object is always added as a listener, and
        // the caller's listener only when it is non-null.
        MediaCaptureCamera().also {
            this.camera = it
            it.addListener(this@CameraMediaCapture)
            listener?.also(it::addListener)
            // The camera is opened by the facing of the configured camera id.
            val info = android.hardware.Camera.CameraInfo()
            android.hardware.Camera.getCameraInfo(cameraId, info)
            if (info.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT) it.openFrontCamera() else it.openBackCamera()
        }
    }

    override fun onCameraUpdate(b1: CameraBase.CameraFacing?) {
    }

    override fun onCameraReady(b1: CameraBase.CameraFacing?) {
    }

    override fun onPresenceResult(
        presenceData: PresenceData,
        presenceDataResult: PresenceDefinitions.PresenceDataResult,
        restart: Boolean
    ) {
        // Presence results are ignored unless state is 2.
        if (state != 2) {
            return
        }
        onPresenceChanged()
    }

    fun onPresenceChanged() {
    }

    private fun releaseCamera() {
        UiLog.debug(tag, "releaseCamera", "Releasing camera.")
        // Clears this object's preview before release. Both calls are skipped when no camera was
        // ever opened.
        camera?.clearPreview(this)
        camera?.release()
    }

    /**
     * The base start runs before the camera opens. The presence subscription is made even when
     * openCamera found no camera info.
     */
    override fun start() {
        super.start()
        // Open the Camera
        openCamera(null)

        // Register Presence
        PresenceManager.getInstance().subscribeOwnPresenceDataUpdateResult(this)
    }

    /**
     * Mirrors start: base stop first, then camera release, then presence unsubscribe.
     */
    override fun stop() {
        super.stop()

        // Release the camera
        releaseCamera()

        // Release Presence Manager
        PresenceManager.getInstance().unsubscribeOwnPresenceDataUpdateResult(this)
    }

    override fun onCameraDisconnected() {
        when {
            camera == null -> {
                UiLog.warn(tag, "onCameraOpen", "Camera is null")
            }
            else -> {
                // The lost camera is released; the next start opens a new one.
                releaseCamera()
            }
        }
    }

    /**
     * Apply the preview settings - Size and framerate
     */
    fun applyPreviewSettings() {
        // Requires camera to be set by openCamera, otherwise the !! throws NullPointerException.
        // When parameters is null the size step is skipped.
        camera!!.run {
            val width = cameraConfig.getInt(2048)
            val height = cameraConfig.getInt(2049)
            parameters?.let { params ->
                params.setPreviewSize(width, height)
                applyParameters(params)
            }
        }
        camera!!.run {
            // The doubles are scaled by 1000 and truncated, so 7.5 becomes 7500 and 30.0 becomes
            // 30000.
            val minFramerate = (cameraConfig.getDouble(2052) * 1000).toInt()
            val maxFramerate = (cameraConfig.getDouble(2053) * 1000).toInt()
            parameters?.let { params ->
                params.setPreviewFpsRange(minFramerate, maxFramerate)
                applyParameters(params)
            }
        }

        // The surface unit gets the rotation from key 3073 and the same width and height used for
        // the preview size.
        getMediaSurfaceUnit().run {
            setRotation(cameraConfig.getInt(3073))
            setInputDimensions(
                cameraConfig.getInt(2048),
                cameraConfig.getInt(2049)
            )
        }
    }

    /**
     * Forwarded unchanged to the surface unit.
     */
    override fun setBitrate(bitrate: Int) = getMediaSurfaceUnit().setBitrate(bitrate)
}
