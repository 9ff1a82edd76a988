package unnamed

import android.content.Context
import android.location.Geocoder
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.PlacesClient
import com.lanretix.android.cmail.db.WmcDatabase
import com.lanretix.android.cmail.locale.LocaleManager
import com.lanretix.android.cmail.location.db.LocationAddress
import com.dortatra.wcl.COMLibApp
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.concurrent.ConcurrentHashMap

class LocationManagerImpl : LocationService, LocaleChangeCallback {
    @JvmField var addressCache: LocationAddressCache? = null

    @JvmField var reverseCache: LocationCache? = null

    var autocompleteCache: StringLruCache? = null

    var pageCache: ListLruCache? = null

    @JvmField var callbacksByKey: ConcurrentHashMap<String, MutableList<AddressCallback>>? = null

    val sessionToken: AutocompleteSessionToken
    var geocoder: Geocoder
    var placesClient: PlacesClient? = null

    init {
        //Fixed '.' decimal separator for coordinate formatting
        sDecimalFormatSymbols!!.decimalSeparator = '.'
        sCoordinateFormat!!.decimalFormatSymbols = sDecimalFormatSymbols

        //places handler
        val context: Context = COMLibApp.getContext()
        val apiKey: String = AppUtils.getMetaDataString("com.google.android.geo.API_KEY")
        // The Places client is created only when the API key is present; otherwise placesClient
        // stays null.
        if (!apiKey.isEmpty()) {
            // Places.initialize is done once per process; later instances reuse it.
            if (!Places.isInitialized()) Places.initialize(context, apiKey)
            placesClient = Places.createClient(context)
        }

        //geo handler
        geocoder = Geocoder(context)
        // One autocomplete session token is shared for the lifetime of this instance.
        sessionToken = AutocompleteSessionToken.newInstance()

        //Register as listener to check locale changes
        (LocaleManager.getInstance() as LocaleManagerImpl).addListener(this)

        // Runs at startup as well as on locale callbacks, so a locale change while the app was not
        // running still clears stale data.
        checkLocaleUpdate()
    }

    /**
     * Checks if current locale has changed and then update the current location db locale value.
     * Evicts all cache values.
     */
    fun checkLocaleUpdate() {
        val currentLocale = (LocaleManager.getInstance() as LocaleManagerImpl).locale.toString()
        // An empty default makes the first run count as a locale change and clear the caches.
        val currentDbLocale = PreferencesManager.getDefault().getString("current_location_db_locale", "")

        if (currentDbLocale == currentLocale) return  //not locale change

        UiLog.debug("LocationManager", "checkLocaleUpdate", "Locale change from= $currentDbLocale to= $currentLocale")

        //current db locale is not updated
        PreferencesManager.getDefault().putString("current_location_db_locale", currentLocale)

        //Updates location caches
        geocoder = Geocoder(COMLibApp.getContext()) //updates due to locale
        clearCaches()
    }

    /**
     * Locale change callback; re-evaluates whether the stored locale differs.
     */
    override fun onComplete() {
        checkLocaleUpdate()
    }

    /**
     * Returns the cached address for the given coordinates, rounded to five decimals.
     *
     * @param lat A double representing the latitude
     * @param lon A double representing the longitude
     * @return The cached [LocationAddress], or null if the coordinates are invalid or not cached
     */
    override fun getAddress(lat: Double, lon: Double): LocationAddress? {
        if (!LocationUtils.isValidCoordinate(lat, lon)) {
            UiLog.warn("LocationManager", "getAddress", "Location is not valid. latitude=$lat, longitude=$lon")
            return null
        }

        // Coordinates are rounded to five decimals so nearby points share a cache key, e.g.
        // 38.7223412 becomes 38.72234.
        val f_lat = sCoordinateFormat!!.format(lat).toDouble()
        val f_lon = sCoordinateFormat!!.format(lon).toDouble()
        UiLog.debug("LocationManager", "getAddress", "latitude = $lat, longitude = $lon | formattedLatitude = $f_lat, formattedLongitude = $f_lon")

        val coordinate = LatLng(f_lat, f_lon)
        val cacheKey = coordinate.toString()

        // The cache is created lazily with capacity 100.
        addressCache = addressCache ?: LocationAddressCache(100)
        return addressCache?.get(cacheKey) as LocationAddress?
    }

    /**
     * Resolves the address for the given coordinates in a background task using the geocoder.
     * Invalid coordinates are reported to the callback right away with null values.
     *
     * @param lat A double representing the latitude
     * @param lon A double representing the longitude
     * @param callback The callback to handle the loaded address
     */
    override fun loadAddress(lat: Double, lon: Double, callback: AddressCallback) {
        //Check values
        if (!LocationUtils.isValidCoordinate(lat, lon)) {
            UiLog.warn("LocationManager", "loadAddress", "Location is not valid. latitude=$lat, longitude=$lon")
            // Callers always get a callback, with all nulls for invalid coordinates.
            callback.onAddressLoaded(null, null, null)
            return
        }

        // Same five-decimal rounding as getAddress, so loaded results land under the same key.
        val f_lat = sCoordinateFormat!!.format(lat).toDouble()
        val f_lon = sCoordinateFormat!!.format(lon).toDouble()
        UiLog.debug("LocationManager", "loadAddress", "latitude = $lat, longitude = $lon | formattedLatitude = $f_lat, formattedLongitude = $f_lon")

        val location = LatLng(f_lat, f_lon)

        //Fetches the address asynchronously with the geocoder
        val geocodeTask = ReverseGeocodingTask()
        geocodeTask.geocoder = geocoder
        geocodeTask.latLng = location
        geocodeTask.request = AsyncToggleCallback(this, location, callback)
        SettingAction.submitTask(WmcTask.TaskBuilder("LocationManager" + ".loadAddress")
            .setRunnable(geocodeTask)
            )
    }

    /**
     * Clears all the caches
     */
    fun clearCaches() {
        //Clears address db
        WmcDatabase.getInstance().getContactDao().deleteAll()

        //clears cache for the loaded addresses
        callbacksByKey?.clear()
        // Each cache is nullable because it is created lazily; unused ones are skipped.
        addressCache?.evictAll()
        reverseCache?.evictAll()
        autocompleteCache?.evictAll()
        pageCache?.evictAll()
    }

    companion object {
        val sDecimalFormatSymbols = DecimalFormatSymbols()
        /**
         * At most five decimal places, trailing zeros dropped: 1.50000 formats as "1.5".
         */
        val sCoordinateFormat = DecimalFormat("#.#####")

        @JvmStatic
        fun notifyListeners(
            cacheKey: String,
            name: String?,
            formattedAddress: String?,
            webUrl: String?,
            callbacksByKey: ConcurrentHashMap<String, MutableList<AddressCallback>>
        ) {
            // Iterate through all listeners for this key and send
            val callbacks = callbacksByKey[cacheKey]

            // A missing list is reported but not treated as fatal.
            if (callbacks == null) {
                UiLog.reportAssertException(RuntimeException("Null callbacks list! cacheKey=$cacheKey"))
                return
            }

            if (callbacks.isEmpty()) {
                UiLog.reportAssertException(RuntimeException("Empty callbacks list! cacheKey=$cacheKey"))
                // An empty list is removed so the key does not linger.
                callbacksByKey.remove(cacheKey)
                return
            }

            UiLog.debug("LocationManager", "notifyListeners", "cacheKey=$cacheKey, callbacksCount=${callbacks.size}")
            callbacks.forEach {
                it.onAddressLoaded(name, formattedAddress, webUrl)
            }

            // The key is removed after notifying, so each callback fires once per load.
            callbacksByKey.remove(cacheKey)
        }
    }
}
