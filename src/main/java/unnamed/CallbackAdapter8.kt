/*
 * Routes three callback interfaces to one target held as Any. Each override casts the target to
 * the one type it needs and then forwards the event, so the target must be of that type or the
 * cast throws ClassCastException.
 */
package unnamed

import com.lanretix.android.cmail.media.camera.CameraPhotoFragment
import com.lanretix.android.cmail.media.camera.PhotoCamera

class CallbackAdapter8 (private val target: Any) : PhotoCamera.ResultCallback,
    MessageTextListener, ChatbotSettingsListener {


    override fun onSettingsReset() {
        val settings = target as SettingsInitializer
        settings.onResetSettingRequest()
    }

    override fun onMessageTextChanged(s: String?) {
        val fragment = target as EditScheduledMessageFragment
        ScheduledMessageTextUtils.updateText(s, fragment.messageText, fragment.dateTextWatcher)
    }

    override fun onPhotoReady(photoId: String?) {
        val fragment = target as CameraPhotoFragment
        // The photo id is stored and the preview posted only when the fragment asked for a preview
        // after capture. Otherwise the id is dropped, and runOnUiThread puts the preview call on
        // the UI thread.
        if (fragment.showPreviewAfterCapture) {
            fragment.photoId = photoId
            fragment.runOnUiThread(Runnable { fragment.showPhotoPreview() })
        }
    }

}
