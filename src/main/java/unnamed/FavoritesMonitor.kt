package unnamed

import com.dortatra.wcl.COMLibApp

/**
 * Keeps a location screen's favourite places current. The geolocation service sends no event when
 * the places change, so each subscription (the screen coming back) lists them again for the view
 * model, which [LocationViewModel.setPlaces] takes through [ReadStatusCallbacks].
 */
class FavoritesMonitor {

    fun subscribe(viewModel: LocationViewModel) {
        COMLibApp.comLibInstance().apis().geolocation().listPlaces(ReadStatusCallbacks(viewModel))
    }
}
