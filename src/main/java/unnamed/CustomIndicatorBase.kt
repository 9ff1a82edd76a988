/*
 * Sets up the shared drawing state for page-indicator renderers from a styled attribute array. It
 * builds anti-aliased fill, stroke and background paints, plus the visibility flag, type and extra
 * spacing that subclasses read through the public fields. Every value is read once, in the
 * constructor.
 */
package unnamed

import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Paint
import com.lanretix.android.cmail.R

abstract class CustomIndicatorBase(typedArray: TypedArray, resources: Resources) : IndicatorRenderer {
    // visible flag on the xml
    @JvmField
    var showIndicator: Boolean
    @JvmField
    var extraSpacing: Float
    @JvmField
    val fillPaint: Paint
    @JvmField
    val strokePaint: Paint
    @JvmField
    val backgroundPaint: Paint
    @JvmField
    val type: Int

    init {
        val defaultStrokeWidth = resources.getDimension(R.dimen.custom_indicator_stroke_width)
        val defaultExtraSpacing = resources.getDimension(R.dimen.custom_indicator_extra_spacing)
        showIndicator = true
        extraSpacing = resources.getDimension(R.dimen.custom_indicator_extra_spacing)
        fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        // Attributes are read by fixed index, and the defaults assigned above are overwritten. An
        // absent color reads as 0, and an absent dimension falls back to the resource dimension.
        showIndicator = typedArray.getBoolean(4, true)
        type = typedArray.getInt(0, 0)
        extraSpacing = typedArray.getDimension(6, defaultExtraSpacing)

        fillPaint.style = Paint.Style.FILL
        fillPaint.color = typedArray.getColor(8, 0)
        strokePaint.style = Paint.Style.STROKE
        strokePaint.color = typedArray.getColor(9, 0)
        strokePaint.strokeWidth = typedArray.getDimension(10, defaultStrokeWidth)
        backgroundPaint.style = Paint.Style.FILL
        backgroundPaint.color = typedArray.getColor(7, 0)
    }
}
