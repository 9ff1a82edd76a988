package unnamed

import android.graphics.Canvas

/**
 * Draws the position indicator of a paged view: one mark per page ([index] of them), with the
 * mark of the current [position] drawn as selected.
 */
interface IndicatorRenderer {

    /** Horizontal radius of one mark, in pixels. */
    fun horizontalRadius(): Int

    /** Vertical radius of one mark, in pixels. */
    fun verticalRadius(): Int

    /**
     * Draws the marks on [canvas] inside the given paddings; [orientationSize] and [crossSize]
     * are the sizes along and across the row of marks.
     */
    fun drawIndicators(
        canvas: Canvas?,
        paddingLeft: Int,
        paddingTop: Int,
        orientationSize: Int,
        crossSize: Int,
        index: Int,
        position: Int
    )
}
