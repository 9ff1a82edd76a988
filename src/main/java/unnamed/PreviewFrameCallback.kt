/*
 * Handles each camera preview frame for a `CameraBase`; the frame bytes are not used. The first
 * frame while `isReady` is false marks the camera ready and records zoom support. It then tells
 * every video listener the camera is ready with its facing. For a front-facing `PhotoCamera` with
 * face recognition, it also submits a setup task. Later frames only call `notifyListeners` when a
 * listener list exists.
 */
package unnamed

import android.hardware.Camera
import com.lanretix.android.cmail.media.camera.CameraBase
import com.lanretix.android.cmail.media.camera.CameraBase.CameraFacing
import com.lanretix.android.cmail.media.camera.PhotoCamera

class PreviewFrameCallback(private val cameraController: CameraBase) : Camera.PreviewCallback {


    override fun onPreviewFrame(data: ByteArray?, camera: Camera?) {
        val isReady = cameraController.isReady
        val videoListeners = cameraController.videoListeners

        if (isReady) {
            if (videoListeners != null) {
                cameraController.notifyListeners()
            }
        } else {
            // Setting this first makes the setup run once; the next frame takes the notify branch
            // instead.
            cameraController.isReady = true
            // Null parameters or any exception count as no zoom support, and the exception is
            // logged.
            val isZoomSupported: Boolean = try {
                val cameraParameters = cameraController.getParameters()
                cameraParameters?.isZoomSupported ?: false
            } catch (e: Exception) {
                val tag = cameraController.logTag
                val message = "error checking zoom support: $e"
                UiLog.error(tag, "checkIfZoomIsSupported", message)
                false
            }

            cameraController.isZoomSupported = isZoomSupported
            if (videoListeners != null) {
                val tag = cameraController.logTag

                UiLog.debug(tag, "notifyCameraReady", "")
                for (listener in videoListeners) {
                    listener.onCameraReady(cameraController.cameraFacing)
                }
            }

            if (cameraController.cameraFacing == CameraFacing.CAMERA_FRONT && cameraController is PhotoCamera) {
                val hasFaceRecognition = cameraController.isFaceRecognitionSupported
                if (cameraController.cameraFacing == CameraFacing.CAMERA_FRONT && hasFaceRecognition) {
                    var tag = cameraController.logTag
                    UiLog.debug(tag, "setupFaceRecognition", "")
                    // The setup task runs `ActionRunnable12` with code 2 at priority 10, on the
                    // strand obtained for the camera's log tag.
                    val taskBuilder = WmcTask.TaskBuilder(
                        cameraController.logTag + ".setupFaceRecognition"
                    )
                    tag = cameraController.logTag

                    taskBuilder.strand = Strand.StrandFactory.getOrCreate(tag)
                    taskBuilder.priority = 10
                    taskBuilder.runnable = ActionRunnable12(cameraController, 2)
                    SettingAction.submitTask(taskBuilder)
                } else {
                    // A front `PhotoCamera` without face recognition only logs its facing and the
                    // flag.
                    val tag = cameraController.logTag
                    UiLog.debug(
                        tag,
                        "setupFaceRecognition",
                        "Unable to setup face recognition. | Current camera=" + cameraController.cameraFacing +
                            "| has face recognition=" + hasFaceRecognition
                    )
                }
            }
        }
    }
}
