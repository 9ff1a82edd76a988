/*
 * Runs one of five UI jobs on target, chosen by type, after casting target to the class that job
 * expects. Type 0 refreshes an audio recorder's views, and type 1 logs and shows a short snackbar
 * after a chat background fails to load. Type 2 shows a processing dialog over the camera
 * fragment, and type 3 loads a group chat avatar. Any other value plays a sticker's extra
 * animation once. A target of the wrong class for its type throws ClassCastException.
 */
package unnamed

import android.os.Bundle
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.media.camera.CameraPhotoFragment
import com.lanretix.android.cmail.store.ui.components.StoreStickerExtraMediaPlayerView

class ObjectRunnable(
    val target: Any,
    val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            0 -> (target as AudioRecorderFragment).updateViews()
            1 -> {
                val fragment = target as BaseChatComposerFragment
                UiLog.error(
                    fragment.logTag, "onLoadFailed.runOnUiThread",
                    "Error loading background image"
                )
                Snackbar.make(
                    fragment.activity!!.findViewById(android.R.id.content),
                    R.string.chat_background_not_loaded,
                    Snackbar.LENGTH_SHORT
                ).show()
            }
            2 -> {
                val fragment = target as CameraPhotoFragment
                val args = TypedBundle(Bundle())
                val extraArgs = TypedBundle(Bundle())
                val buttons = ArrayList<WmcDialogAction>()
                val items = ArrayList<ChatOption>()
                val messageBuilder = DialogContentBuilder()
                messageBuilder.message = R.string.processing_image.toString()
                val message = messageBuilder.build()
                // The dialog gets empty button and option lists and empty bundles, with the
                // processing text passed only through the built message.
                WmcDialogHelper.showDialog(
                    fragment,
                    WMCDialog(
                        "com.lanretix.android.cmail.CAMERA_PROCESSING_PHOTO", true, false, false, "", "",
                        false, buttons, items, args, extraArgs, null, message
                    )
                )
            }
            3 -> (target as GroupMmsChatFragment).loadAvatar()
            else -> {
                val view = target as StoreStickerExtraMediaPlayerView
                val drawable = view.player

                // A null player leaves nothing to show, so the failure is logged and the extra
                // media is stopped instead.
                if (drawable == null) {
                    UiLog.error(
                        "StoreFullScreenAnimationView",
                        "startAnimationDecode.runnable.post",
                        "showFullScreenAnimation. Invalid gif drawable"
                    )
                    view.stopExtraMedia()
                } else {
                    view.setImageDrawable(drawable)

                    if (view.extraMediaEnabled)
                        // The tap-to-stop listener is attached only when extraMediaEnabled is set,
                        // and otherwise taps leave the animation running.
                        view.setOnClickListener { view.stopExtraMedia() }

                    view.visibility = View.VISIBLE
                    ViewUtils.fadeIn(
                        view,
                        StoreStickerExtraMediaPlayerView.SHORT_ANIM_TIME,
                        true
                    )
                    // The view registers as listener before start is called, and a loop count of 1
                    // plays the animation once.
                    view.player!!.addAnimationListener(view)
                    view.player!!.setLoopCount(1)
                    view.player!!.start()
                }
            }
        }
    }
}
