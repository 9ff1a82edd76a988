package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Shows panel controls when a show animation starts and hides them when a hide animation ends, so
 * the controls stay visible for the whole animation.
 */
class PanelAnimationListener(
    private val fragment: LocationFragment,
    private val show: Boolean
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        if (show && isFragmentAlive(fragment)) {
            fragment.setSlidingPanelVisibility(fragment.isLocationAvailable(true))
            fragment.setMapButtonsContainerVisibility(true, true)
            fragment.updateSendButtons(fragment.isMapReady && fragment.focusedMarker != null)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        // After hiding, focus goes to the current-location marker if there is one, otherwise to
        // the dropped pin.
        if (!show && isFragmentAlive(fragment)) {
            fragment.setSlidingPanelVisibility(false)
            fragment.setMapButtonsContainerVisibility(false, true)
            val marker: LocationMarker? = when {
                fragment.currentLocationMarker != null -> fragment.currentLocationMarker
                fragment.droppedPinMarker != null -> fragment.droppedPinMarker
                else -> null
            }
            if (marker == null) {
                UiLog.warn(fragment.logTag, "focusOnLastExistentMarker", "Invalid marker to focus.")
            } else {
                // The final flag is true only when the chosen marker is the current-location
                // marker.
                fragment.focusMarker(marker, 15f, marker == fragment.currentLocationMarker)
            }
        }
    }
}
