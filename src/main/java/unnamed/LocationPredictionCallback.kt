/*
 * Handles a tapped location prediction. If the communication library is not initialized, it shows
 * a dialog saying search is unavailable. Otherwise it sets the shared selected flag, hides the
 * prediction list, selects the prediction in the view model and collapses the toolbar search.
 */
package unnamed

import com.lanretix.android.cmail.control.ControlManager
import kotlin.jvm.internal.Ref

/**
 * Calback to handle click event
 */

class LocationPredictionCallback(
    val fragment: LocationFragment,
    val selectedRef: Ref.BooleanRef,
) : PredictionSelectedCallback {
    override fun onResult(prediction: LocationPrediction) {
        if (!(ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized) {
            LocationUtils.showSearchUnavailableDialog(fragment)
        } else {
            // The flag is a shared Ref.BooleanRef, so whoever created this callback sees the
            // change.
            selectedRef.element = true
            fragment.getViewModel()
                .setPredictionsVisible(visible = false)
            fragment.getViewModel()
                .selectPrediction(prediction)
            // The toolbar is asserted non-null, so this path throws if the fragment has no
            // toolbar.
            fragment.toolbar!!
                .collapseSearchAction()
        }
    }
}
