package unnamed

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

/**
 * Lets the user drag a small preview [view] (the own camera picture of a call) inside its parent.
 * The view starts at ([startX], [startY]) and always stays inside the bounds given by
 * [updateBounds] or, when the parent is laid out again, by the parent size. [callback] is told
 * after each placement, so the caller can follow where the view is.
 */
class DraggableViewHelper(
    @JvmField val view: View,
    startX: Int,
    startY: Int,
    private val fragment: ResultForwardingFragment,
    @JvmField var callback: Callback?
) : View.OnTouchListener, View.OnLayoutChangeListener {

    /**
     * Told when the dragged view has been placed.
     */
    fun interface Callback {
        fun onViewPlaced()
    }

    /** Same as [callback]. */
    var listener: Callback?
        get() = callback
        set(value) {
            callback = value
        }

    /** Area set by the screen (display size minus its margins) the view also stays in; empty = none. */
    @JvmField
    val bounds = Rect()

    private var boundsWidth = 0
    private var boundsHeight = 0
    private var touchOffsetX = 0f
    private var touchOffsetY = 0f
    private var downRawX = 0f
    private var downRawY = 0f
    private var dragging = false
    private val touchSlop = ViewConfiguration.get(view.context).scaledTouchSlop

    init {
        view.x = startX.toFloat()
        view.y = startY.toFloat()
        (view.parent as? View)?.addOnLayoutChangeListener(this)
    }

    /**
     * The area the view may move in is now [width] x [height]; a view outside it is moved back in.
     */
    fun updateBounds(width: Int, height: Int) {
        boundsWidth = width
        boundsHeight = height
        moveTo(view.x, view.y)
        callback?.onViewPlaced()
    }

    private fun moveTo(x: Float, y: Float) {
        val maxX = (boundsWidth - view.width).coerceAtLeast(0).toFloat()
        val maxY = (boundsHeight - view.height).coerceAtLeast(0).toFloat()
        view.x = if (boundsWidth > 0) x.coerceIn(0f, maxX) else x
        view.y = if (boundsHeight > 0) y.coerceIn(0f, maxY) else y
        if (!bounds.isEmpty) {
            view.x = view.x.coerceIn(bounds.left.toFloat(), (bounds.right - view.width).coerceAtLeast(bounds.left).toFloat())
            view.y = view.y.coerceIn(bounds.top.toFloat(), (bounds.bottom - view.height).coerceAtLeast(bounds.top).toFloat())
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                downRawY = event.rawY
                touchOffsetX = event.rawX - view.x
                touchOffsetY = event.rawY - view.y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                // Small movements still count as a tap.
                if (!dragging && (Math.abs(event.rawX - downRawX) > touchSlop || Math.abs(event.rawY - downRawY) > touchSlop)) {
                    dragging = true
                }
                if (dragging) {
                    moveTo(event.rawX - touchOffsetX, event.rawY - touchOffsetY)
                }
            }
            MotionEvent.ACTION_UP -> {
                if (dragging) {
                    UiLog.debug(fragment.logTag, "onDragEnd", "x=${view.x} y=${view.y}")
                    callback?.onViewPlaced()
                } else {
                    view.performClick()
                }
                dragging = false
            }
            MotionEvent.ACTION_CANCEL -> dragging = false
        }
        return true
    }

    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        updateBounds(right - left, bottom - top)
    }
}
