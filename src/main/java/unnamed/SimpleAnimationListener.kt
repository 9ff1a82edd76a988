package unnamed

import android.view.animation.Animation

/**
 * An animation listener for callers that only react to the end of the animation.
 */
abstract class SimpleAnimationListener : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {
        // Only the end of the animation matters to the subclasses.
    }

    override fun onAnimationRepeat(animation: Animation?) {
        // Only the end of the animation matters to the subclasses.
    }
}
