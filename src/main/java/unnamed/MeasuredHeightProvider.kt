/*
 * Gives the full vertical space of the map buttons container: its layout height plus top and
 * bottom margins, as a Float.
 */
package unnamed

import android.view.ViewGroup

class MeasuredHeightProvider(private val holder: SlidingPanelAnimationData) : () -> Float {

    /**
     * The layout params must be MarginLayoutParams, or the cast throws. Example: height 120 with
     * margins 8 and 8 gives 136f.
     */
    override fun invoke(): Float = with(holder.mapButtonsContainer.layoutParams) {
        (this as ViewGroup.MarginLayoutParams).let {
            (it.height + it.topMargin + it.bottomMargin).toFloat()
        }
    }

}
