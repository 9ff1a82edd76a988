/*
 * Hosts a location screen: a Google map, a sliding panel of location entries and an optional
 * search list. It is driven by a LocationViewModel in one of five modes: current location,
 * favorites, pick on map, received location and participants on map. Setup runs in a fixed order:
 * onCreateView builds the binding, onActivityCreated reads LocationParams and wires the toolbar,
 * buttons and slider and restores search and marker state, and the map arrives later in
 * onMapReady. View-model observers are attached only once a map exists, and onPause removes them
 * again, so both onResume and onMapReady try to attach them. The marker fields and map flags are
 * shared state read by most methods. A shared location leaves either through the parent share
 * listener or as the activity result.
 */
package unnamed

import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.material.snackbar.Snackbar
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.analytics.AnalyticsManager
import com.lanretix.android.cmail.chatbots.ChatbotsManager
import com.lanretix.android.cmail.chats.ChatManager
import com.lanretix.android.cmail.components.slidingpanel.SlidingPanel
import com.lanretix.android.cmail.components.toolbar.CustomToolbar
import com.lanretix.android.cmail.location.ui.LocationActivity
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.api.report.ReportGenericData
import com.calmetra.wmc.uicomponents.fab.CustomFab
import com.calmetra.wmc.uicomponents.font.FontButton
import com.calmetra.wmc.uicomponents.font.FontTextView
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView
import kotlin.jvm.internal.Ref
import java.util.Objects
import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * A fragment for displaying location picker.
 */
class LocationFragment : ResultForwardingFragment(), ShareContent, Toolbar.OnMenuItemClickListener, BackPressListener,
    MenuItem.OnActionExpandListener, OnMapReadyCallback, GoogleMap.OnMarkerDragListener,
    GoogleMap.OnMapLoadedCallback, ZoomGestureListener,
    DraggableStateListener, View.OnClickListener, ChatbotChangeListener, PermissionUtils.PermissionListener, EntryProvider {

    /**
     * Marker for the device's own position. clearDroppedPin never removes it, and sharing or
     * adding it as a favorite reads the address from the view model's current location instead of
     * the marker title.
     */
    var currentLocationMarker: Marker? = null

    /**
     * Pin dropped by the user. clearDroppedPin removes it and resets it to null, and the hide
     * animation falls back to it when no current location marker exists.
     */
    var droppedPinMarker: Marker? = null

    /**
     * Compared with the focused marker when a favorite title is built; a match takes the name from
     * the view model's address for that position.
     */
    var predictionMarker: Marker? = null

    /**
     * The marker that sharing, favorites and navigation act on. Only this class assigns it:
     * setFocusedMarker sets it, while sharing a non-current location or removing a favorite in
     * favorites mode clears it.
     */
    var focusedMarker: Marker? = null
        private set

    /**
     * Assigned in onCreateView. Every view access assumes it is set, so any call before the view
     * exists throws UninitializedPropertyAccessException.
     */
    lateinit var binding: LocationPickerBinding

    /**
     * Assigned from the arguments in onActivityCreated. The presenter factory reads it, so it must
     * be set before the view model is first requested.
     */
    lateinit var params: LocationParams

    /**
     * Built by setupToolbar only when search is enabled and the screen is not a plain chat share;
     * updateSearchList ignores results while it is null.
     */
    var searchAdapter: SearchAdapter? = null

    /**
     * Child fragment with the entry list. It is null before onActivityCreated, so callers check it
     * first.
     */
    var sliderFragment: SliderFragment? = null

    /* Google Maps related objects and UI callbacks */

    var mapFragment: SupportMapFragment? = null

    /**
     * Set by setDragHolder when the fragment is embedded in a draggable host. It is cast to
     * AttachmentMenu wherever the host's state or drag lock is used, and null means the fragment
     * owns its whole screen.
     */
    var draggableContent: ChatHost? = null

    /**
     * When set, shareLocation hands the result intent to this listener instead of finishing the
     * activity.
     */
    var parentListener: ShareActivityResultListener? = null

    /**
     * The toolbar currently in use, either the fragment's own or the host's. setupToolbar hides
     * the previous one before replacing it.
     */
    var toolbar: CustomToolbar? = null

    /**
     * Set in onMapReady. setupObservers returns early while it is null, and several methods use it
     * with !!, so those methods must only run after the map is ready.
     */
    var googleMap: GoogleMap? = null

    /**
     * Set to true in onMapReady and never reset here. Together with mapLoading it tells
     * isMapReadyOrLoading that a map has been requested.
     */
    var mapReady = false

    /**
     * True from getMapAsync until onMapLoaded. While it is true, moveCameraToBounds defers the
     * camera move to a load callback.
     */
    var mapLoading = false


    /**
     * Builds the view-model factory on first use from a new location finder, a repository chain, a
     * place searcher and two determiners. It reads params, so it must not be touched before
     * onActivityCreated assigns them.
     */
    val presenterLazy = lazy {
        val context = COMLibApp.getContext()
        val locationFinder = CurrentLocationFinder(context)
        val locationRepository = CurrentLocationController(locationFinder)
        val placesSearcher = PlacesSearcher()
        val placesRepository = PlacesRepository(locationRepository, placesSearcher)
        val nameDeterminer = NameDeterminer()
        val locationParams = params
        val ftDeterminer = LocationFTDeterminer()
        DisplayViewModelFactory(this, placesRepository, nameDeterminer, locationParams, ftDeterminer)
    }

    /**
     * ViewModelProvider scoped to this fragment returns the existing LocationViewModel if one
     * survives a configuration change, so the factory is only used when none exists yet.
     */
    val viewModelLazy = lazy {
        ViewModelProvider(this, presenterLazy.value).get(LocationViewModel::class.java)
    }

    /**
     * Markers for the current search results. setSearchResults replaces them wholesale, and entry
     * clicks and favorite deletion look up the marker matching a position here.
     */
    val searchPredictions = ArrayList<Marker>()

    /**
     * Base bottom margin in pixels, added to the button and map padding whether or not the slider
     * is visible.
     */
    val bottomMarginLazy = lazy { resources.getDimensionPixelSize(R.dimen.location_buttons_margin_bottom) }

    init {
        logTag = "LocationFragment"
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Maps is initialized only on a first creation, not on a restore. Without a context the
        // failure is just reported and setup continues.
        if (savedInstanceState == null) {
            val context = context
            if (context != null) {
                MapsInitializer.initialize(context)
            } else {
                CrashReporter.report("Invalid context")
            }
        }
        // A null argument bundle leaves params unassigned, and the next line then throws. A bundle
        // without the key throws on the !! instead.
        arguments?.let { params = it.getParcelable<LocationParams>("ARG_KEY_PARAMS")!! }

        if (params.hasLocationMode(0)) {
            // Any permission request starts before the location requests below. Its callback
            // requests the current location again once a permission is granted.
            handleLocationPermission()
        }

        // Setup Toolbar.
        setupToolbar(params)

        // With false, only the common path runs. It starts loading the map when Play services are
        // present, or shows the no-map UI when they are not.
        updateMapAvailability(false)

        val mode = params.locationMode
        // Each mode decides which of the four map buttons are visible (second argument) and
        // enabled (third argument), and every button gets this fragment as its click listener. For
        // example, mode 0 shows only the current-location button and hides the other three.
        when (mode) {
            // CURRENT_LOCATION
            0 -> {
                setupButton(binding.ivButtonCurrentLocation, true, true)
                setupButton(binding.ivButtonFavorites, false, true)
                setupButton(binding.ivButtonLayers, false, true)
                setupButton(binding.ivButtonNavigate, false, false)
            }
            // FAVORITE_LOCATIONS
            1 -> {
                setupButton(binding.ivButtonLayers, true, true)
                setupButton(binding.ivButtonFavorites, true, true)
                setupButton(binding.ivButtonNavigate, true, false)
                setupButton(binding.ivButtonCurrentLocation, false, true)
            }
            // LOCATION_ON_MAP
            2 -> {
                setupButton(binding.ivButtonLayers, true, true)
                setupButton(binding.ivButtonFavorites, true, true)
                setupButton(binding.ivButtonCurrentLocation, true, true)
                setupButton(binding.ivButtonNavigate, true, false)
            }
            // RECEIVED_LOCATION_ON_MAP
            3 -> {
                setupButton(binding.ivButtonLayers, true, true)
                setupButton(binding.ivButtonFavorites, true, true)
                setupButton(binding.ivButtonNavigate, true, false)
                setupButton(binding.ivButtonCurrentLocation, false, true)
            }
            // PARTICIPANTS_ON_MAP
            4 -> {
                setupButton(binding.ivButtonLayers, true, true)
                setupButton(binding.ivButtonNavigate, false, true)
                setupButton(binding.ivButtonFavorites, false, true)
                setupButton(binding.ivButtonCurrentLocation, false, true)
            }
            else -> {
                UiLog.reportAssertException(IllegalStateException(StringFormatter.format(mode, "Unknown location mode = ")))
            }
        }

        // The name is used only for the log line. An unknown mode is reported once more here and
        // logged as INVALID.
        val modeString = when (mode) {
            0 -> "CURRENT_LOCATION"
            1 -> "FAVORITE_LOCATIONS"
            2 -> "LOCATION_ON_MAP"
            3 -> "RECEIVED_LOCATION_ON_MAP"
            4 -> "PARTICIPANTS_ON_MAP"
            else -> {
                UiLog.reportAssertException(IllegalStateException(StringFormatter.format(mode, "Invalid Location Mode=[", "]")))
                "INVALID"
            }
        }
        LogHelper.debug("Loaded UI for Mode=[", modeString, "]", logTag, "setMapButtonsUiForMode.also")

        // Does nothing unless the screen was opened from a chat share.
        updateFabState()

        val locationParams = params
        // Reuses the slider fragment the fragment manager restored after recreation. Only a newly
        // created fragment receives the color arguments.
        var fragment = childFragmentManager.findFragmentById(R.id.fl_slider_content_container) as SliderFragment?
        if (fragment == null) {
            val colors = locationParams.chatTheme.customColorStateList
            val fragmentArguments = Bundle()
            fragmentArguments.putParcelable("entries_colors", colors)
            fragment = SliderFragment()
            fragment.arguments = fragmentArguments
        }
        // Setup the listener.
        fragment.entryProvider = this
        // mAdapter may still be null on a new fragment; the badge view is then simply not set.
        fragment.mAdapter?.mBadgeView = this
        sliderFragment = fragment

        binding.locationPickerSlider.setSliderUpdateListener(this)
        binding.locationPickerSlider.setSliderMinHeight(
            resources.getDimensionPixelSize(R.dimen.location_slider_min_height))
        binding.locationPickerSlider.setSliderMaxHeight(
            resources.getDimensionPixelSize(R.dimen.location_slider_height))

        childFragmentManager.beginTransaction().replace(R.id.fl_slider_content_container, fragment).commit()

        val slidingPanel = binding.locationPickerSlider
        slidingPanel.post(ActionRunnable10(slidingPanel, 8))

        val viewModel = getViewModel()

        // Restore previous search state if there was any.
        val previousState = viewModel.savedState.get<Int>("SEARCH_STATE_KEY")
        if (previousState != null) {
            LogHelper.debug("Restoring search state with=[", LocationConstants.searchStateName(previousState),
                "]", "LocationViewModel", "restoreSearchState")
        }
        val viewModelParams = viewModel.params
        // With no saved state, the initial state is 1 for an unresolved received place and 0
        // otherwise. States 0, 1, 2 and 4 are applied directly, state 3 reruns the saved search
        // term instead, and any other value changes nothing.
        val state = previousState
            ?: if (LocationUtils.isUnresolvedPlace(viewModelParams.locationMode, viewModelParams.receivedPlace)) 1 else 0
        if (state != 0 && state != 1 && state != 2) {
            if (state == 3) {
                viewModel.search(viewModel.getSearchTerm(), true)
            } else if (state == 4) {
                viewModel.setSearchState(state)
            }
        } else {
            viewModel.setSearchState(state)
        }

        // Restore previous search results.
        val savedState = viewModel.savedState
        var prediction: LocationPrediction? = null
        // A saved prediction is restored only when the focused marker also has type 5. Otherwise a
        // type-5 focused marker just gets its address requested again, and other types are only
        // logged.
        if (savedState.get<LocationPrediction>("SEARCH_PREDICTION_KEY") != null) {
            val focusedInfo = viewModel.getFocusedMarkerInfo()
            if (focusedInfo != null && focusedInfo.type == 5) {
                prediction = savedState.get<LocationPrediction>("SEARCH_PREDICTION_KEY")
            }
        }
        if (prediction != null) {
            LogHelper.debug(StringBuilder("Restoring previous searched item with title=["), prediction.description, "]",
                "LocationViewModel", "restoreFocusedMarker.let")
            viewModel.restorePrediction(prediction)
        } else {
            viewModel.getFocusedMarkerInfo()?.let {
                val type = it.type
                LogHelper.debug("Restoring previous focused marker of type=[",
                    LocationConstants.locationTypeName(type), "]", "LocationViewModel", "restoreFocusedMarker.let")
                if (type == 5) {
                    viewModel.requestAddress(it.position)
                }
            }
        }

        // Only modes listed in LocationConstants.smallCodes get provider status updates. Each
        // request wraps the view model in a callback object, so replies go to the view model and
        // not to this fragment.
        val containsMode = LocationConstants.smallCodes.contains(viewModelParams.locationMode)
        val locationService = viewModel.locationService
        if (containsMode) {
            locationService.addStatusListener(ProviderStatusListener(viewModel))
        }

        if (!viewModelParams.hasLocationMode(1)) {
            locationService.requestCurrentLocation(CurrentLocationCallback(viewModel))
        }

        if (viewModelParams.hasLocationMode(3)) {
            viewModel.loadReceivedLocation()
        }

        if (viewModelParams.hasLocationMode(4)) {
            // The participants request needs the chat URI; a null URI throws here.
            val groupUri = viewModelParams.chatUri!!
            locationService.requestParticipantsLocation(groupUri, CallbackOwner(viewModel))
        }

        // Runs once after the first complete layout, then removes itself. The button margins
        // depend on measured heights of the slider and the button container, which are not known
        // before layout.
        val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val rootView = this@LocationFragment.view
                if (rootView == null) {
                    UiLog.warn(logTag, "onActivityCreated.onGlobalLayout",
                        "onGlobalLayout, invalid view. Returning.")
                    return
                }
                UiLog.info(logTag, "onActivityCreated.onGlobalLayout",
                    "Layout is fully drawn. Updating bottom ui.")
                rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Chat-share screens skip this, and others update the margin only while the
                // buttons are visible.
                if (!params.isFromChatShare) {
                    val buttonsContainer = binding.rlButtonsContainer
                    if (buttonsContainer.visibility == View.VISIBLE) {
                        updateMapButtonsPaddingBottom()
                    }
                }
            }
        }
        // onCreateView either returns the root or throws, so the view exists at this point.
        val rootView = view!!
        rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent, so the container does not apply the root element's layout
        // attributes.
        val view = inflater.inflate(R.layout.location_fragment, null, false)
        var missingId = R.id.fab_share_send
        // Each required child is looked up in turn while missingId records the view being
        // searched. The first lookup that fails leaves the block, so the exception after it names
        // exactly that view.
        run bind@{
            val fab = ViewBindings.findChildViewById<CustomFab>(view, R.id.fab_share_send) ?: return@bind
            missingId = R.id.fl_location_search_results_container
            val resultsContainer = ViewBindings.findChildViewById<FrameLayout>(view,
                R.id.fl_location_search_results_container) ?: return@bind
            missingId = R.id.iv_button_current_location
            val currentLocationButton = ViewBindings.findChildViewById<ImageView>(view,
                R.id.iv_button_current_location) ?: return@bind
            missingId = R.id.iv_button_favorites
            val favoritesButton = ViewBindings.findChildViewById<ImageView>(view,
                R.id.iv_button_favorites) ?: return@bind
            missingId = R.id.iv_button_layers
            val layersButton = ViewBindings.findChildViewById<ImageView>(view,
                R.id.iv_button_layers) ?: return@bind
            missingId = R.id.iv_button_navigate
            val navigateButton = ViewBindings.findChildViewById<ImageView>(view,
                R.id.iv_button_navigate) ?: return@bind
            missingId = R.id.location_no_map_available
            val noMapView = ViewBindings.findChildViewById<View>(view,
                R.id.location_no_map_available) ?: return@bind
            // The two children of the no-map layout throw immediately instead of going through
            // missingId.
            val updateButton = ViewBindings.findChildViewById<FontButton>(noMapView, R.id.btn_update)
                ?: throw NullPointerException("Missing required view with ID: "
                    + noMapView.resources.getResourceName(R.id.btn_update))
            if (ViewBindings.findChildViewById<FontTextView>(noMapView, R.id.tv_message) == null) {
                throw NullPointerException("Missing required view with ID: "
                    + noMapView.resources.getResourceName(R.id.tv_message))
            }
            val noMapBinding = LocationNoMapAvailableBinding(noMapView as ConstraintLayout, updateButton)
            missingId = R.id.location_picker_slider
            val slider = ViewBindings.findChildViewById<SlidingPanel>(view,
                R.id.location_picker_slider) ?: return@bind
            missingId = R.id.lv_location_search_result
            val resultList = ViewBindings.findChildViewById<ListRecyclerView>(view,
                R.id.lv_location_search_result) ?: return@bind
            missingId = R.id.map
            // The map container is only checked for existence; setupMapFragment later places the
            // map fragment into it by id.
            ViewBindings.findChildViewById<FrameLayout>(view, R.id.map) ?: return@bind
            missingId = R.id.pb_location_loading
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view,
                R.id.pb_location_loading) ?: return@bind
            missingId = R.id.rl_buttons_container
            val buttonsContainer = ViewBindings.findChildViewById<RelativeLayout>(view,
                R.id.rl_buttons_container) ?: return@bind
            // The root must be a RelativeLayout or this cast throws.
            val root = view as RelativeLayout
            missingId = R.id.sv_touch_interceptor
            val touchInterceptor = ViewBindings.findChildViewById<NestedScrollView>(view,
                R.id.sv_touch_interceptor) ?: return@bind
            missingId = R.id.toolbar
            val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.toolbar) ?: return@bind
            val toolbarBinding = ToolbarBinding.bind(toolbarView)
            missingId = R.id.tv_no_location_results
            val noResults = ViewBindings.findChildViewById<FontTextView>(view,
                R.id.tv_no_location_results) ?: return@bind
            binding = LocationPickerBinding(root, fab, resultsContainer, currentLocationButton, favoritesButton,
                layersButton, navigateButton, noMapBinding, slider, resultList, progressBar, buttonsContainer,
                touchInterceptor, toolbarBinding, noResults)
            // Returning here skips the exception below; only an early exit from the block reaches
            // it.
            return root
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        // Remove permissions subscription
        PermissionUtils.removeListener(this)
        // Removes the permission subscription that onResume adds.
        super.onDestroyView()
    }

    override fun onDestroy() {
        val customToolbar = toolbar
        if (customToolbar != null) {
            val debouncer = customToolbar.searchListener
            // The debouncer is detached only while it still points to this fragment, so a toolbar
            // shared with a host keeps another owner's listener. Pending queries are dropped so
            // they cannot reach a destroyed fragment.
            if (debouncer != null && debouncer.listener === this) {
                debouncer.handler?.removeCallbacksAndMessages(null)
                debouncer.listener = null
            }
        }
        // Clears the load callback, which is either this fragment or a MoveCameraTask that is
        // still pending.
        googleMap?.setOnMapLoadedCallback(null)
        super.onDestroy()
    }

    override fun setShareCallback(v: ShareActivityResultListener?) {
        parentListener = v
    }

    override fun onResume() {
        super.onResume()

        // Subscribe for permissions changes
        PermissionUtils.addListener(this)

        // With true, this also handles Play services being turned off or on while the fragment was
        // paused.
        updateMapAvailability(true)

        if (!params.isFromChatShare) {
            // The panel shows only where isLocationAvailable allows it: on tablets or in
            // landscape, and not in received-location mode.
            setSlidingPanelVisibility(isLocationAvailable(false))
        }

        val viewModel = getViewModel()
        val themedModes = LocationConstants.oddCodes
        val viewModelParams = viewModel.params
        // && binds tighter than ||. So the theme applies for any mode in oddCodes, or for
        // hasLocationMode(2) outside a chat share.
        if (themedModes.contains(viewModelParams.locationMode) || viewModelParams.hasLocationMode(2) && !viewModelParams.isFromChatShare) {
            applyChatTheme(params.chatTheme)
        }

        val viewModel1 = getViewModel()
        if (viewModel1.params.hasLocationMode(1)) {
            (viewModel1.favoritesMonitor.value as FavoritesMonitor).subscribe(viewModel1)
        }

        val params1 = viewModel1.params
        val containsMode = LocationConstants.smallCodes.contains(params1.locationMode)
        val locationService = viewModel1.locationService
        if (containsMode) {
            locationService.addStatusListener(ProviderStatusListener(viewModel1))
        }

        if (!params1.hasLocationMode(1)) {
            locationService.requestCurrentLocation(CurrentLocationCallback(viewModel1))
        }

        (ChatbotsManager.getInstance() as ChatbotsManagerImpl).mChatbotApi.addChatbotChangeListener(this)

        // If the map is not ready yet, setupObservers returns without attaching anything, and
        // onMapReady calls it again.
        setupObservers()
    }

    /**
     * Removes exactly the observers that setupObservers attached for the same mode, so the next
     * attach starts clean. The per-mode lists here must stay in step with setupObservers.
     */
    override fun onPause() {
        getViewModel().mapMarkers.removeObservers(this)
        getViewModel().uiEvents.removeObservers(this)
        if (getViewModel().isSearchEnabled()) {
            getViewModel().searchResults.removeObservers(this)
            getViewModel().searchState.removeObservers(this)
        }
        when (params.locationMode) {
            0 -> {
                getViewModel().providerStatus.removeObservers(this)
                getViewModel().selectedEntry.removeObservers(this)
                getViewModel().currentLocation.removeObservers(this)
                getViewModel().favoriteState.removeObservers(this)
            }
            1 -> {
                getViewModel().favorites.removeObservers(this)
                getViewModel().favoriteState.removeObservers(this)
            }
            2 -> {
                getViewModel().providerStatus.removeObservers(this)
                getViewModel().selectedEntry.removeObservers(this)
                getViewModel().currentLocation.removeObservers(this)
                getViewModel().favoriteState.removeObservers(this)
            }
            3 -> {
                getViewModel().providerStatus.removeObservers(this)
                getViewModel().currentLocation.removeObservers(this)
                getViewModel().favoriteState.removeObservers(this)
                getViewModel().entries.removeObservers(this)
                if (LocationUtils.isUnresolvedPlace(3, params.receivedPlace)) {
                    getViewModel().selectedEntry.removeObservers(this)
                }
            }
            4 -> {
                getViewModel().providerStatus.removeObservers(this)
                getViewModel().currentLocation.removeObservers(this)
                getViewModel().participants.removeObservers(this)
            }
            else -> {
                UiLog.reportAssertException(IllegalStateException(StringFormatter.format(params.locationMode, "Unknown location mode = ")))
            }
        }
        UiLog.info(logTag, "removeObservers", "Observers removed")

        (ChatbotsManager.getInstance() as ChatbotsManagerImpl).mChatbotApi.removeChatbotChangeListener(this)

        super.onPause()
    }

    fun handleLocationPermission() {
        // Asks only when neither permission is held; either one alone is enough to skip the
        // request.
        if (!PermissionUtils.areAllPermissionsGranted("android.permission.ACCESS_FINE_LOCATION")
            && !PermissionUtils.areAllPermissionsGranted("android.permission.ACCESS_COARSE_LOCATION")) {
            UiLog.debug(logTag, "ensureLocationPermission", "Requesting Location Permission.")

            val activity = activity
            val permissions = arrayOf("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION")
            PermissionUtils.requestPermissionsForCallback(56, activity!!, object : SettingsFlagReader(this, *permissions) {
                override fun applyFlags(requestedPermissions: Map<String, Boolean>,
                                                       fragment: ResultForwardingFragment) {
                    // Either grant counts: coarse is checked first, fine only when coarse was
                    // denied, and a double denial just logs. Both keys must be in the result map,
                    // or !! throws.
                    val coarseGranted = requestedPermissions["android.permission.ACCESS_COARSE_LOCATION"]!!
                    if (!coarseGranted) {
                        val fineGranted = requestedPermissions["android.permission.ACCESS_FINE_LOCATION"]!!
                        if (!fineGranted) {
                            UiLog.warn(logTag, "ensureLocationPermission.onPermissionRequestResult",
                                "No Location Permission granted.")
                            return
                        }
                    }
                    UiLog.debug(logTag, "ensureLocationPermission.onPermissionRequestResult",
                        "Permission granted. Updating current location.")

                    // Once a permission is granted, a fresh current-location request goes through
                    // the view model.
                    val viewModel = getViewModel()
                    viewModel.locationService.requestCurrentLocation(CurrentLocationCallback(viewModel))
                }
            }, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
        }
    }

    fun observeMapLifecycle(forLocationOnMap: Boolean) {
        // Provider status events go to handleLocationProviderStatus. The flag is handed to the
        // current-location observer unchanged.
        getViewModel().providerStatus.observe(this, EventObserver { status: Number ->
            val intValue = status.toInt()
            LogHelper.debug("Received LocationProviderStatus=[",
                LocationConstants.providerStatusName(intValue), "]", logTag, "observeCurrentLocation.<init>")
            handleLocationProviderStatus(intValue)
        })
        getViewModel().currentLocation.observe(this, CurrentLocationObserver(this, forLocationOnMap))
    }

    fun observeFavoriteState() {
        val favoriteState = getViewModel().favoriteState
        // The favorites button is selected exactly when the state is 1; a null state throws on the
        // !!.
        favoriteState.observe(this, FunctionObserver { state: Int? ->
            val intValue = state!!
            binding.ivButtonFavorites.isSelected = intValue == 1
        })
    }

    fun setupObservers() {
        // There are two guards. Without a map nothing can be drawn, and an existing mapMarkers
        // observer means everything is already attached, since onPause removes them all together.
        // This keeps onResume and onMapReady from adding duplicates.
        if (googleMap != null && !getViewModel().mapMarkers.hasObservers()) {
            UiLog.info(logTag, "setupObservers", "Setting up observers")
            getViewModel().uiEvents.observe(this, DroppedPinObserver(this))
            getViewModel().mapMarkers.observe(this, MapMarkersObserver(this))
            if (getViewModel().isSearchEnabled()) {
                // Search observers use the fragment itself, like the others, so onPause removes
                // them.
                getViewModel().searchResults.observe(this,
                    FunctionObserver(SearchResultsHandler(this, 0)))
                getViewModel().searchState.observe(this,
                    FunctionObserver(SearchStateCallback(this, 0)))
            }
            // Modes 0 and 2 get map click, long-click and marker-click listeners. Modes 1, 3 and 4
            // get only the plain map click listener.
            when (params.locationMode) {
                0 -> {
                    getViewModel().selectedEntry.observe(this, SelectedEntryObserver(this))
                    observeMapLifecycle(false)
                    observeFavoriteState()
                    configureMapListeners(true, true)
                }
                1 -> {
                    getViewModel().favorites.observe(this, FavoritesObserver(this))
                    observeFavoriteState()
                    configureMapListeners(false, false)
                }
                2 -> {
                    getViewModel().selectedEntry.observe(this, SelectedEntryObserver(this))
                    observeMapLifecycle(true)
                    observeFavoriteState()
                    configureMapListeners(true, true)
                }
                3 -> {
                    observeMapLifecycle(false)
                    observeFavoriteState()
                    val context = context
                    // The entries and participants observers are attached only while a context is
                    // present.
                    if (context != null) {
                        getViewModel().entries.observe(this,
                            LocationEntriesObserver(this))
                    }
                    if (LocationUtils.isUnresolvedPlace(3, params.receivedPlace)) {
                        getViewModel().selectedEntry.observe(this, SelectedEntryObserver(this))
                    }
                    configureMapListeners(false, false)
                }
                4 -> {
                    observeMapLifecycle(false)
                    val context = context
                    if (context != null) {
                        getViewModel().participants.observe(this, GroupParticipantsObserver(this, context))
                    }
                    configureMapListeners(false, false)
                }
                else -> {
                    UiLog.reportAssertException(IllegalStateException(StringFormatter.format(params.locationMode,
                        "Unknown location mode = ")))
                }
            }
        }
    }

    fun updateMapAvailability(forResume: Boolean) {
        val isPlayServicesAvailable = AppUtils.isPlayServicesAvailable(requireContext())
        // With forResume, a map whose services disappeared has its load callback cleared, and a
        // missing map whose services are back hides the no-map overlay. Then, in both cases,
        // services without a requested map start loading one, and missing services show the
        // overlay. For example, a map that was loaded and then lost Play services goes through
        // setupMapFragment(true) and then setMapUnavailableUi(false).
        if (forResume) {
            // Play services may have been disabled between pause and resume.
            if (isMapReadyOrLoading() && !isPlayServicesAvailable) {
                setupMapFragment(true)
            }

            // Or the play services may have been enabled.
            if (!isMapReadyOrLoading() && isPlayServicesAvailable) {
                setMapUnavailableUi(true)
            }
        }

        if (isPlayServicesAvailable && !isMapReadyOrLoading()) {
            setupMapFragment(false)
        }

        if (!isPlayServicesAvailable) {
            setMapUnavailableUi(false)
        }
    }

    fun setupToolbar(locationParams: LocationParams) {
        // Uses the fragment's own toolbar, or the host's toolbar when embedded. setDragHolder
        // calls this again, which is why the toolbar used before is hidden below.
        val hasDraggable = hasDraggableContent()
        val customToolbar: CustomToolbar = if (!hasDraggable) {
            binding.toolbar.toolbar
        } else {
            (draggableContent!! as AttachmentMenu).host.getToolbar()!!
        }

        // Set navigation click button.
        if (!hasDraggable) {
            // A standalone screen gets the default back icon, and an embedded one gets the cancel
            // icon with a host-specific action.
            customToolbar.setBackAction(0, ActionClickListener14(this, 2))
        } else {
            customToolbar.setBackAction(AttributeManager.INSTANCE.getResourceId(R.attr.actionBarCancelIcon),
                DraggableNavigationAction(this, 3))
        }

        // Clear previous toolbar.
        toolbar?.visibility = View.GONE

        // Set toolbar.
        toolbar = customToolbar

        // Set Title.
        val stringResource = when (locationParams.locationMode) {
            0 -> R.string.location_my_location
            1 -> R.string.location_favorites_locations
            3 -> R.string.location_show_on_map
            4 -> R.string.group_chat_show_us_on_map
            else -> R.string.location_send_location
        }
        customToolbar.setTitle(stringResource)
        customToolbar.inflateMenu(R.menu.location_menu)
        customToolbar.setOnMenuItemClickListener(this)
        customToolbar.setMenuItemIcon(R.id.action_done, params.sendToolbarIcon)
        // Send starts disabled; setFocusedMarker enables it once a marker gains focus.
        customToolbar.setMenuItemEnabled(R.id.action_done, false)

        if (params.shouldHideSendIcon) {
            customToolbar.setMenuItemVisibility(R.id.action_done, false)
        }

        val viewModel = getViewModel()
        // The search item is hidden for modes outside LocationConstants.allCodes.
        if (!LocationConstants.allCodes.contains(viewModel.params.locationMode)) {
            customToolbar.setMenuItemVisibility(R.id.action_search, false)
        }

        if (getViewModel().isSearchEnabled()) {
            // A chat share without a host stops here and gets no search adapter or search wiring.
            // With no host the visibility below always resolves to VISIBLE.
            if (!hasDraggableContent() && params.isFromChatShare) {
                customToolbar.visibility =
                    if (hasDraggableContent() && isDraggableNotExpanded()) View.GONE else View.VISIBLE
                LogHelper.debug("Finished setting up [", if (hasDraggableContent()) "draggable" else "regular",
                    "] toolbar", logTag, "setToolbarUI.let")
                return
            }
            val receivedLocation = params.receivedPlace
            // For an unresolved received place, one BooleanRef is shared by the prediction
            // callback and the collapse listener. The place's address may also be prefilled as the
            // query.
            if (LocationUtils.isUnresolvedPlace(locationParams.locationMode, receivedLocation)) {
                val handled = Ref.BooleanRef()
                searchAdapter = SearchAdapter(LocationPredictionCallback(this, handled))
                binding.lvLocationSearchResult.adapter = searchAdapter

                // Register ourselves to receive search queries.
                customToolbar.setupSearch(activity, true, this, SearchCollapseListener(this, handled))

                val viewModel1 = getViewModel()
                var hasSelection = true
                if (viewModel1.selectedEntry.value == null) {
                    val focusedInfo = viewModel1.getFocusedMarkerInfo()
                    // hasSelection stays true unless nothing is selected and either no marker is
                    // focused or the focused position resolves to a type other than 0.
                    if (if (focusedInfo != null) viewModel1.resolveMarkerType(null, focusedInfo.position) != 0 else true) {
                        hasSelection = false
                    }
                }
                // The received address goes into the search box only with no selection and no
                // saved prediction, so a restored prediction takes priority. An empty address
                // leaves the box alone.
                if (!hasSelection && getViewModel().savedState.get<LocationPrediction>("SEARCH_PREDICTION_KEY") == null) {
                    val received = params.receivedPlace!!
                    val title = received.address
                    if (!TextUtils.isEmpty(title)) {
                        customToolbar.setSearchQuery(title)
                        LogHelper.debug("Restored received location on user's search query=[", title, "]",
                            logTag, "setToolbarSearchForReceivedAddress")
                    }
                }
            } else {
                searchAdapter = SearchAdapter(PredictionCallback(this))
                binding.lvLocationSearchResult.adapter = searchAdapter

                // Register ourselves to receive search queries.
                customToolbar.setupSearch(activity, true, this, this)
            }
        }

        // Inside a host the toolbar stays hidden until the host reaches state 3.
        customToolbar.visibility = if (hasDraggableContent() && isDraggableNotExpanded()) View.GONE else View.VISIBLE
        LogHelper.debug("Finished setting up [", if (hasDraggableContent()) "draggable" else "regular",
            "] toolbar", logTag, "setToolbarUI.let")
    }

    /**
     * Every call goes through the lazy, so the first call creates the factory and the view model
     * and needs params to be set.
     */
    fun getViewModel(): LocationViewModel = viewModelLazy.value

    fun setupMapFragment(forRemove: Boolean) {
        // With forRemove, only the load callback is cleared; the map and the flags stay as they
        // are.
        if (forRemove) {
            googleMap?.setOnMapLoadedCallback(null)
            return
        }
        // Obtain the map fragment or create it.
        mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        if (mapFragment == null) {
            mapFragment = SupportMapFragment()
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.map, mapFragment!!).commit()
        }

        // No need to request the map again if we already have it.
        if (googleMap != null) {
            return
        }
        UiLog.debug(logTag, "setMap", "Map is loading.")
        mapReady = false
        mapLoading = true
        // The map arrives in onMapReady, and mapLoading stays true until onMapLoaded.
        mapFragment!!.getMapAsync(this)
    }

    fun updateSearchResultsUi(showList: Boolean, showProgress: Boolean, showNoResults: Boolean) {
        // Each part of the search area is toggled independently, so a caller can show, for
        // example, progress and the list together.
        binding.pbLocationLoading.visibility = if (showProgress) View.VISIBLE else View.GONE
        binding.lvLocationSearchResult.visibility = if (showList) View.VISIBLE else View.GONE
        binding.tvNoLocationResults.visibility = if (showNoResults) View.VISIBLE else View.GONE
    }

    fun updateSearchInput() {
        // Only an empty search box is touched. If the saved term differs, it is written back; if
        // the term is empty too, the search item is expanded instead. For example, an empty box
        // with term "cafe" gets "cafe" written back, while an empty box with an empty term is only
        // expanded.
        val customToolbar = toolbar ?: return
        val searchQuery = customToolbar.searchQuery ?: return
        if (searchQuery.length > 0) {
            UiLog.debug(logTag, "updateSearchInput", "Not restoring because search input isn't empty.")
            return
        }
        if (searchQuery != getViewModel().getSearchTerm()) {
            LogHelper.debug("Restoring user's search query with=[", getViewModel().getSearchTerm(), "]", logTag,
                "updateSearchInput")
            customToolbar.setSearchQuery(getViewModel().getSearchTerm())
        } else {
            UiLog.debug(logTag, "updateSearchInput", "Restoring/Opening search query.")
            val item = customToolbar.findMenuItem(R.id.action_search)!!
            item.expandActionView()
        }
    }

    fun updateSearchList(query: String, predictions: List<LocationPrediction>) {
        // Without an adapter the results are dropped. Otherwise the items are replaced in place
        // and refreshed, and the query is only logged.
        val adapter = searchAdapter ?: return
        UiLog.debug(logTag, "updateSearchList.apply",
            "Updating search adapter with " + predictions.size + " predictions for query=[" + query + "].")
        val items = adapter.items
        items.clear()
        items.addAll(predictions)
        adapter.refresh()
    }

    fun updateSendButtons(show: Boolean) {
        // The two send controls are exclusive. With show true the toolbar item is enabled (unless
        // the send icon is hidden) and the FAB hidden. With show false the item is disabled, and
        // the FAB may appear if updateFabVisibility's conditions hold.
        LogHelper.debug("Requesting to ", if (show) "show" else "hide", " send buttons.", logTag,
            "updateSendButtons")
        if (!params.shouldHideSendIcon) {
            toolbar?.setMenuItemEnabled(R.id.action_done, show)
        }
        updateFabVisibility(!show)
    }

    /**
     * Checks if there is a location service available in the device.
     *
     * @param checkForListEmpty true if the slider entries also have to be non-empty.
     * @return A flag indicating if there is a location service available or not.
     */
    fun isLocationAvailable(checkForListEmpty: Boolean): Boolean {
        // For example, a phone in portrait gives false. A tablet outside received-location mode
        // gives true, unless checkForListEmpty is set and the slider is missing or has no items.
        var isAvailable = false
        if (!params.hasLocationMode(3) && (DeviceUtils.isTablet() || !DisplayUtils.isDevicePortrait(context))) {
            if (checkForListEmpty) {
                val fragment = sliderFragment
                if (fragment == null || fragment.mAdapter!!.mItems.size <= 0) {
                    return isAvailable
                }
            }
            isAvailable = true
        }
        return isAvailable
    }

    /**
     * Handles the given location provider's status.
     *
     * @param status the status of the location provider.
     */
    fun handleLocationProviderStatus(status: Int) {
        // Status 0 shows a snackbar, 1 the location-disabled dialog, 2 the accuracy dialog, and 4
        // reruns the permission check. Any other value does nothing.
        when (status) {
            0 -> Snackbar.make(view!!, R.string.location_unable_acquire_address, Snackbar.LENGTH_SHORT).show()
            1 -> LocationUtils.showLocationDisabledDialog(this)
            2 -> LocationUtils.showImproveAccuracyDialog(this)
            4 -> handleLocationPermission()
        }
    }

    /**
     * Shares the focused location.
     */
    fun shareLocation() {
        val marker = focusedMarker ?: return

        // Load information from Marker.
        val position = marker.getPosition()

        // A focused marker is expected to have focus info in the view model; otherwise the !!
        // throws.
        val focusedInfo = getViewModel().getFocusedMarkerInfo()!!
        val type = focusedInfo.type

        val latitude = position.latitude
        val longitude = position.longitude
        val locationUrl = LocationUtils.buildMapsLink(latitude, longitude)

        val isCurrentLocation = focusedMarker == currentLocationMarker

        // For the current location, the address comes from the view model. In favorites mode it
        // comes from the favorite with exactly the same coordinates, and stays null if none
        // matches. For any other marker the title is kept only if it is non-empty and matches the
        // coordinate pattern; otherwise a place name is used.
        val address: String?
        if (isCurrentLocation) {
            // Return current address.
            address = getViewModel().currentLocation.value!!.address
        } else if (params.hasLocationMode(1)) {
            val viewModel = getViewModel()
            val place = LocationUtils.getPlaceFromMarker(marker)
            val favorite = viewModel.favoritePlaces.firstOrNull {
                it.latitude == place.latitude && it.longitude == place.longitude
            }
            address = favorite?.address
        } else {
            var title = marker.getTitle()
            if (TextUtils.isEmpty(title) || !LocationConstants.coordinatePattern.matcher(title).matches()) {
                title = LocationUtils.getPlaceName(title, latitude, longitude)
            }
            address = title
        }

        val previewWidth = resources.getDimensionPixelSize(R.dimen.chat_ft_width)
        val previewHeight = resources.getDimensionPixelSize(R.dimen.chat_ft_height)
        // The preview URL is sized to the chat file-transfer dimensions, so it matches how the
        // location is drawn in a chat.
        val previewUrl = LocationUtils.buildStaticMapUrl(position.latitude, position.longitude, previewWidth,
            previewHeight)

        // Wrap the location information into an intent.
        val intent = Intent()
        intent.action = "com.lanretix.android.cmail.intent.action.ACTION_SEND_LOCATION"
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_LOCATION_TYPE", type)
        intent.putExtra("com.lanretix.android.cmail.intent.extra.LOCATION_LATITUDE", latitude)
        intent.putExtra("com.lanretix.android.cmail.intent.extra.LOCATION_LONGITUDE", longitude)
        // Precision is always sent as 0.
        intent.putExtra("com.lanretix.android.cmail.intent.extra.LOCATION_PRECISION", 0.0f)
        intent.putExtra("com.lanretix.android.cmail.intent.extra.LOCATION_NAME", marker.getTitle())
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_LOCATION_ADDRESS", address)
        intent.putExtra("com.lanretix.android.cmail.intent.extra.LOCATION_URL", locationUrl)
        intent.putExtra("com.lanretix.android.cmail.intent.extra.LOCATION_PREVIEW_URL", previewUrl)

        val typeExtra = intent.getIntExtra("com.lanretix.android.cmail.intent.extra.EXTRA_LOCATION_TYPE", 0)
        val draggableHolder = draggableContent
        val data: ReportGenericData = UxReportFactory.shareLocationStart("chat-thread-share-area",
            if (draggableHolder != null) (draggableHolder as AttachmentMenu).state else -1, typeExtra,
            (ChatManager.getInstance() as ChatManagerImpl).currentChatContext)
        AnalyticsManager.getInstance().onReportSubmitted(data)
        // Clears the dropped pin and its saved state before leaving. Focus stays on the current
        // location marker and is dropped for any other marker.
        clearDroppedPin(true)
        if (focusedMarker != currentLocationMarker) {
            focusedMarker = null
        }

        // Pass result to the parent fragment, otherwise set the result and finish.
        val listener = parentListener
        // -1 is Activity.RESULT_OK, so a standalone screen returns the intent as a successful
        // result and closes.
        if (listener != null) {
            listener.onActivityResultHandled(14, intent)
        } else {
            val activity = activity!!
            activity.setResult(-1, intent)
            activity.finish()
        }
    }

    /**
     * Updates the visibility of the Fab.
     */
    fun updateFabVisibility(forHide: Boolean) {
        // The FAB appears only when it is not being forced hidden, the screen is a chat share, the
        // host is not in state 3, the map is ready and a marker is focused. Every other
        // combination hides it.
        if (!forHide && params.isFromChatShare && hasDraggableContent() && isDraggableNotExpanded() && mapReady
            && focusedMarker != null) {
            binding.fabShareSend.show()
            return
        }
        binding.fabShareSend.hide()
    }

    /**
     * Updates the state of the fab and its behaviour, based on the current technology.
     */
    fun updateFabState() {
        if (!params.isFromChatShare) {
            return
        }

        var fabIcon = AttributeManager.INSTANCE.getResourceId(R.attr.fabSendIcon)
        val fab = binding.fabShareSend
        val techType = getViewModel().savedState.get<TechInfo>("CURRENT_TECH_KEY")
        var backgroundColorAttr = R.attr.fabSendBackgroundColor
        // Tech type 0 disables the FAB, and type 2 enables and selects it. Type 1 enables it and,
        // when the saved settings report ftTech 4, selects it with the select icon and colors;
        // otherwise selection is the inverse of the fallback flag. Without saved tech info the
        // enabled and selected states are left as they are, and only the send icon and colors are
        // applied.
        if (techType != null) {
            when (val value = techType.type) {
                0 -> {
                    fab.isEnabled = false
                }
                1 -> {
                    fab.isEnabled = true
                    val techState = getViewModel().savedState.get<OverlayCallbacks>("CURRENT_TECH_SETTINGS_KEY")
                    if (techState != null && techState.ftTech == 4) {
                        fab.isSelected = true
                        fabIcon = AttributeManager.INSTANCE.getResourceId(R.attr.fabSelectIcon)
                        backgroundColorAttr = R.attr.fabSelectBackgroundColor
                    } else {
                        fab.isSelected = !RemoteConfig.instance.isFallbackEnabled()
                    }
                }
                2 -> {
                    fab.isEnabled = true
                    fab.isSelected = true
                }
                else -> {
                    UiLog.reportAssertException(IllegalArgumentException(StringFormatter.format(value, "Unsupported Type value: ")))
                }
            }
        }

        val fabView = binding.fabShareSend
        val chatTheme = params.chatTheme
        val context = requireContext()
        ViewCompat.setBackgroundTintList(fabView, chatTheme.resolveColorStateList(context, backgroundColorAttr))
        fab.setImageResource(fabIcon)
        fab.setOnClickListener(ClickDispatcher2(this, 1))

        // Inside a host that is not in state 3, the FAB is hidden first and then shown again if
        // updateFabVisibility's conditions hold.
        if (hasDraggableContent() && isDraggableNotExpanded()) {
            fab.hide()
            updateFabVisibility(false)
        }
    }

    override fun onViewStateChanged(oldDraggableState: Int, newDraggableState: Int) {
        UiLog.debug(logTag, "onViewStateChanged",
            TextHelper.concat("Updating DraggableState from oldState=[", DraggableStateUtils.draggableStateToString(oldDraggableState),
                "] to newState=[", DraggableStateUtils.draggableStateToString(newDraggableState), "]"))
        // States -1, 0 and 1 hide the FAB and unlock dragging. State 2 unlocks dragging, shows the
        // touch interceptor and animates the controls as closing. State 3 hides the interceptor,
        // animates the controls as opening and locks dragging.
        when (newDraggableState) {
            -1, 0, 1 -> {
                updateFabVisibility(true)
                (draggableContent as AttachmentMenu?)?.dragLocked = false
            }
            2 -> {
                (draggableContent as AttachmentMenu?)?.dragLocked = false
                setDraggableBackgroundVisible(true)
                animateBottomControls(false)
            }
            3 -> {
                setDraggableBackgroundVisible(false)
                animateBottomControls(true)

                // Disable interaction when expanded.
                (draggableContent as AttachmentMenu?)?.dragLocked = true
            }
            else -> {
                UiLog.reportAssertException(IllegalArgumentException(StringFormatter.format(newDraggableState,
                    "Invalid DraggableState type=[", "]")))
            }
        }
    }

    override fun onMove(startTranslation: Float, endTranslation: Float) {
        // Moving and scaling both shift the map buttons by the same translation.
        animateMapButtons(startTranslation, endTranslation)
    }

    override fun onScale(startTranslation: Float, endTranslation: Float) {
        animateMapButtons(startTranslation, endTranslation)
    }

    fun animateBottomControls(userIntendsToOpenPanel: Boolean) {
        // Moves right side buttons when panel is not visible.
        if (!isLocationAvailable(false)) {
            UiLog.debug(logTag, "animateBottomControls",
                "Sliding panel not visible. Updating bottom margins.")
            updateMapButtonsPaddingBottom()
        }

        val sizeDeterminer = SizeDeterminer()
        sizeDeterminer.determineSize(binding.locationPickerSlider, false,
            BottomControlsCallback(this, userIntendsToOpenPanel))
    }

    fun setDraggableBackgroundVisible(visible: Boolean) {
        binding.svTouchInterceptor.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onRotate(translation: Float) {
        val mapButtonsContainer: View = binding.rlButtonsContainer
        // A zero-length animation with fillAfter puts the buttons at the offset immediately. Like
        // any view animation, it moves only the drawing, not the layout position.
        val mapButtonsAnimation: Animation = TranslateAnimation(0.0f, 0.0f, translation, translation)
        mapButtonsAnimation.duration = 0L
        mapButtonsAnimation.fillAfter = true

        mapButtonsContainer.startAnimation(mapButtonsAnimation)
    }

    fun animateMapButtons(translationBefore: Float, translationAfter: Float) {
        val mapButtonsContainer: View = binding.rlButtonsContainer
        // A 150 ms slide between the two offsets. When it ends, the margins are recalculated if
        // the slider is visible, because the slider height feeds into them.
        val animation: Animation = TranslateAnimation(0.0f, 0.0f, translationBefore, translationAfter)
        animation.duration = 150L
        animation.isFillEnabled = true

        animation.setAnimationListener(object : SimpleAnimationListener() {
            override fun onAnimationEnd(animation: Animation?) {
                val slidingPanel = binding.locationPickerSlider
                if (slidingPanel.visibility == View.VISIBLE) {
                    updateMapButtonsPaddingBottom()
                }
            }
        })
        mapButtonsContainer.startAnimation(animation)
    }

    /**
     * Adds the listeners to the map for the interactions this fragment handles.
     */
    fun configureMapListeners(addMapClickListener: Boolean, addMapLongClickListener: Boolean) {
        // Called only from setupObservers, after its check that the map is set.
        val map = googleMap!!
        map.setOnMapClickListener(MapListener(this))

        if (addMapLongClickListener) {
            try {
                map.setOnMapLongClickListener(MapLongClickListener(this))
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }

        if (addMapClickListener) {
            // Marker clicks go to a dispatcher that also holds the map.
            map.setOnMarkerClickListener(HistoryCallbackDispatcher(1, this, map))
        }
    }

    override fun onMapLoaded() {
        UiLog.info(logTag, "onMapLoaded", "Map is loaded.")
        // Once loading ends, moveCameraToBounds moves the camera directly instead of waiting.
        mapLoading = false
    }

    /**
     * Moves the map's camera to the specified bounds with a small padding.
     *
     * @param bounds The bounds to be centered.
     */
    fun moveCameraToBounds(bounds: LatLngBounds): Boolean {
        // Returns true only when the camera moved right now. It returns false with no map, and
        // false while loading, when the move is deferred to a MoveCameraTask on the load callback.
        // The 150 pixel padding keeps the bounds away from the map edges.
        val map = getSafeGoogleMap() ?: return false
        if (mapLoading) {
            UiLog.debug(logTag, "moveCameraToPosition",
                "Map is still loading. Adding a callback to move camera when finished.")
            map.setOnMapLoadedCallback(MoveCameraTask(this, bounds))
            return false
        }
        UiLog.debug(logTag, "moveCameraToPosition", "Map finished loading. Moving camera to bounds.")
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150))
        return true
    }

    override fun onMapReady(newMap: GoogleMap) {
        // A map delivered after the activity died is ignored, and googleMap stays null.
        if (!FragmentUtils.isActivityAlive(activity)) {
            return
        }

        mapReady = true
        googleMap = newMap
        UiLog.info(logTag, "onMapReady", "Map is ready to be used.")

        // Gestures and zoom controls are turned on, the compass and map toolbar off, and zoom
        // limits reset. Each RemoteException is rethrown as the unchecked RuntimeRemoteException,
        // the same pattern used elsewhere in this class.
        val uiSettings = newMap.getUiSettings()
        val settingsDelegate = uiSettings
        try {
            settingsDelegate.setAllGesturesEnabled(true)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            settingsDelegate.setCompassEnabled(false)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            settingsDelegate.setMapToolbarEnabled(false)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            settingsDelegate.setZoomControlsEnabled(true)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            newMap.resetMinMaxZoomPreference()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }

        // Restore the user's selected map type.
        val mapType = getViewModel().savedState.get<Int>("MAP_TYPE_KEY")
        // The layer picked in the layers dialog is kept in savedState across recreation. Without
        // one, type 1 is used, the same value the dialog stores for the plain map.
        newMap.setMapType(mapType ?: 1)

        // Set custom info adapter.
        val activity = activity!!
        newMap.setInfoWindowAdapter(MarkerInfoAdapter(activity.layoutInflater))
        // onMapLoaded later ends the loading phase.
        newMap.setOnMapLoadedCallback(this)

        try {
            newMap.setOnMarkerDragListener(this)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }

        // When embedded, the buttons are shown here only if the host is in state 3; a standalone
        // screen always shows them.
        if (hasDraggableContent()) {
            if ((draggableContent!! as AttachmentMenu).state == 3) {
                setMapButtonsContainerVisibility(true, false)
            }
        } else {
            // Show by default.
            setMapButtonsContainerVisibility(true, false)
        }

        // Now that googleMap is set, the observers skipped earlier can be attached.
        setupObservers()
    }

    fun onServiceStateChanged(serviceId: String, state: Int, available: Boolean) {
        // Do nothing.
    }

    override fun setTech(techType: TechInfo, techState: OverlayCallbacks) {
        // The view model is told first, and then the FAB is redrawn from the saved tech state.
        getViewModel().onTechChanged(techType, techState)
        updateFabState()
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        item?.let {
            // Done shares the focused location, and search switches to search state 1 and expands
            // the item. Other ids return false so they are handled elsewhere.
            when (it.itemId) {
                R.id.action_done -> {
                    shareLocation()
                }
                R.id.action_search -> {
                    getViewModel().setSearchState(1)
                    it.expandActionView()
                }
                else -> {
                    return false
                }
            }
            return true
        }
        return false
    }

    fun onSearchClosed() {
        getViewModel().setSearchState(0)
    }

    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
        val customToolbar = toolbar!!
        // Expanding any item hides the send item. For search, the keyboard opens on the action
        // view, if one exists.
        customToolbar.setMenuItemVisibility(R.id.action_done, false)
        if (item.itemId == R.id.action_search) {
            val actionView = item.actionView ?: return true
            UiLog.debug(logTag, "onMenuItemActionExpand", "Requesting to open keyboard, actionView:$actionView")
            SoftKeyboardUtils.showKeyboard(actionView)
        }
        return true
    }

    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        // Collapsing shows the send item again unless hasLocationMode(3) holds.
        if (!params.hasLocationMode(3)) {
            toolbar!!.setMenuItemVisibility(R.id.action_done, true)
        }
        if (item.itemId == R.id.action_search) {
            handleBackKeyWhenSearching(item)
        }
        return true
    }

    override val isSelectionEnabled: Boolean get() = handleBackPress()

    override fun handleBackPress(): Boolean {
        // Pressing back while searching closes the search first.
        if (getViewModel().isSearchEnabled()) {
            val customToolbar = toolbar
            if (customToolbar != null && customToolbar.isSearchExpanded()) {
                return handleBackKeyWhenSearching(null)
            }
        }

        val holder = draggableContent
        if (holder != null) {
            val stateHolder = holder as AttachmentMenu
            val state = stateHolder.state
            if (state == 3) {
                getViewModel().selectedEntry.postValue(null)
                stateHolder.collapse(true)
                return true
            }
            if (state == 2) {
                stateHolder.minimize(true)
                return true
            }
        }

        if (FragmentUtils.isActivityAlive(activity)) {
            activity!!.finish()
            return true
        }

        return false
    }

    fun handleBackKeyWhenSearching(item: MenuItem?): Boolean {
        // A null item only asks the toolbar to collapse its search. An item without an action view
        // is reported as not handled. Otherwise the keyboard is hidden and the search state
        // returns to 0.
        if (item == null) {
            toolbar?.collapseSearch()
            return true
        }
        if (item.actionView == null) {
            return false
        }
        UiLog.debug(logTag, "handleOnBackKeyPressedWhenSearching",
            "Collapsing search input. Requesting to hide keyboard")

        SoftKeyboardUtils.hideKeyboard(item.actionView)
        getViewModel().setSearchState(0)

        return true
    }

    override fun isEditing(): Boolean {
        val value = getViewModel().searchState.value
        // Counts as editing when the search state is unset or non-zero, or when the add-favorite
        // or rename-favorite dialog is visible.
        return value == null || value != 0
            || WmcDialogHelper.isDialogVisible(this, "com.lanretix.android.cmail.LOCATION_ADD_FAVORITE_LOCATION")
            || WmcDialogHelper.isDialogVisible(this, "com.lanretix.android.cmail.LOCATION_RENAME_FAVORITE_LOCATION")
    }

    fun onChatbotsCleared() {
    }

    override fun onFavoriteEntryLongClicked(mapEntryLocation: PlaceItem, position: Int) {
        // Opens a sheet with rename and delete options. Both options carry the entry's position,
        // so handleDialogAction can find the entry again.
        getViewModel().setPanelInteracting(false)
        val extras = TypedBundle(Bundle())
        extras.putSerializable("com.lanretix.android.cmail.POSITION", position)
        val firstExtras = TypedBundle(Bundle())
        val secondExtras = TypedBundle(Bundle())
        val buttons = ArrayList<WmcDialogAction>()
        val options = ArrayList<ChatOption>()
        val title = R.string.location_favorite_action.toString()

        val renameOption = OverlaySheetBuilder("com.lanretix.android.cmail.LOCATION_RENAME")
        renameOption.title = R.string.location_rename.toString()
        renameOption.extras = extras
        options.add(renameOption.build())

        val deleteOption = OverlaySheetBuilder("com.lanretix.android.cmail.LOCATION_DELETE")
        deleteOption.title = R.string.location_favorite_action_delete.toString()
        deleteOption.extras = extras
        options.add(deleteOption.build())

        WmcDialogHelper.showDialog(this,
            WMCDialog("com.lanretix.android.cmail.LOCATION_EDIT_FAVORITE_LOCATION", true, true, false, title, "",
                false, buttons, options, firstExtras, secondExtras, null, null))
    }

    override fun handleDialogAction(id: String, actionId: String, data: TypedBundle): Boolean {
        var entry: MapPlaceItem? = null
        // Receives the results of every dialog this fragment shows, keyed by dialog id. Known ids
        // return true, except an unknown layer choice, and any other id goes to the superclass.
        when (id) {
            "com.lanretix.android.cmail.LOCATION_EDIT_FAVORITE_LOCATION" -> {
                // A dismissal or empty data does nothing. The stored position is matched against
                // the slider's current items.
                if (!data.bundle.isEmpty && actionId != "com.calmetra.wmc.dialogs.WMCDialog.DISMISS") {
                    val position = (data.get("com.lanretix.android.cmail.POSITION") as Number).toInt()
                    val fragment = sliderFragment
                    if (fragment != null) {
                        val adapter = fragment.mAdapter!!
                        if (position > -1) {
                            val entries = adapter.mItems
                            if (position < entries.size) {
                                entry = entries[position] as MapPlaceItem
                            }
                        }
                    }
                    val favorite = entry as PlaceItem

                    // Rename opens a second dialog with the current title prefilled and the
                    // position in the save button's extras. Its result comes back under the
                    // rename-favorite id handled below.
                    if ("com.lanretix.android.cmail.LOCATION_RENAME" == actionId) {
                        // Rename.
                        val name = favorite.title!!
                        val extras = TypedBundle(Bundle())
                        extras.putSerializable("com.lanretix.android.cmail.POSITION", position)
                        val firstExtras = TypedBundle(Bundle())
                        val secondExtras = TypedBundle(Bundle())
                        val buttons = ArrayList<WmcDialogAction>()
                        val options = ArrayList<ChatOption>()
                        val title = R.string.location_rename.toString()

                        val input = DialogInputBuilder()
                        input.value = name
                        input.hint = R.string.dialog_location_favorite_placeholder.toString()
                        input.requestFocus = true
                        val dialogInput = input.build()

                        val saveButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                        saveButton.text = R.string.dialog_save.toString()
                        saveButton.extras = extras
                        buttons.add(saveButton.build())

                        WmcDialogHelper.showDialog(this,
                            WMCDialog("com.lanretix.android.cmail.LOCATION_RENAME_FAVORITE_LOCATION", false, true,
                                false, title, "", false, buttons, options, firstExtras, secondExtras, null,
                                dialogInput))
                        return true
                    }
                    // Delete removes the matching search marker, if any, and then passes true to
                    // updateFavorite, the same flag onClick uses when removing a favorite.
                    if ("com.lanretix.android.cmail.LOCATION_DELETE" == actionId) {
                        // Delete.
                        val context = requireContext()
                        val marker = searchPredictions.asSequence()
                            .filter(LatLngEqualityPredicate(favorite))
                            .filter(PlaceMatchPredicate(favorite, context))
                            .firstOrNull()
                        marker?.remove()

                        getViewModel().updateFavorite(getViewModel().toPlace(favorite), true)
                        return true
                    }
                }
                return true
            }
            "com.lanretix.android.cmail.LOCATION_IS_NOT_ENABLE" -> {
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == actionId) {
                    openLocationSettings()
                }
                return true
            }
            "com.lanretix.android.cmail.LOCATION_SELECT_MAP_LAYER" -> {
                // Each choice sets the map type (plain 1, satellite 2, hybrid 4) and saves it, so
                // onMapReady applies it again after recreation. A null map is skipped, but the
                // choice is still saved.
                when (actionId) {
                    "com.lanretix.android.cmail.LOCATION_HYBRID" -> {
                        googleMap?.setMapType(4)
                        getViewModel().savedState.set("MAP_TYPE_KEY", 4)
                    }
                    "com.lanretix.android.cmail.LOCATION_SATELLITE" -> {
                        googleMap?.setMapType(2)
                        getViewModel().savedState.set("MAP_TYPE_KEY", 2)
                    }
                    "com.lanretix.android.cmail.LOCATION_MAP" -> {
                        googleMap?.setMapType(1)
                        getViewModel().savedState.set("MAP_TYPE_KEY", 1)
                    }
                    else -> {
                        return false
                    }
                }
                return true
            }
            "com.lanretix.android.cmail.LOCATION_ADD_FAVORITE_LOCATION" -> {
                if ("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE" == actionId) {
                    SoftKeyboardUtils.hideKeyboard(view)
                    return true
                }
                // A blank name only shows a warning. Missing focus info, a missing marker or a
                // missing title are reported and end the handling. The new place gets the typed
                // name and an address built from the focus type, position and title; false marks
                // it as an addition.
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == actionId) {
                    val name = data.get("com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_TYPED_TEXT") as String

                    if (name.isBlank()) {
                        Snackbar.make(view!!, R.string.location_favorites_empty_name_warning,
                            Snackbar.LENGTH_SHORT).show()
                        return true
                    }

                    val focusedInfo = getViewModel().getFocusedMarkerInfo()
                    if (focusedInfo == null) {
                        CrashReporter.report("Invalid focusedMarkerInfo")
                        return true
                    }

                    val marker = focusedMarker
                    if (marker == null) {
                        CrashReporter.report("Invalid focusedMarker")
                        return true
                    }

                    val title = marker.getTitle()
                    if (title == null) {
                        CrashReporter.report("Invalid title")
                        return true
                    }

                    val place = LocationUtils.getPlaceFromMarker(marker)
                    place.setName(name)
                    val viewModel = getViewModel()
                    val position = marker.getPosition()
                    place.setAddress(viewModel.buildAddress(focusedInfo.type, position, title))
                    getViewModel().updateFavorite(place, false)
                }
                return true
            }
            "com.lanretix.android.cmail.LOCATION_RENAME_FAVORITE_LOCATION" -> {
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == actionId) {
                    val newName = data.get("com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_TYPED_TEXT") as String

                    if (newName.isBlank()) {
                        Snackbar.make(view!!, R.string.location_favorites_empty_name_warning,
                            Snackbar.LENGTH_SHORT).show()
                        return true
                    }

                    // The entry is looked up again by position. If the list has changed and the
                    // position no longer fits, nothing is renamed.
                    val position = (data.get("com.lanretix.android.cmail.POSITION") as Number).toInt()
                    val fragment = sliderFragment
                    if (fragment != null) {
                        val adapter = fragment.mAdapter!!
                        if (position > -1) {
                            val entries = adapter.mItems
                            if (position < entries.size) {
                                entry = entries[position] as MapPlaceItem
                            }
                        }
                        if (entry == null) {
                            return true
                        }
                        val place = getViewModel().toPlace(entry)
                        place.setName(newName)
                        getViewModel().updateFavorite(place, false)
                    }
                    return true
                }
                if ("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE" == actionId) {
                    SoftKeyboardUtils.hideKeyboard(view)
                }
                return true
            }
            "com.lanretix.android.cmail.LOCATION_IMPROVE_PROVIDER" -> {
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == actionId) {
                    openLocationSettings()
                }
                return true
            }
            "com.lanretix.android.cmail.LOCATION_SEARCH_UNAVAILABLE" -> {
                return true
            }
        }
        return super.handleDialogAction(id, actionId, data)
    }

    override fun onPermissionResults(permissions: HashMap<String, Boolean>) {
        // Empty result maps are ignored.
        if (permissions.isEmpty()) {
            return
        }
        PermissionUtils.deliverPermissionResult(permissions, this)
    }

    override fun onDraggableHeightChanged(height: Int) {
        // The map view moves down by half the host height and the FAB by the full height; for
        // example, 400 px gives 200 px for the map. Nothing moves before the map is ready.
        if (googleMap != null) {
            val fragment = mapFragment!!
            val mapView = fragment.view!!
            mapView.translationY = (height / 2).toFloat()
            binding.fabShareSend.translationY = height.toFloat()
        }
    }

    fun onChatbotsSynced() {
        // Do nothing.
    }

    override fun onMarkerDragStart(marker: Marker) {
        val delegate = marker
        UiLog.debug(logTag, "onMarkerDragStart", DebugStrings.markerToString(marker))
        // During a drag, the info window shows an acquiring-address text until onMarkerDragEnd
        // requests the real address.
        val text = getString(R.string.location_acquiring_address)
        try {
            delegate.setSnippet(text)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            delegate.showInfoWindow()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    override fun onMarkerDragEnd(marker: Marker) {
        UiLog.debug(logTag, "onMarkerDragEnd", DebugStrings.markerToString(marker))
        val viewModel = getViewModel()
        val position = marker.getPosition()

        // Always request the address of the new position.
        viewModel.requestAddress(position)
    }

    override fun onSliderStateChanged(state: Int) {
        // Only state 1 marks the panel as being interacted with; entry clicks and long clicks
        // reset this.
        when (state) {
            1 -> {
                getViewModel().setPanelInteracting(true)
            }
            else -> { }
        }
    }

    override fun onEntryClicked(mapEntryLocation: MapPlaceItem, position: Int) {
        getViewModel().setPanelInteracting(false)

        // Types -1, 3 and 5 post a new selected entry. Type 0 drops the pin reference and posts
        // the current location again, marked as saved. Type 1 opens the favorites screen. Types 2,
        // 4 and 6 focus the matching search marker and move the camera. An unknown type is
        // reported.
        when (mapEntryLocation.type) {
            -1, 3, 5 -> {
                val viewModel = getViewModel()
                val selectedEntry = viewModel.selectedEntry
                val type = mapEntryLocation.type
                val entryPosition = mapEntryLocation.getLatLng()!!
                val markerInfo = viewModel.createMarkerInfo(entryPosition,
                    viewModel.nameDeterminer.toLabel(mapEntryLocation), mapEntryLocation.type, false)
                selectedEntry.postValue(SelectedEntry(type, markerInfo))
            }
            0 -> {
                droppedPinMarker = null
                getViewModel().selectedEntry.postValue(null)
                val currentLocation = getViewModel().currentLocation
                val state = currentLocation.value!!
                state.isSaved = true
                currentLocation.postValue(state)
            }
            1 -> {
                val context = context
                if (context != null) {
                    val sourceType = params.chatType
                    val chatTheme = params.chatTheme
                    val locationMode = params.locationMode
                    val groupUri = params.chatUri

                    val intent = Intent(context, LocationActivity::class.java)
                    val builder = LocationParams.Builder()
                    builder.locationMode = 1
                    builder.chatType = sourceType
                    builder.chatUri = groupUri
                    builder.chatTheme = chatTheme
                    builder.sendToolbarIcon = AttributeManager.INSTANCE.getResourceId(R.attr.actionBarSendIcon)
                    // The favorites screen keeps its send icon only when it is opened from mode 2.
                    if (locationMode != 2) {
                        builder.shouldHideSendIcon = true
                    }
                    intent.putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet())
                    intent.putExtra("DISPLAY_EXTRA", builder.build())

                    startActivityForResult(intent, 14)
                }
            }
            2, 4, 6 -> {
                val context = requireContext()
                val marker = searchPredictions.asSequence()
                    .filter(LatLngEqualityPredicate(mapEntryLocation))
                    .filter(PlaceMatchPredicate(mapEntryLocation, context))
                    .firstOrNull()

                // Set the pin.
                if (marker != null) {
                    setFocusedMarker(marker)
                }

                // Move the camera to the entry.
                val entryPosition = mapEntryLocation.getLatLng()!!
                val map = googleMap!!
                // Keeps the current zoom and animates the move.
                moveCamera(entryPosition, map.getCameraPosition().zoom, true)
            }
            else -> {
                UiLog.reportAssertException(IllegalStateException(StringFormatter.format(mapEntryLocation.type,
                    "Unknown location mode = ")))
            }
        }

        val fragment = sliderFragment
        if (fragment != null) {
            val adapter = fragment.mAdapter!!
            // The previous row and the clicked row are both refreshed, so the old highlight clears
            // and the new one is drawn, even after an unknown type.
            val previousPosition = adapter.mSelectedPosition
            adapter.mSelectedPosition = position
            adapter.notifyItemChangedSafely(previousPosition)
            adapter.notifyItemChangedSafely(position)
        }
    }

    override fun onChatbotChanged(chatbot: Chatbot) {
        // The change is handed to the UI thread before any view is touched.
        runOnUiThread(UiActionRunnable(this, 12))
    }

    override fun onMarkerDrag(marker: Marker) {
        // Do nothing.
    }

    override fun onClick(view: View?) {
        val id = view!!.id
        if (id == binding.ivButtonFavorites.id) {
            // With a focused marker, the favorites button removes the favorite at exactly the same
            // coordinates if one exists, and otherwise opens the add dialog with a prefilled
            // title. Without a focused marker it does nothing.
            val marker = focusedMarker
            if (marker != null) {
                val place = LocationUtils.getPlaceFromMarker(marker)
                val viewModel = getViewModel()
                val existingFavorite = viewModel.favoritePlaces.firstOrNull {
                    it.latitude == place.latitude && it.longitude == place.longitude
                }

                if (existingFavorite == null) {
                    val position = marker.getPosition()
                    val focused = focusedMarker!!

                    val displayCandidate: String?
                    if (focused == currentLocationMarker) {
                        displayCandidate = getViewModel().currentLocation.value!!.address
                    } else if (focused == predictionMarker) {
                        val viewModel1 = getViewModel()
                        val focusedPosition = focused.getPosition()
                        displayCandidate = LocationUtils.getPlaceName(
                            viewModel1.buildAddress(6, focusedPosition, ""), focused.getPosition().latitude,
                            focused.getPosition().longitude)!!
                    } else {
                        var addressCandidate = focused.getTitle()
                        val latitude = focused.getPosition().latitude
                        val longitude = focused.getPosition().longitude
                        if (TextUtils.isEmpty(addressCandidate)
                            || !LocationConstants.coordinatePattern.matcher(addressCandidate).matches()) {
                            addressCandidate = LocationUtils.getPlaceName(addressCandidate,
                                latitude, longitude)
                        }
                        displayCandidate = addressCandidate
                    }

                    LogHelper.debug("New favorite title=[", displayCandidate, "]", logTag,
                        "getFavoriteTitleFromFocusedMarker.run")

                    // The candidate goes through getPlaceName once more with the marker position
                    // before it fills the input.
                    val title = LocationUtils.getPlaceName(displayCandidate,
                        position.latitude, position.longitude)
                    val dialogBuilder = DialogBuilder("com.lanretix.android.cmail.LOCATION_ADD_FAVORITE_LOCATION")
                    dialogBuilder.title = R.string.location_add_to_favorites.toString()

                    val input = DialogInputBuilder()
                    input.value = title
                    input.hint = R.string.dialog_location_favorite_placeholder.toString()
                    input.requestFocus = true
                    dialogBuilder.viewType = input.build()

                    val saveButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                    saveButton.text = R.string.dialog_save.toString()
                    dialogBuilder.addItem(saveButton)
                    val cancelButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
                    cancelButton.text = R.string.dialog_cancel.toString()
                    dialogBuilder.addItem(cancelButton)
                    dialogBuilder.show(this)
                } else {
                    // In favorites mode the marker is removed and focus cleared as well. In every
                    // mode updateFavorite then gets true.
                    if (params.hasLocationMode(1)) {
                        marker.remove()
                        focusedMarker = null
                    }
                    getViewModel().updateFavorite(place, true)
                }
                return
            }
        } else if (id == binding.ivButtonNavigate.id) {
            val marker = focusedMarker
            if (marker != null) {
                val position = marker.getPosition()
                if (FragmentUtils.isActivityAlive(activity)) {
                    val intent = IntentCreator.createNavigationIntent(position.latitude, position.longitude)
                    // If no app can handle the navigation intent, only a warning and a toast
                    // follow.
                    if (!AppUtils.safeStartActivity(this, intent)) {
                        UiLog.warn("LocationUtils", "navigateTo", "No application to handle intent. $intent")
                        AppUtils.showToast(R.string.action_cant_be_started, 0, activity)
                    }
                }
            }
        } else if (id == binding.ivButtonCurrentLocation.id) {
            moveToCurrentLocation()
        } else if (id == binding.ivButtonLayers.id) {
            // The chosen layer returns through handleDialogAction under the layer dialog's id.
            val dialogBuilder = DialogBuilder("com.lanretix.android.cmail.LOCATION_SELECT_MAP_LAYER")
            dialogBuilder.title = R.string.location_layers.toString()

            val mapOption = OverlaySheetBuilder("com.lanretix.android.cmail.LOCATION_MAP")
            mapOption.title = R.string.location_map.toString()
            dialogBuilder.addAction(mapOption)

            val hybridOption = OverlaySheetBuilder("com.lanretix.android.cmail.LOCATION_HYBRID")
            hybridOption.title = R.string.location_hybrid.toString()
            dialogBuilder.addAction(hybridOption)

            val satelliteOption = OverlaySheetBuilder("com.lanretix.android.cmail.LOCATION_SATELLITE")
            satelliteOption.title = R.string.location_satellite.toString()
            dialogBuilder.addAction(satelliteOption)

            dialogBuilder.show(this)
        }
    }

    fun moveToCurrentLocation() {
        val marker = currentLocationMarker
        // Without a current location marker, the last provider status is handled again; with no
        // known status, 1 shows the location-disabled dialog. The request is also recorded in
        // savedState.
        if (marker == null) {
            val value = getViewModel().providerStatus.value
            handleLocationProviderStatus(if (value?.value != null) value.value!!.toInt() else 1)
            getViewModel().savedState.set("HAS_GO_TO_CURRENT_LOCATION_BEEN_REQUESTED_KEY", true)
            return
        }
        // With a marker, the selection is cleared and the marker is focused at the current zoom,
        // which also clears any dropped pin.
        getViewModel().selectedEntry.postValue(null)
        val map = googleMap!!
        focusMarker(marker, map.getCameraPosition().zoom, true)
    }

    fun focusMarker(marker: Marker, zoom: Float, clearPin: Boolean) {
        if (clearPin) {
            clearDroppedPin(false)
        }

        setFocusedMarker(marker)

        val position = marker.getPosition()
        moveCamera(position, zoom, true)
    }

    fun setFocusedMarker(marker: Marker) {
        // A null title becomes an empty string for logging and marker type resolution.
        val title = Objects.toString(marker.getTitle(), "")
        UiLog.debug(logTag, "setCurrentFocusedMarkerChanged", "Title=" + title + " Position=" + marker.getPosition())
        focusedMarker = marker
        val infoWindowShown = try {
            marker.isInfoWindowShown()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        // The info window is opened only if it is not already shown.
        if (!infoWindowShown) {
            marker.showInfoWindow()
        }
        sliderFragment?.selectMapEntry(marker)

        val navigateButton: View = binding.ivButtonNavigate
        val isCurrentLocation = marker == currentLocationMarker
        if (navigateButton.visibility == View.VISIBLE) {
            // Navigation is toggled only while its button is visible, and stays disabled for the
            // current location marker.
            navigateButton.isEnabled = !isCurrentLocation
        }
        val customToolbar = toolbar!!
        customToolbar.setMenuItemEnabled(R.id.action_done, true)
        // focusedMarker was just set, so this depends on mapReady alone.
        updateSendButtons(mapReady && focusedMarker != null)

        val viewModel = getViewModel()
        val position = marker.getPosition()
        val markerType = viewModel.resolveMarkerType(title, position)
        val viewModel1 = getViewModel()
        val place = LocationUtils.getPlaceFromMarker(marker)
        viewModel1.onFocusedMarkerChanged(title, place, markerType)
    }

    fun clearDroppedPin(clearState: Boolean) {
        // Does nothing when hasLocationMode(4, 3) holds. Otherwise the focused marker is removed
        // unless it is the current location, and so is the dropped pin. With clearState, the saved
        // pin, the selection and the saved prediction are also dropped, and freshly built markers
        // are posted.
        if (params.hasLocationMode(4, 3)) {
            return
        }
        var marker = focusedMarker
        if (marker != null) {
            // The current location marker is never removed.
            if (marker == currentLocationMarker) {
                marker = null
            }
            marker?.remove()
        }
        droppedPinMarker?.remove()
        droppedPinMarker = null
        if (clearState) {
            val viewModel = getViewModel()
            viewModel.savedState.set<Any>("DROPPED_PIN_ENTRY_KEY", null)
            viewModel.selectedEntry.postValue(null)
            viewModel.savedState.set<Any>("SEARCH_PREDICTION_KEY", null)
            viewModel.mapMarkers.postValue(viewModel.buildMapMarkers())
        }
    }

    fun cancelSearchRequests(resetState: Boolean) {
        val viewModel = getViewModel()
        val request = viewModel.searchJob
        // A null job means no prediction request is running.
        if (request == null) {
            UiLog.debug("LocationViewModel", "cancelSearchRequests.let",
                "Could not cancel Search Prediction requests. Already received.")
        } else {
            request.cancel(true)
            UiLog.debug("LocationViewModel", "cancelSearchRequests.let.also", "Canceled Search Prediction requests.")
        }
        // The saved term is always reset to empty. resetState returns to search state 1, which
        // onSearchQueryChanged uses when the query is emptied.
        viewModel.savedState.set("SEARCH_TERM_KEY", "")
        if (resetState) {
            viewModel.setSearchState(1)
        }
    }

    override fun setDragHolder(holder: ChatHost?) {
        // A null holder or the same holder changes nothing. A new holder shows the touch
        // interceptor unless it is in state 3, then rebuilds the toolbar, which now comes from the
        // host.
        if (holder != null && holder != draggableContent) {
            UiLog.debug(logTag, "setDraggableContentHolder", "Updating draggable content holder and related UI.")
            draggableContent = holder
            setDraggableBackgroundVisible((holder as AttachmentMenu).state != 3)
            setupToolbar(params)
        }
    }

    override fun applyChatTheme(chatTheme: ChatTheme) {
        val useLightTheme = AttributeManager.INSTANCE.getBooleanAttribute(R.attr.useLightTheme)
        // The theme is stored in params so later reads use it. Dark themes also color the status
        // bar.
        params.chatTheme = chatTheme
        toolbar?.setChatTheme(chatTheme, useLightTheme)
        if (!useLightTheme) {
            val activity = activity!!
            FragmentUtils.setStatusBarColor(activity, chatTheme.primaryColor)
        }
        // Without a map only the no-map update button is themed, and the method stops there.
        if (!isMapReadyOrLoading()) {
            val updateButton = binding.locationNoMapAvailable.btnUpdate
            val context = requireContext()
            updateButton.setBackgroundColor(chatTheme.resolveColorStateList(context,
                R.attr.buttonPrimaryColorSelector))
            return
        }
        val tintList = chatTheme.customColorStateList
        ImageViewCompat.setImageTintList(binding.ivButtonLayers, tintList)
        ImageViewCompat.setImageTintList(binding.ivButtonNavigate, tintList)
        ImageViewCompat.setImageTintList(binding.ivButtonCurrentLocation, tintList)
        val indeterminateDrawable: Drawable? = binding.pbLocationLoading.indeterminateDrawable
        indeterminateDrawable?.setColorFilter(chatTheme.colorFilter)

        val fragment = sliderFragment
        // The slider is retinted only while its fragment is alive.
        if (fragment != null && FragmentUtils.isFragmentAlive(fragment)) {
            val colors = chatTheme.customColorStateList
            val adapter = fragment.mAdapter!!
            adapter.mTintList = colors
            // Rebinds every entry with the tint payload (1).
            adapter.notifyItemRangeChangedSafely(adapter.mItems.size, 1 as Any)
        }
    }

    fun hasDraggableContent(): Boolean = draggableContent != null

    /**
     * Requires a host, or the !! throws; callers check hasDraggableContent first.
     */
    fun isDraggableNotExpanded(): Boolean = (draggableContent!! as AttachmentMenu).state != 3

    fun moveCamera(position: LatLng, zoom: Float, animate: Boolean) {
        // Requires the map, or the !! throws.
        val map = googleMap!!
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(position, zoom)
        if (animate) {
            map.animateCamera(cameraUpdate)
        } else {
            map.moveCamera(cameraUpdate)
        }
    }

    fun openLocationSettings() {
        val intent = Intent("android.settings.LOCATION_SOURCE_SETTINGS")
        // If no app handles the settings intent, a warning and a toast follow.
        if (!AppUtils.safeStartActivity(this, intent)) {
            UiLog.warn(logTag, "openLocationSettings", "No application to handle intent. $intent")
            AppUtils.showToast(R.string.action_cant_be_started, 0, activity)
        }
    }

    fun setMapButtonsContainerVisibility(visible: Boolean, forceUpdate: Boolean) {
        // INVISIBLE rather than GONE keeps the container's place in the layout. Margins are
        // recalculated when it is shown or when forceUpdate is set.
        binding.rlButtonsContainer.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        UiLog.debug(logTag, "setMapButtonsContainerVisibility",
            (if (visible) "Showing" else "Hiding") + " map buttons container")

        if (visible || forceUpdate) {
            updateMapButtonsPaddingBottom()
        }
    }

    fun setupButton(btn: View, isVisible: Boolean, isEnabled: Boolean) {
        btn.visibility = if (isVisible) View.VISIBLE else View.GONE
        btn.isEnabled = isEnabled
        // Every button gets this fragment as click listener, and onClick tells them apart by view
        // id.
        btn.setOnClickListener(this)
    }

    @SuppressLint("WMC.MethodName")
    fun setMapUnavailableUi(hide: Boolean) {
        // With hide true, only the overlay and its click listener are removed. With hide false the
        // overlay is shown with a working update button, and the panel, touch interceptor and FAB
        // are hidden while dragging is locked, since these need a map.
        if (hide) {
            val noMapBinding = binding.locationNoMapAvailable
            noMapBinding.root.visibility = View.GONE
            noMapBinding.btnUpdate.setOnClickListener(null)
            return
        }
        UiLog.debug(logTag, "setMapNotAvailableUi", "Google Play services not available.")
        val noMapBinding = binding.locationNoMapAvailable
        noMapBinding.root.visibility = View.VISIBLE
        noMapBinding.btnUpdate.setOnClickListener(MultiActionClickListener(this, 5))
        setSlidingPanelVisibility(false)
        binding.svTouchInterceptor.visibility = View.GONE
        (draggableContent as AttachmentMenu?)?.dragLocked = true
        binding.fabShareSend.hide()
    }

    fun setSearchResults(list: List<Marker>) {
        // Replaced wholesale, so earlier result markers are no longer matched on entry clicks.
        searchPredictions.clear()
        searchPredictions.addAll(list)
    }

    /**
     * The search results container, which setLocationListVisibility(false) hides with the list when
     * the search UI closes; the search states that show results (1, 3, 4) show it again.
     */
    fun setCurrentLocationButtonsVisible(visible: Boolean) {
        binding.flLocationSearchResultsContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setLocationListVisibility(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        // The container and the list share one visibility.
        binding.flLocationSearchResultsContainer.visibility = visibility
        binding.lvLocationSearchResult.visibility = visibility
    }

    fun setSlidingPanelVisibility(visible: Boolean) {
        // INVISIBLE keeps the slider's space in the layout.
        binding.locationPickerSlider.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        UiLog.debug(logTag, "setSlidingPanelVisibility", (if (visible) "Showing" else "Hiding") + " sliding panel")
    }

    fun calculateBottomPadding(forGoogleMapTrademark: Boolean): Int {
        var padding = 0
        // Example: a visible 120 px button container, a visible 300 px slider and a 16 px margin
        // give 120 + 300 + 16 = 436 with the trademark flag and 316 without it. A hidden slider
        // without the flag gives just 16.
        if (forGoogleMapTrademark && ViewVisibility.isVisible(binding.rlButtonsContainer)) {
            padding = binding.rlButtonsContainer.height
        }

        // Is panel visible?
        padding += if (ViewVisibility.isVisible(binding.locationPickerSlider)) {
            binding.locationPickerSlider.currentHeight + bottomMarginLazy.value
        } else {
            bottomMarginLazy.value
        }

        return padding
    }

    fun updateMapButtonsPaddingBottom() {
        // The button container's bottom margin clears the slider. The map's bottom padding, which
        // also moves the map's logo and controls, clears the buttons as well, and its top padding
        // clears the action bar height.
        val layoutParams = binding.rlButtonsContainer.layoutParams
        val newPadding = calculateBottomPadding(false)
        (layoutParams as RelativeLayout.LayoutParams).bottomMargin = newPadding
        UiLog.debug(logTag, "updateMapButtonsPaddingBottom.apply", "Map Buttons PaddingBottom=[$newPadding]")
        binding.rlButtonsContainer.layoutParams = layoutParams

        val map = googleMap
        if (map != null) {
            val paddingBottom = calculateBottomPadding(true)
            UiLog.debug(logTag, "updateMapTrademarkBottom.let", "Map Trademark PaddingBottom=[$paddingBottom]")
            val actionBarHeight = AttributeManager.INSTANCE.getResourceId(android.R.attr.actionBarSize)
            val paddingTop = resources.getDimensionPixelSize(actionBarHeight)
            try {
                map.setPadding(0, paddingTop, 0, paddingBottom)
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }
    }

    fun getSafeGoogleMap(): GoogleMap? {
        val map = googleMap
        // A missing map is only logged, and callers handle the null result.
        if (map == null) {
            UiLog.debug(logTag, "getSafeGoogleMap", "Map isn't available, returning.")
        }
        return map
    }

    /**
     * True once a map has been requested: mapLoading covers the wait, and mapReady stays true
     * afterwards.
     */
    fun isMapReadyOrLoading() = mapLoading || mapReady

    override fun onSearchQueryChanged(searchChunk: String?) {
        // Non-empty text starts a search with false as the second argument, unlike the restored
        // state 3, which passes true. Empty or null text cancels requests and resets the search to
        // state 1.
        if (!TextUtils.isEmpty(searchChunk)) {
            getViewModel().search(searchChunk!!, false)
        } else {
            cancelSearchRequests(true)
        }
    }
}

/**
 * Animator listener for showing or hiding the sliding panel. Showing acts when the animation
 * starts and hiding when it ends, and both skip their work once the fragment is no longer alive.
 */
class PanelAnimationListener(
    private val fragment: LocationFragment,
    private val show: Boolean
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        if (show && FragmentUtils.isFragmentAlive(fragment)) {
            // The slider shows only if location is available and it has entries. The buttons are
            // shown with margins recalculated, and the send controls follow map readiness and
            // focus.
            fragment.setSlidingPanelVisibility(fragment.isLocationAvailable(true))
            fragment.setMapButtonsContainerVisibility(true, true)
            fragment.updateSendButtons(fragment.mapReady && fragment.focusedMarker != null)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!show && FragmentUtils.isFragmentAlive(fragment)) {
            fragment.setSlidingPanelVisibility(false)
            fragment.setMapButtonsContainerVisibility(false, true)
            // After hiding, focus falls back to the current location marker, or else to the
            // dropped pin, at zoom 15. The dropped pin is cleared only when the current location
            // is the one chosen.
            val marker: Marker? = when {
                fragment.currentLocationMarker != null -> fragment.currentLocationMarker
                fragment.droppedPinMarker != null -> fragment.droppedPinMarker
                else -> null
            }
            if (marker == null) {
                UiLog.warn(fragment.logTag, "focusOnLastExistentMarker", "Invalid marker to focus.")
            } else {
                fragment.focusMarker(marker, 15f, marker == fragment.currentLocationMarker)
            }
        }
    }
}
