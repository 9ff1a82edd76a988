package unnamed

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.text.TextUtils
import com.lanretix.android.cmail.sketch.components.SketchStickerLayer

/**
 * Touch handler of the selfie sticker editor's touch view, the view that lies over the face layer
 * and the sketch layer (SelfieStickerFragment brings it to the front of the canvas). A gesture
 * goes to the sketch layer when it starts on one of that layer's own stickers (the texts put on
 * the selfie), else to the face layer, which moves, scales and turns the face; the chosen layer
 * keeps the gesture until the last finger is lifted. The events are handed on in the layer's own
 * coordinates.
 *
 * A touch that starts while a text is being edited only ends the editing (the typed text becomes
 * a sticker and the editor goes away), as a touch on the sketch editor's image does; the toolbox
 * manager hooks itself in when the text tool is attached.
 */
class SelfieTouchListener(
    val controller: SketchEditorState,
    val faceLayer: SketchStickerLayer,
    val sketchLayer: SketchStickerLayer
) : View.OnTouchListener {

    /** Ends the text editing; set by SketchToolboxManager.attach. */
    var toolboxManager: SketchToolboxManager? = null

    /** Layer that receives the current gesture, or null between gestures. */
    var target: SketchStickerLayer? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            target = null
            if (controller.isEditingText) {
                toolboxManager?.endTextEditing()
                return true
            }
            target = if (hasOwnItemAt(sketchLayer, view, event)) sketchLayer else faceLayer
        }

        val layer = target ?: return false
        val layerEvent = MotionEvent.obtain(event)
        val offset = offsetTo(view, layer)
        layerEvent.offsetLocation(offset[0], offset[1])
        val handled = layer.onTouchEvent(layerEvent)
        layerEvent.recycle()

        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            target = null
        }
        return handled
    }

    /**
     * Whether a visible sticker owned by [layer] lies under the touch.
     */
    fun hasOwnItemAt(layer: SketchStickerLayer, view: View, event: MotionEvent): Boolean {
        val offset = offsetTo(view, layer)
        val x = event.x + offset[0]
        val y = event.y + offset[1]
        for (item in controller.items) {
            if (!TextUtils.equals(item.owner, layer.ownerId) || !item.visible) {
                continue
            }
            if (item.getBoundingRect(item.transform).contains(x, y)) {
                return true
            }
        }
        return false
    }

    /**
     * Shift from [view]'s coordinates to [layer]'s; the two can sit in different parents.
     */
    fun offsetTo(view: View, layer: View): FloatArray {
        val viewLocation = IntArray(2)
        val layerLocation = IntArray(2)
        view.getLocationOnScreen(viewLocation)
        layer.getLocationOnScreen(layerLocation)
        return floatArrayOf(
            (viewLocation[0] - layerLocation[0]).toFloat(),
            (viewLocation[1] - layerLocation[1]).toFloat()
        )
    }
}
