package unnamed

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Watches every touch on the sketch editor's image view (WMCLayerImageView.touchListeners), before
 * the crop overlay, the drawing and the stickers get it. A touch that starts on the sketch while
 * text is being edited ends the text editing, as a tab or menu click does: the typed text becomes a
 * sticker and the editor goes away. The event itself is left to the image view.
 *
 * Two listeners for the same fragment are equal, so the image view registers only one of them.
 */
class SketchTouchListener(val fragment: SketchFragment) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN && fragment.controller.isEditingText) {
            fragment.hideTextEditor()
        }
        // The image view ignores the result; the touch goes on to its overlay and gestures.
        return false
    }

    override fun equals(other: Any?): Boolean {
        return other is SketchTouchListener && other.fragment === fragment
    }

    override fun hashCode(): Int {
        return System.identityHashCode(fragment)
    }
}
