/*
 * A single click listener whose action is fixed by the clickType given at construction. Type 0
 * stops audio recording through the media manager and requests audio focus for the recorder
 * fragment. Type 1 turns the camera flash button off. Any other value sends the previewed sticker
 * back as a positive overlay result. The fragment must match the chosen type, or the cast throws.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.lanretix.android.cmail.media.camera.CameraPhotoFragment

/**
 * Click listener shared by several fragments; the click type selects the action.
 */
class MultiClickListener2 : View.OnClickListener {
    val fragment: Fragment
    val clickType: Int

    constructor(fragment: Fragment, clickType: Int) {
        this.fragment = fragment
        this.clickType = clickType
    }

    override fun onClick(view: View?) {
        when (clickType) {
            0 -> {
                val audioRecorderFragment: AudioRecorderFragment = fragment as AudioRecorderFragment
                (ServiceLocator4.get() as MediaManagerImpl).stopAudioRecord()
                // request audio focus
                AudioFocusHelper.requestAudioFocus(audioRecorderFragment)
            }

            1 -> {
                val cpf: CameraPhotoFragment = fragment as CameraPhotoFragment
                cpf.updateFlashButton(false)
            }

            else -> {
                // Every clickType other than 0 or 1 lands here.
                val stickerPreviewFragment: StickerPreviewOverlayFragment = fragment as StickerPreviewOverlayFragment
                val data = TypedBundle(Bundle())
                data.putParcelable("com.lanretix.android.cmail.STICKER",
                    stickerPreviewFragment.getItem().sticker)
                stickerPreviewFragment.notifyOverlayResult(
                    "com.lanretix.android.cmail.STICKER_PREVIEW_SEND", true, data)
            }
        }
    }
}
