/*
 * Runs one of five tasks chosen by case, casting any to the type that case needs: hide a chat
 * header, take a photo, refresh chatbot suggestions, notify phone-account listeners, or, for every
 * other case, save a QR code image.
 */
package unnamed

import android.app.RecoverableSecurityException
import android.os.Build.VERSION_CODES

import com.lanretix.android.cmail.media.camera.CameraPhotoFragment
import com.lanretix.android.cmail.media.camera.PhotoCamera
import com.lanretix.android.cmail.utils.DeviceUtils

import kotlin.math.abs

class TaskRunnable6(val any: Any, val case: Int) : Runnable {
    override fun run() {
        when (case) {
            0 -> (any as ChatDetailsFragment).setHeaderVisible(false)
            1 -> with(any as CameraPhotoFragment) {
                // Rotation starts from the absolute preview orientation, e.g. -90 gives 90, and
                // gains 90 for front-camera video on standard devices, giving 180.
                var rotation = abs(previewOrientation)
                if (isVideoCapture() && DeviceUtils.isCameraStandard() && frontCamera) {
                    rotation += 90
                }

                // Mode is set and the picture requested under stateLock, and photoId is cleared
                // after the lock is released.
                synchronized(stateLock) {
                    val photoCamera: PhotoCamera = camera as PhotoCamera
                    photoCamera.cameraMode = cameraMode
                    photoCamera.takePicture(rotation, ChatCallbacks(this))
                }
                photoId = null
            }
            2 -> (any as ChatbotMessageBaseHolder<*>).refreshSuggestions()
            3 -> with(any as NativeCall) {
                // Listeners are iterated while holding CallRegistry's event lock.
                synchronized(CallRegistry.eventLock) {
                    UiLog.debug("InCallAPI", "notifyRequestPhoneAccountEvent.Runnable.synchronized", "Sending RequestPhoneAccountEvent...")
                    for (listener in CallRegistry.callStateListeners) {
                        listener.onRequestPhoneAccountEvent(this)
                    }
                }
            }
            else -> with(any as MyQrCodeFragment) {
                try {
                    val saved = saveQrCodeImageToGallery()
                    runOnUiThread(NotificationRunnable(0, this, saved))
                } catch (e: SecurityException) {
                    UiLog.error(logTag, "saveQRCode", "Failed to save QRCode image: ${e.message}")
                    // On Android Q and later a recoverable exception triggers a media access
                    // request, and if none is made a failure notification is posted; other
                    // security exceptions are reported as assertions.
                    if (AppUtils.isAtLeastApi(VERSION_CODES.Q) && e is RecoverableSecurityException) {
                        val requested = AudioFocusHelper.requestMediaFileAccess(e, this, 1)
                        if (!requested) {
                            runOnUiThread(NotificationRunnable(0, this, false))
                        }
                    } else {
                        UiLog.reportAssertException(IllegalStateException("Security exception thrown: ${e.message}"))
                    }
                }
            }
        }
    }
}
