package unnamed

import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup

/**
 * Data used to animate the translationY of the sliding panel and the map buttons
 *
 * @param shouldShow indicates whether or not the layer is supposed to be shown (false = dismissed/hidden)
 * @param slidingPanelHeight the height of the panel being dragged out at a given moment
 * @param slidingPanelContainer used for checking which animation should be created and also
 * for setting the target View of the returned animator
 * @param mapButtonsContainer same as [slidingPanelContainer], but for the map buttons container
 * @param mapContainerView the view containing the map
 */
data class SlidingPanelAnimationData(
    val shouldShow: Boolean,
    val slidingPanelHeight: Int,
    val slidingPanelContainer: View,
    val mapButtonsContainer: View,
    val mapContainerView: ViewGroup?
) {

    /**
     * The translationY of [slidingPanelContainer], in its hidden state
     */
    private val containerOffset: Float by lazy(VerticalMarginCalculator(this))

    /**
     * The extra translationY of [mapButtonsContainer], in its hidden state
     */
    private val buttonsOffset: Float by lazy(MeasuredHeightProvider(this))

    /**
     * Creates an [ObjectAnimator] that will translate a given [View]
     * depending of the current state of [SlidingPanelAnimationData]
     */
    fun createTranslationAnimator(target: View): ObjectAnimator =
        if (shouldShow) {
            // Showing always animates back to 0, the resting position, for any target.
            ObjectAnimator.ofFloat(
                target,
                View.TRANSLATION_Y.name,
                0f
            )
        } else {
            ObjectAnimator.ofFloat(
                target,
                View.TRANSLATION_Y.name,
                when (target) {
                    // The panel hides by moving down its own hidden offset.
                    slidingPanelContainer -> containerOffset
                    // The buttons ride on top of the panel, so their hidden offset is the panel's
                    // plus their own; e.g. 400 + 120 = 520.
                    mapButtonsContainer -> containerOffset + buttonsOffset
                    else -> 0f
                }
            )
        }

}
