/*
 * Acts as the media device factory and keeps one controller per instance name: a camera capture
 * controller when create gets a sink, a renderer controller when it gets a source. Instance names
 * come from uri.toString(1), both when create parses the config string and when the other methods
 * look a controller up by URI, so a URI finds the controller built from a matching config. Each
 * map has its own lock. The surface, config and camera-switch methods act on whatever controller
 * those lookups return.
 */
package unnamed

import android.util.ArrayMap
import com.lanretix.android.cmail.media.camera.MediaCaptureCamera
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.URI
import com.dortatra.wcl.sdk.media.MediaController
import com.dortatra.wcl.sdk.media.MediaDeviceFactory
import com.dortatra.wcl.sdk.media.MediaKeyValueMap
import com.dortatra.wcl.sdk.media.MediaSink
import com.dortatra.wcl.sdk.media.MediaSource
import com.dortatra.wcl.sdk.media.MediaSurfaceView

object RendererManager : MediaDeviceFactory {
    /**
     * Guards cameraControllers only; rendererControllers uses rendererLock, so camera and renderer
     * creation never wait on each other.
     */
    private val cameraLock = Any()
    private val rendererLock = Any()
    private val rendererControllers: ArrayMap<String, MediaStreamEncoder> = ArrayMap()
    private val cameraControllers: ArrayMap<String, CameraMediaCapture> = ArrayMap()

    override fun create(
        config: MediaKeyValueMap,
        sink: MediaSink?,
        source: MediaSource?
    ): MediaController? {
        UiLog.debug(
            "WmcVideoDeviceFactory",
            "create",
            "config=$config, sink=$sink, source=$source"
        )
        // A sink takes priority: when both sink and source are given, only a camera controller is
        // created, and with neither, create returns null.
        if (sink != null) {
            val readString = config.getString(8)
            val uri = COMLibApp.uri().builder(readString).build()
            // A config whose URI yields no instance name produces no controller.
            val instanceName = (uri.toString(1)) ?: return null
            synchronized(cameraLock) {
                // An existing controller is reused and re-initialised with the new config and
                // sink, so repeated create calls for one name share a single controller.
                var controller = cameraControllers[instanceName]
                if (controller == null) {
                    controller = CameraMediaCapture(instanceName)
                    cameraControllers[instanceName] = controller
                }
                controller.init(config, sink)
                return controller
            }
        } else if (source != null) {
            val readString = config.getString(8)
            val uri = COMLibApp.uri().builder(readString).build()
            val instanceName = (uri.toString(1)) ?: return null
            synchronized(rendererLock) {
                var controller = rendererControllers[instanceName]
                if (controller == null) {
                    controller = MediaStreamEncoder(instanceName)
                    // The name is set once, when the renderer is first created.
                    controller.name = "WmcMediaRenderer"
                    rendererControllers[instanceName] = controller
                }
                controller.init(config, source)
                return controller
            }
        }
        return null
    }

    fun setRendererSurface(uri: URI, videoSurface: MediaSurfaceView) {
        UiLog.debug(
            "WmcVideoDeviceFactory",
            "setRendererSurfaceIO",
            "uri=$uri, videoSurface=$videoSurface"
        )
        val controller = findRendererController(uri) ?: return
        videoSurface.setSurfaceIO(controller.mediaSurfaceUnit.surfaceIO)
    }

    fun setCaptureSurface(uri: URI, videoSurface: MediaSurfaceView) {
        UiLog.debug(
            "WmcVideoDeviceFactory",
            "setCaptureSurfaceIO",
            "uri=$uri, videoSurface=$videoSurface"
        )
        val cameraMediaCapture = findCameraController(uri) ?: return
        videoSurface.setSurfaceIO(cameraMediaCapture.mediaSurfaceUnit.surfaceIO)
    }

    fun removeCaptureSurface(uri: URI, mediaSurfaceView: MediaSurfaceView) {
        val controller = findCameraController(uri)
        if (controller != null) {
            mediaSurfaceView.removeSurfaceIO(controller.mediaSurfaceUnit.surfaceIO)
        }
    }

    /**
     * The lock covers only the map read; callers use the returned controller after the lock is
     * released.
     */
    fun findRendererController(uri: URI): MediaStreamEncoder? {
        val key = uri.toString(1)
        synchronized(rendererLock) {
            return rendererControllers[key]
        }
    }

    fun findCameraController(uri: URI): CameraMediaCapture? {
        val key = uri.toString(1)
        synchronized(cameraLock) {
            return cameraControllers[key]
        }
    }

    /**
     * Reapplies the controller's stored width, height, clock rate and sample time to its camera
     * config, using the info for its current camera id, then refreshes the preview and presence. A
     * missing camera info only logs a warning.
     */
    fun updateConfig(uri: URI) {
        val controller = findCameraController(uri) ?: return
        val cameraInfo = CameraInfos.getCameraInfo(controller.cameraId)
        if (cameraInfo != null) {
            CameraInfos.applyCaptureConfig(
                controller.cameraConfig,
                cameraInfo,
                controller.configWidth,
                controller.configHeight,
                controller.configClockRate,
                controller.configSampleTime
            )
            controller.applyPreviewSettings()
            controller.onPresenceChanged()
        } else {
            UiLog.warn(
                controller.name,
                "updateConfig",
                "Failed to load camera ${controller.cameraId} config"
            )
        }
    }

    fun changeCamera(uri: URI) {
        val controller = findCameraController(uri)
        if (controller != null) {
            // Toggles between ids 0 and 1: id 1 becomes 0, while 0 or any other id becomes 1.
            val newCameraId = if (controller.cameraId == 1) 0 else 1
            controller.cameraId = newCameraId
            val cameraInfo = CameraInfos.getCameraInfo(controller.cameraId)
            if (cameraInfo != null) {
                // The camera object is created lazily here, so switchCamera below has an instance
                // to act on.
                if (controller.camera == null) {
                    controller.camera = MediaCaptureCamera()
                }
                CameraInfos.applyCaptureConfig(
                    controller.cameraConfig,
                    cameraInfo,
                    controller.configWidth,
                    controller.configHeight,
                    controller.configClockRate,
                    controller.configSampleTime
                )
                controller.camera!!.switchCamera()
            } else {
                UiLog.warn(
                    controller.name,
                    "changeCamera",
                    "Failed to load camera ${controller.cameraId} config"
                )
            }
        }
    }
}
