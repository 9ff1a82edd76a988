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
        // Title falls back from street name to coordinates; the null check on latLng keeps the
        // generic name as a last resort.
        val title: ChipIcon = if (!streetName.isNullOrEmpty()) {
            StringText(streetName)
        } else if (latLng == null) {
            ResourceText(R.string.location_generic_name)
        } else {
            StringText(LocationFormatter.formatCoordinates(latLng.latitude, latLng.longitude))
        }
        val entry = viewModel.createEntry(latLng, title, 5, true)
        val droppedPin = DroppedPin(title, streetName, latLng, 5)
        // Stored in the saved state so the dropped pin survives process recreation.
        viewModel.savedStateHandle.set("DROPPED_PIN_ENTRY_KEY", droppedPin)
        viewModel.entries.postValue(viewModel.buildEntries())
        // Entries are posted before the event so observers see the updated list when the event
        // arrives.
        viewModel.events.postValue(EntryEvent(5, entry))
    }
}
