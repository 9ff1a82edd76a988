/*
 * Animates the location picker's slide panel and button container when the slider range changes,
 * and does nothing while the map fragment or its map container view is missing. One
 * SlidePanelAnimation is built from the direction flag, the panel height, both views and the map
 * view. It supplies an animator for each view, and the two play together and end in a
 * PanelAnimationListener given the same flag.
 */
package unnamed

import android.animation.AnimatorSet
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

class PickerSlideListener(
    val locationPicker: LocationFragment,
    val animateOnSlide: Boolean
) : ItemRangeListener {

    override fun onItemRangeChanged(slideValue: Int, panelHeight: Int) {
        val mapFragment = locationPicker.mapFragment
        if (mapFragment == null) {
            return
        }

        val mapView = mapFragment.mapContainerView ?: return

        val panelData = SlidePanelAnimation(
            animateOnSlide,
            panelHeight,
            locationPicker.binding.locationPickerSlider,
            locationPicker.binding.rlButtonsContainer,
            mapView
        )

        val animatorSet = AnimatorSet()
        val panelAnimator = panelData.getViewAnimator(locationPicker.binding.locationPickerSlider)
        val buttonsAnimator = panelData.getViewAnimator(locationPicker.binding.rlButtonsContainer)
        animatorSet.playTogether(panelAnimator, buttonsAnimator)
        // A true animateOnSlide decelerates the animation; false accelerates it.
        animatorSet.interpolator =
            if (animateOnSlide) DecelerateInterpolator() else AccelerateInterpolator()
        animatorSet.addListener(
            PanelAnimationListener(
                locationPicker,
                animateOnSlide
            )
        )
        animatorSet.start()
    }
}
