package com.lanretix.android.cmail.chats.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout

/**
 * Tab of the chat list navigation that can show a dot in its top end corner, in the theme's accent
 * colour.
 */
class BadgeChatListNavTab @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var badgeVisible = false
    private val badgeRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics)
    private val badgePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        val value = TypedValue()
        if (context.theme.resolveAttribute(androidx.appcompat.R.attr.colorAccent, value, true)) {
            color = value.data
        }
    }

    init {
        setWillNotDraw(false)
    }

    fun setBadgeVisible(visible: Boolean) {
        if (badgeVisible != visible) {
            badgeVisible = visible
            invalidate()
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (badgeVisible) {
            val x = if (layoutDirection == LAYOUT_DIRECTION_RTL) badgeRadius * 2 else width - badgeRadius * 2
            canvas.drawCircle(x, badgeRadius * 2, badgeRadius, badgePaint)
        }
    }
}
