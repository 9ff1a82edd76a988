package unnamed

import android.location.Geocoder
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.Place
import com.dortatra.wcl.api.GeolocationAPI
import com.google.android.gms.maps.model.LatLng
import com.lanretix.android.cmail.location.LocationManager
import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * State of the location screen: the address search, the focused marker, the markers and list
 * entries shown on the map and the user's favourite places. What must survive process recreation
 * is kept in [savedState].
 */
class LocationViewModel(
    @JvmField val savedState: SavedStateHandle,
    @JvmField val repository: IPlacesRepository,
    @JvmField val nameDeterminer: MarkerNameDeterminer,
    @JvmField val params: LocationParams,
    @JvmField val ftDeterminer: LocationFTDeterminer
) : ViewModel() {

    /** The addresses found for the last search term, posted by [SearchResultsCallback]. */
    @JvmField val searchResults = MutableLiveData<SearchResult>()

    /** 0 invisible, 1 empty, 2 loading, 3 complete, 4 complete without results. */
    @JvmField val searchState = MutableLiveData<Int>()

    /** The place markers of the map: search results, the received location and the dropped pin. */
    @JvmField val mapMarkers = MutableLiveData<List<MarkerInfo>>()

    /** The entries of the sliding panel list. */
    @JvmField val entries = MutableLiveData<List<MapPlaceItem>>()

    /** The participants' markers of a group chat. */
    @JvmField val participants = MutableLiveData<List<ParticipantsMarkerData>>()

    /** The favourite places as markers. */
    @JvmField val favorites = MutableLiveData<List<MarkerInfo>>()

    /** 1 when the focused place is a favourite, else 0. */
    @JvmField val favoriteState = MutableLiveData<Int>()

    /** The last status of the location provider, delivered once. */
    @JvmField val providerStatus = MutableLiveData<ValueHolder<Int?>>()

    @JvmField val currentLocation = MutableLiveData<CurrentLocationInfo>()

    @JvmField val selectedEntry = MutableLiveData<SelectedEntry?>()

    /** One-shot events for the screen, such as the entry of a new dropped pin. */
    @JvmField val uiEvents = MutableLiveData<EntryEvent>()

    /** Locations shared with the chat: the received location and the participants' locations. */
    @JvmField val savedMarkers = ArrayList<SavedPinEntry>()

    /** Places found near the map position. */
    @JvmField val searchMarkers = ArrayList<MapPlaceItem>()

    @JvmField var favoritePlaces: List<Place> = emptyList()

    /** The running search; null once its results arrived. */
    @JvmField var searchJob: Future<*>? = null

    @JvmField var hasCameraMoved = false

    @JvmField var isPanelInteracting = false

    private var focusedMarkerInfo: FocusedMarker? = null

    private val searchExecutor = Executors.newSingleThreadExecutor()

    /** The current location, its provider status and the group participants' locations. */
    @JvmField val locationService = CurrentLocationService(repository)

    /** Lists the favourite places again each time the favourites screen comes back. */
    @JvmField val favoritesMonitor = lazy { FavoritesMonitor() }

    /** Where the selected search prediction was found; its marker has location type 5. */
    private var predictionPosition: LatLng? = null

    /** The focused marker: its title, the place under it and its location type. */
    data class FocusedMarker(val title: String?, val place: Place, val type: Int) {
        val position: LatLng get() = LatLng(place.latitude, place.longitude)
    }

    init {
        loadFavorites()
    }

    fun isSearchEnabled(): Boolean = LocationConstants.allCodes.contains(params.locationMode)

    fun getSearchTerm(): String = savedState.get<String>(SEARCH_TERM_KEY) ?: ""

    fun setSearchState(state: Int) {
        savedState.set(SEARCH_STATE_KEY, state)
        searchState.postValue(state)
    }

    /**
     * Looks the term up with the platform geocoder; a running search of another term is cancelled.
     * A restored search runs again even when its term did not change.
     */
    fun search(term: String, restoring: Boolean) {
        if (!restoring && searchJob != null && term == getSearchTerm()) {
            return
        }
        searchJob?.cancel(true)
        savedState.set(SEARCH_TERM_KEY, term)
        setSearchState(2)
        val callback = SearchResultsCallback(this, term)
        searchJob = searchExecutor.submit {
            val addresses = try {
                Geocoder(COMLibApp.getContext()).getFromLocationName(term, MAX_SEARCH_RESULTS)
            } catch (e: IOException) {
                UiLog.warn("LocationViewModel", "search", "Geocoder failed: " + e.message)
                null
            }
            if (!Thread.currentThread().isInterrupted) {
                callback.onSearchResults(addresses ?: emptyList())
            }
        }
    }

    fun getFocusedMarkerInfo(): FocusedMarker? = focusedMarkerInfo

    fun onFocusedMarkerChanged(title: String?, place: Place, type: Int) {
        focusedMarkerInfo = FocusedMarker(title, place, type)
        updateFavoriteState()
    }

    /** The location type of a marker, from what stands at its position. */
    fun resolveMarkerType(title: String?, position: LatLng): Int {
        val current = currentLocation.value?.location
        return when {
            current != null && current.latitude == position.latitude && current.longitude == position.longitude -> 0
            findFavorite(position) != null -> 2
            searchMarkers.any { it.getLatLng() == position } -> 3
            savedMarkers.any { it.location == position } -> savedMarkers.first { it.location == position }.type
            getDroppedPin()?.location == position -> 5
            predictionPosition == position -> 5
            else -> -1
        }
    }

    /**
     * A new current location came in while the map follows it: the places around it are searched
     * and shown as the search markers, as a nearby search's result (ConnectionHolder) is.
     */
    fun requestLocation(location: android.location.Location) {
        repository.searchPlacesNear(location, NearbyPlacesCallback { _, places ->
            searchMarkers.clear()
            searchMarkers.addAll(places.map(PlaceToSearchMarkerMapper))
            entries.postValue(buildEntries())
        })
    }

    /** Resolves the address of a dropped pin; [DroppedPinCallback] stores the pin. */
    fun requestAddress(position: LatLng) {
        LocationManager.getInstance().loadAddress(position.latitude, position.longitude,
            DroppedPinCallback(position, this))
    }

    /** The address of a marker: known for the current and the received location, else cached. */
    fun buildAddress(type: Int, position: LatLng, title: String?): String? = when (type) {
        0 -> currentLocation.value?.address
        6 -> params.receivedPlace?.address
        else -> LocationManager.getInstance().getAddress(position.latitude, position.longitude)?.address ?: title
    }

    fun createMarkerInfo(position: LatLng, title: ChipIcon, type: Int, draggable: Boolean): MarkerInfo =
        MarkerInfo(title, position, draggable, nameDeterminer.getPinIcon(type, params.chatTheme))

    fun hasDroppedPin(): Boolean = getDroppedPin() != null

    fun hasReceivedLocation(): Boolean = params.receivedPlace != null

    fun buildMapMarkers(): List<MarkerInfo> {
        val markers = ArrayList<MarkerInfo>()
        for (item in searchMarkers) {
            markers.add(createMarkerInfo(item.getLatLng()!!, CharSequenceUiText(item.getTitle() ?: ""), item.type, false))
        }
        for (entry in savedMarkers) {
            if (entry.type == 6) {
                markers.add(createMarkerInfo(entry.location, entry.uiText, 6, false))
            }
        }
        getDroppedPin()?.let { markers.add(createMarkerInfo(it.location, it.uiText, 5, true)) }
        return markers
    }

    fun buildEntries(): List<MapPlaceItem> {
        val list = ArrayList<MapPlaceItem>(savedMarkers)
        getDroppedPin()?.let { list.add(it) }
        list.addAll(searchMarkers)
        return list
    }

    /** Loads the address of the location received in the chat, then shows it. */
    fun loadReceivedLocation() {
        val place = params.receivedPlace ?: return
        if (!place.address.isNullOrEmpty()) {
            showReceivedLocation(place)
            return
        }
        LocationManager.getInstance().loadAddress(place.latitude, place.longitude, CallbackAdapter5(0, this, place))
    }

    fun showReceivedLocation(place: PlaceData) {
        val name = place.name
        val title: ChipIcon = if (!name.isNullOrEmpty()) CharSequenceUiText(name)
            else StringResUiText(com.lanretix.android.cmail.R.string.location_generic_name)
        savedMarkers.removeAll { it.type == 6 }
        savedMarkers.add(SavedPinEntry(title, place.address, LatLng(place.latitude, place.longitude), null, 6))
        entries.postValue(buildEntries())
        mapMarkers.postValue(buildMapMarkers())
    }

    /** Takes the favourite places that the geolocation service listed. */
    fun setPlaces(places: List<Place>) {
        favoritePlaces = places
        favorites.postValue(places.map {
            createMarkerInfo(LatLng(it.latitude, it.longitude), CharSequenceUiText(it.name ?: ""), 2, false)
        })
        updateFavoriteState()
    }

    /** Adds, renames or (remove) deletes a favourite place, then lists the favourites again. */
    fun updateFavorite(place: Place, remove: Boolean) {
        val api = COMLibApp.comLibInstance().apis().geolocation()
        val callback = GeolocationAPI.PlaceUpdateCallback { loadFavorites() }
        if (remove) {
            api.removePlace(callback, place)
        } else {
            api.updatePlace(callback, place)
        }
    }

    /** The favourite at the entry's position (so it keeps its id), or a new place for it. */
    fun toPlace(entry: MapPlaceItem): Place {
        val position = entry.getLatLng()!!
        return findFavorite(position) ?: Place().apply {
            name = entry.getTitle()
            address = entry.getAddress()
            latitude = position.latitude
            longitude = position.longitude
        }
    }

    /** Keeps the chat's current transfer tech and its settings; the send button is drawn from them. */
    fun onTechChanged(techType: TechInfo, techState: OverlayCallbacks) {
        savedState.set(CURRENT_TECH_KEY, techType)
        savedState.set(CURRENT_TECH_SETTINGS_KEY, techState)
    }

    fun setCameraMoved(moved: Boolean) {
        hasCameraMoved = moved
    }

    fun setPanelInteracting(interacting: Boolean) {
        isPanelInteracting = interacting
    }

    /** A tapped search prediction: the predictions list is hidden and the prediction selected. */
    fun onPredictionClicked(prediction: LocationPrediction) {
        setPredictionsVisible(false)
        selectPrediction(prediction)
    }

    /** The predictions list follows the search state: hidden (0) or shown empty (1). */
    fun setPredictionsVisible(visible: Boolean) {
        setSearchState(if (visible) 1 else 0)
    }

    /** Keeps the prediction (restored with the screen) and shows its place. */
    fun selectPrediction(prediction: LocationPrediction) {
        savedState.set(SEARCH_PREDICTION_KEY, prediction)
        restorePrediction(prediction)
    }

    /**
     * Shows the place of a kept prediction as the selected entry: the platform geocoder resolves its
     * description, as [search] does for a term. A prediction cleared or replaced meanwhile is dropped.
     */
    fun restorePrediction(prediction: LocationPrediction) {
        searchExecutor.submit {
            val address = try {
                Geocoder(COMLibApp.getContext()).getFromLocationName(prediction.description, 1)?.firstOrNull()
            } catch (e: IOException) {
                UiLog.warn("LocationViewModel", "restorePrediction", "Geocoder failed: " + e.message)
                null
            }
            if (address != null && savedState.get<LocationPrediction>(SEARCH_PREDICTION_KEY) == prediction) {
                val position = LatLng(address.latitude, address.longitude)
                predictionPosition = position
                selectedEntry.postValue(SelectedEntry(5,
                    createMarkerInfo(position, CharSequenceUiText(prediction.description), 5, false)))
            }
        }
    }

    fun clearPrediction() {
        savedState.set<LocationPrediction>(SEARCH_PREDICTION_KEY, null)
        predictionPosition = null
    }

    private fun loadFavorites() {
        COMLibApp.comLibInstance().apis().geolocation().listPlaces(ReadStatusCallbacks(this))
    }

    private fun findFavorite(position: LatLng): Place? =
        favoritePlaces.firstOrNull { it.latitude == position.latitude && it.longitude == position.longitude }

    private fun updateFavoriteState() {
        val focused = focusedMarkerInfo
        favoriteState.postValue(if (focused != null && findFavorite(focused.position) != null) 1 else 0)
    }

    private fun getDroppedPin(): SavedPinEntry? = savedState.get<SavedPinEntry>(DROPPED_PIN_ENTRY_KEY)

    override fun onCleared() {
        searchExecutor.shutdownNow()
        locationService.clear()
    }

    companion object {
        const val SEARCH_STATE_KEY = "SEARCH_STATE_KEY"
        const val SEARCH_TERM_KEY = "SEARCH_TERM_KEY"
        const val DROPPED_PIN_ENTRY_KEY = "DROPPED_PIN_ENTRY_KEY"
        const val CURRENT_TECH_KEY = "CURRENT_TECH_KEY"
        const val CURRENT_TECH_SETTINGS_KEY = "CURRENT_TECH_SETTINGS_KEY"
        const val SEARCH_PREDICTION_KEY = "SEARCH_PREDICTION_KEY"
        private const val MAX_SEARCH_RESULTS = 5
    }
}
