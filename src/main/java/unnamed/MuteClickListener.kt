package unnamed

import android.content.Context
import android.media.AudioManager
import android.view.View
import android.widget.ImageView

/**
 * Mute button of the ongoing call controls: toggles the microphone mute; the button shows the
 * muted state as selected.
 */
class MuteClickListener(val fragment: CallsOngoingControlFragment, val button: ImageView) : View.OnClickListener {

    override fun onClick(v: View?) {
        val audioManager = fragment.requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val muted = !audioManager.isMicrophoneMute
        UiLog.debug(fragment.logTag, "setFragmentOnClickListeners.setOnClickListener", "Mute button | muted=$muted")
        audioManager.isMicrophoneMute = muted
        button.isSelected = muted
    }
}
