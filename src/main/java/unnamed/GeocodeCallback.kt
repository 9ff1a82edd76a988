package unnamed

import com.dortatra.wcl.Geolocation

/**
 * Hands the address loaded for the profile location back to the profile edit screen, on the UI
 * thread; the screen drops it if its location changed meanwhile.
 */
class GeocodeCallback(
    private val fragment: ProfileEditFragment,
    private val location: Geolocation
) : AddressCallback {

    override fun onAddressLoaded(address: String?, locality: String?, country: String?) {
        fragment.runOnUiThread(Runnable {
            fragment.updateAddressFromLocation(location, country, locality, address)
        })
    }
}
