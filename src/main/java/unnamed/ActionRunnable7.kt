/*
 * Runs one of four deferred tasks chosen by an integer code, casting the two captured arguments to
 * the types that task expects. Code 0 moves a camera preview onto a new SurfaceTexture and
 * restarts it, 1 hands a string to a SettingsListener, 2 hands a list to a ListConsumer, and any
 * other code passes a URI to a ChatActionListener. The casts are unchecked at construction, so
 * arguments that do not match the code fail with ClassCastException only when run is called.
 */
package unnamed

import android.graphics.SurfaceTexture
import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.media.camera.CameraBase
import com.lanretix.android.cmail.media.camera.CameraUtils
import com.dortatra.wcl.URI
import java.io.IOException

/**
 * Runs one of several deferred actions, selected by [action], on the two captured arguments.
 */
class ActionRunnable7(
    internal val action: Int,
    internal val first: Any,
    internal val second: Any
) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                // move the camera preview to the new surface texture and restart it
                val cameraBase = first as CameraBase
                val surfaceTexture = second as SurfaceTexture
                // Failures from stopPreview or setPreviewTexture are only logged, and the restart
                // below still runs afterwards.
                try {
                    cameraBase.camera.stopPreview()
                    cameraBase.camera.setPreviewTexture(surfaceTexture)
                } catch (e: IOException) {
                    UiLog.error(cameraBase.logTag, "setPreviewTexture.runnable", "error set camera front preview: $e")
                } catch (e: RuntimeException) {
                    UiLog.error(cameraBase.logTag, "setPreviewTexture.runnable", "Unable to open camera: $e")
                }
                // Locking on cameraBase keeps the null check and the restart together against
                // other code that synchronizes on the same object.
                synchronized(cameraBase) {
                    if (cameraBase.camera == null) {
                        UiLog.error(cameraBase.logTag, "startCameraPreview", "Unable to start camera preview. Object is null")
                        cameraBase.onPreviewFailed()
                    } else {
                        try {
                            UiLog.info(cameraBase.logTag, "startCameraPreview", "Starting camera preview")
                            // The display orientation is derived from the current activity and
                            // this camera's id, and it is applied before startPreview so the first
                            // frames already use it.
                            val cameraId = cameraBase.getCameraId()
                            cameraBase.setDisplayOrientation(
                                CameraUtils.getCameraRotationDegrees(BaseActivity.currentActivity, cameraId)
                            )
                            cameraBase.camera.startPreview()
                            // PreviewFrameCallback is registered only after startPreview
                            // succeeds, so it runs for the first frame of the new preview.
                            cameraBase.camera.setOneShotPreviewCallback(PreviewFrameCallback(cameraBase))
                            cameraBase.onPreviewStarted()
                        } catch (e: RuntimeException) {
                            UiLog.error(cameraBase.logTag, "startCameraPreview", "error starting camera preview$e")
                            cameraBase.onPreviewFailed()
                        }
                    }
                }
            }
            1 -> {
                val receiver = first as SettingsListener
                receiver.onSettingsUpdated(second as String)
            }
            2 -> (first as ListConsumer).accept(second as List<*>)
            else -> {
                val owner = first as ChatActionListener
                // The URI is cast as nullable and then forced, so a null second argument throws
                // NullPointerException here.
                owner.onLink((second as URI?)!!)
            }
        }
    }
}
