/*
 * Draws index circles of radius mRadius in a line, along x when type is 0 and along y otherwise,
 * then draws the circle at position on top with fillPaint. The radius comes from attribute index 5
 * of the TypedArray and is reported for both axes.
 */
package unnamed

import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Canvas

class CircleIndicator(typedArray: TypedArray, resources: Resources) : CustomIndicatorBase(typedArray, resources) {

    private val mRadius: Float = typedArray.getDimension(5, 0f)

    override fun horizontalRadius(): Int {
        return mRadius.toInt()
    }

    override fun verticalRadius(): Int {
        return mRadius.toInt()
    }

    override fun drawIndicators(
        canvas: Canvas?,
        paddingLeft: Int,
        paddingTop: Int,
        orientationSize: Int,
        crossSize: Int,
        index: Int,
        position: Int
    ) {
        // This is the step between neighbouring centres. With a radius of 4 and extraSpacing of 2
        // it is 14, so circle i sits at the start plus 14 * i.
        val allCircleSpaceWidth = 3 * mRadius + extraSpacing
        val fixedAxisPosition = crossSize + mRadius + extraSpacing
        var movingAxisPosition = paddingTop + mRadius

        if (showIndicator) {
            // center the row of circles in the remaining space
            val movingAxisRemaining = paddingLeft - paddingTop - orientationSize
            val movingAxisRemainingEvenly = movingAxisRemaining / 2f - index * allCircleSpaceWidth / 2f
            movingAxisPosition += movingAxisRemainingEvenly
        }

        // let's calculate RADIUS for stroke here
        val backgroundCircleRadius = if (strokePaint.strokeWidth > 0) {
            // With a stroke, the background circle is shrunk by half the stroke width. A radius of
            // 4 with a stroke of 2 gives 3.
            mRadius - strokePaint.strokeWidth / 2f
        } else {
            mRadius
        }

        // paint selected item
        val selectedPaint = fillPaint

        val distance = movingAxisPosition

        for (i in 0 until index) {
            val moving = i * allCircleSpaceWidth + distance
            val cx: Float
            val cy: Float
            if (type == 0) {
                cx = moving

                cy = fixedAxisPosition
            } else {
                cx = fixedAxisPosition

                cy = moving
            }

            // Background circles are drawn only when fillPaint is not fully transparent.
            if (selectedPaint.alpha > 0) {
                canvas?.drawCircle(cx, cy, backgroundCircleRadius, backgroundPaint)
            }

            // A stroke circle is drawn only when a stroke width above zero has shrunk the
            // background radius.
            if (backgroundCircleRadius != mRadius) {
                // Paint stroke
                canvas?.drawCircle(cx, cy, mRadius, strokePaint)
            }
        }

        val cx: Float
        val cy: Float
        if (type == 0) {
            // The selected circle uses the same step, so position 2 lands on the third circle of
            // the row.
            cx = distance + position * allCircleSpaceWidth
            cy = fixedAxisPosition
        } else {
            cy = distance + position * allCircleSpaceWidth
            cx = fixedAxisPosition
        }

        canvas?.drawCircle(cx, cy, mRadius, selectedPaint)
    }
}
