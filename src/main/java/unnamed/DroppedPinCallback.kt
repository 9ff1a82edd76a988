/*
 * Receives the address for a dropped map pin and turns it into a saved pin entry. It then
 * refreshes the view model's entries, markers and UI events.
 */
package unnamed

import com.google.android.gms.maps.model.LatLng
import com.lanretix.android.cmail.R

class DroppedPinCallback(
    private val latLng: LatLng,
    private val viewModel: LocationViewModel
) : AddressCallback {

    override fun onAddressLoaded(
        streetName: String?,
        formattedAddress: String?,
        country: String?
    ) {
        // The title prefers the street name and otherwise falls back to the pin's formatted
        // coordinates.
        val title: ChipIcon = if (!streetName.isNullOrEmpty()) {
            CharSequenceUiText(streetName)
        } else if (latLng == null) {
            StringResUiText(R.string.location_generic_name)
        } else {
            CharSequenceUiText(LocationUtils.formatCoordinates(latLng.latitude, latLng.longitude))
        }
        val entry = viewModel.createMarkerInfo(latLng, title, 5, true)
        val droppedPin = SavedPinEntry(title, streetName, latLng, null, 5)
        // The pin is stored under one fixed key, so a new dropped pin replaces the previous one.
        // postValue lets this callback run off the main thread.
        viewModel.savedState.set("DROPPED_PIN_ENTRY_KEY", droppedPin)
        viewModel.entries.postValue(viewModel.buildEntries())
        viewModel.mapMarkers.postValue(viewModel.buildMapMarkers())
        viewModel.uiEvents.postValue(EntryEvent(5, entry))
    }
}
