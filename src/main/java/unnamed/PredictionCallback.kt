/*
 * Handles a chosen location prediction. When search is unavailable it shows a dialog and stops;
 * otherwise it clears the camera-moved flag, passes the prediction to the view model and collapses
 * the toolbar search.
 */
package unnamed

import com.lanretix.android.cmail.control.ControlManager

class PredictionCallback(val fragment: LocationFragment) : PredictionSelectedCallback {

    override fun onResult(prediction: LocationPrediction) {
        if (!(ControlManager.getInstance() as ControlManagerImpl).isSearchAvailable()) {
            LocationUtils.showSearchUnavailableDialog(fragment)
            return
        }
        fragment.getViewModel().setCameraMoved(false)
        fragment.getViewModel().onPredictionClicked(prediction)
        // Throws if the fragment's toolbar is null at this point.
        fragment.toolbar!!.collapseSearchAction()
    }
}
