/*
 * Computes the vertical space the sliding panel takes: top margin plus panel height plus bottom
 * margin, as a Float. For example, 8 + 200 + 12 gives 220.0.
 */
package unnamed

import android.view.ViewGroup

class VerticalMarginCalculator(private val mAnimationData: SlidingPanelAnimationData) :
    () -> Float {

    override fun invoke(): Float {
        val animData = mAnimationData
        return animData.slidingPanelContainer
            .let { slidingPanelContainer -> slidingPanelContainer.getLayoutParams() as ViewGroup.MarginLayoutParams }
            .let { layoutParams -> layoutParams.topMargin + animData.slidingPanelHeight + layoutParams.bottomMargin }
            .toFloat()
    }
}
