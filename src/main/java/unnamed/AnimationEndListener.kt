package unnamed

import android.view.View
import android.view.animation.Animation
import com.lanretix.android.cmail.R

/**
 * Drives the call screen while its controls fade away: once the fade ends the controls are gone
 * and the screen switches to fullscreen.
 */
class AnimationEndListener(val fragment: OngoingCallFragment) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {
        // FADE_IN is set at start, so a repeated fadeInCallControls call only clears the running
        // animation instead of starting a second one.
        fragment.controlState = CallControlState.FADE_IN
        fragment.fadeInProgress = true
    }

    override fun onAnimationEnd(animation: Animation) {
        fragment.controlState = CallControlState.STOPPED
        fragment.fadeInProgress = false
        if (FragmentUtils.isFragmentAlive(fragment)) {
            fragment.requireView().findViewById<View>(R.id.call_actions_container).visibility = View.GONE
            fragment.requireView().findViewById<View>(R.id.call_control_container).visibility = View.GONE
            fragment.setFullscreenMode(false)
        }
    }

    override fun onAnimationRepeat(animation: Animation) {
        // The fade runs once; there is nothing to do on a repeat.
    }
}
