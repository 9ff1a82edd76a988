/*
 * Keeps an editable draft of the user's own profile: name, mood, availability, location and avatar
 * picture. The draft is filled from the presence manager's own presence data, changed through
 * dialog, overlay-sheet and activity-result flows, and written back by savePresenceData. Location
 * fixes, geocoded addresses, permission answers and image loads all arrive asynchronously. Each
 * one feeds setLocationAddress, loadCoverPhoto or the shouldSave flags, after which the subclass's
 * refreshSaveState decides whether saving is offered. Text watchers and listeners are attached in
 * onResume and detached in onPause. The draft survives recreation through onSaveInstanceState and
 * onActivityCreated, which drop it when the saved peer no longer matches the own presence.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.UiThread
import com.google.android.material.snackbar.Snackbar
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.analytics.AnalyticsManager
import com.lanretix.android.cmail.location.LocationManager
import com.lanretix.android.cmail.location.ui.LocationActivity
import com.lanretix.android.cmail.media.camera.CameraRecorderActivity
import com.lanretix.android.cmail.presence.PresenceManager
import com.lanretix.android.cmail.storage.StorageManager
import com.lanretix.android.cmail.store.ui.stickersstore.share.StoreShareFilteredActivity
import com.lanretix.android.cmail.utils.DeviceUtils
import com.lanretix.android.cmail.wizards.onboarding.cb.IOnboardingPage
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.Geolocation
import com.dortatra.wcl.PresenceData
import com.dortatra.wcl.URI
import com.dortatra.wcl.URIUtils
import com.dortatra.wcl.sdk.filestore.FileStorePath
import com.calmetra.wmc.uicomponents.font.FontEditText
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.Objects

/**
 * Base profile edit fragment
 */
abstract class ProfileEditFragment : ResultForwardingFragment(),
        CurrentLocationListener,
        KeyboardVisibilityListener,
        PermissionUtils.PermissionListener {

    /**
     * Store name
     */
    var contactName: String? = null

    /**
     * The presence manager that holds the user's own presence.
     */
    val presenceManager: PresenceManager
        get() = PresenceManager.getInstance()

    /**
     * Store photo path
     */
    var photoPath: String? = null

    /**
     * Store photo dimensions
     */
    var photoDimensions: AvatarSize? = null

    /**
     * Store avatar bitmap
     */
    var avatarBitmap: Bitmap? = null

    /**
     * Last peer if any
     */
    var lastPeer: URI? = null

    /**
     * Store session state view helper
     */
    lateinit var viewHelper: KeyboardMonitor

    /**
     * Flag if we should save presence data
     */
    var shouldSavePresenceData = false

    /**
     * Flag if we should save avatar
     */
    var shouldSaveAvatar = false

    /**
     * Set once the user picked a location, so the location from presence is no longer shown
     */
    var ignoreLocationUpdates = false

    /**
     * Store name edit
     */
    var nameEditText: EditText? = null

    /**
     * Store mood edit
     */
    var moodEditText: FontEditText? = null

    /**
     * Store name text changed listener
     */
    var nameTextWatcher: NameTextWatcher? = null

    /**
     * Store name wrapped text changed listener
     */
    var nameWatcherWrapper: DebouncedTextWatcher? = null

    /**
     * Store mood text changed listener
     */
    var moodTextWatcher: DebouncedTextWatcher? = null

    /**
     * Location fetcher
     */
    var locationFetcher: CurrentLocationFinder? = null

    /**
     * Current location text
     */
    var locationText: String? = null
        /**
         * Other classes can read locationText, but only setLocationText (which also updates the
         * label) and resetPresenceFields change it. savePresenceData copies it into the saved
         * geolocation as its readable text, using an empty string when it is null.
         */
        private set

    /**
     * Current status (0 available, 1 busy, 2 not specified)
     */
    var availability = 2

    /**
     * Current geolocation
     */
    var geolocation = Geolocation()

    /**
     * @return false
     */
    fun shouldShowLocationHint(): Boolean = false

    /**
     * Called upon receiving asynchronous permission response.
     */
    final override fun onPermissionResults(grantedPermissionMap: HashMap<String, Boolean>) {
        // An empty map holds no decision for any permission, so nothing is forwarded.
        if (grantedPermissionMap.isEmpty()) {
            return
        }
        // Hands the map of permission name to granted flag, together with this fragment, to
        // PermissionUtils for delivery.
        PermissionUtils.deliverPermissionResult(grantedPermissionMap, this)
    }

    /**
     * {@inheritDoc}
     */
    final override fun onPermissionsRequested() {
        // Not used
    }

    /**
     * {@inheritDoc}
     */
    final override fun isDialogDismissConsumed(action: String): Boolean {
        // Only dismissal of the photo-source sheet is reported as consumed; every other dialog
        // dismissal returns false.
        return "com.lanretix.android.cmail.OVERLAY_ID_SHEET_SELECT_PHOTO" == action
    }

    /**
     * {@inheritDoc}
     */
    override fun handleDialogAction(action: String, result: String, data: TypedBundle): Boolean {
        // Dispatches on the dialog id and then on the chosen result. A matched pair returns true;
        // a pair that is not matched, or a branch whose inner check fails, falls out of the when
        // and reaches the base class below.
        when (action) {
            "com.lanretix.android.cmail.CHAT_FILE_DOWNLOADING_IN_PROGRESS",
            "com.lanretix.android.cmail.CHAT_DOWNLOAD_FILE_CONFIRMATION" -> if (FileOperationHelper.processOnDialogResult(action, result, data)) {
                // File download dialogs are handled by FileOperationHelper. When it reports false,
                // the action still goes on to the base class.
                return true
            }

            "com.lanretix.android.cmail.LOCATION_IS_NOT_ENABLE",
            "com.lanretix.android.cmail.LOCATION_IMPROVE_PROVIDER" -> if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == result) {
                // Both location dialogs share this handling: the positive button opens the system
                // location settings screen, and other buttons fall through to the base class.
                val locationIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                // When no activity resolves the settings intent, the failure is logged and a toast
                // is shown. The action is still reported as handled.
                if (!AppUtils.safeStartActivity(this, locationIntent)) {
                    UiLog.warn(logTag, "processOnDialogResult", "No application to handle intent. $locationIntent")
                    AppUtils.showToast(R.string.action_cant_be_started, 0, activity)
                }
                return true
            }

            "com.lanretix.android.cmail.MY_PROFILE_SELECT_STATUS" -> if ("com.lanretix.android.cmail.MY_PROFILE_AVAILABLE" == result) {
                // The bundle must carry the chosen option's view id as an Int. A missing value is
                // null and would fail the cast.
                val id = data.getSerializable("com.lanretix.android.cmail.VIEW_ID") as Int
                // Choosing available stores 0 in the draft. The status picker views are then
                // hidden, and the subclass re-evaluates the save button.
                availability = 0
                view!!.findViewById<View>(id)
                hideStatusViews()
                refreshSaveState()
                return true
            } else if ("com.lanretix.android.cmail.MY_PROFILE_BUSY" == result) {
                val id = data.getSerializable("com.lanretix.android.cmail.VIEW_ID") as Int
                // Choosing busy stores 1 and follows the same steps as the available branch.
                availability = 1
                view!!.findViewById<View>(id)
                hideStatusViews()
                refreshSaveState()
                return true
            }

            "com.lanretix.android.cmail.MY_PROFILE_SELECT_LOCATION" -> if ("com.lanretix.android.cmail.MY_PROFILE_LOCATION_CURRENT_CITY" == result) {
                // Finding the current city needs either fine or coarse location. Permission is
                // requested only when neither one is granted yet.
                val permissions = arrayOf("android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION")
                if (!PermissionUtils.areAllPermissionsGranted("android.permission.ACCESS_FINE_LOCATION")
                        && !PermissionUtils.areAllPermissionsGranted("android.permission.ACCESS_COARSE_LOCATION")) {
                    // Request code 56 is also used by onPermissionRequired. The callback object
                    // runs later, when the user answers, and is given the fragment to act on.
                    PermissionUtils.requestPermissionsForCallback(56,
                            requireActivity(),
                            object : SettingsFlagReader(this, *permissions) {
                                override fun applyFlags(permissionResultMap: Map<String, Boolean>,
                                                      fragment: ResultForwardingFragment) {
                                    var granted = false
                                    // The fine result is read first, and the coarse result only
                                    // when fine was denied. The !! means a result map lacking
                                    // either consulted key throws.
                                    if (permissionResultMap["android.permission.ACCESS_FINE_LOCATION"]!!) {
                                        // ACCESS_FINE_LOCATION permission has been granted
                                        granted = true
                                    } else if (permissionResultMap["android.permission.ACCESS_COARSE_LOCATION"]!!) {
                                        // ACCESS_COARSE_LOCATION permission has been granted
                                        granted = true
                                    }
                                    if (!granted) {
                                        UiLog.debug(logTag, "processOnDialogResult.onPermissionRequestResult", "permission not granted or not the requested by this")
                                        return
                                    }
                                    // The fragment may have been destroyed while the system dialog
                                    // was showing, so work is done only on a fragment that is
                                    // still alive.
                                    if (!FragmentUtils.isFragmentAlive(fragment)) {
                                        return
                                    }

                                    // permission granted, go ahead and do the work that requires the permission
                                    val me = fragment as ProfileEditFragment
                                    // A new finder is built with the application context and
                                    // connected to the fragment, which implements
                                    // CurrentLocationListener. onCurrentLocationUpdated and the
                                    // other listener methods below receive its outcome.
                                    me.locationFetcher = CurrentLocationFinder(COMLibApp.getContext())
                                    me.locationFetcher?.connect(me)
                                }
                            },
                            *permissions)
                    // Returns at once; the actual lookup starts only inside the callback, after
                    // permission is granted.
                    return true
                }
                // With permission already held, the lookup starts right away. Each call replaces
                // locationFetcher with a new finder, and onPause disconnects whichever finder is
                // current.
                locationFetcher = CurrentLocationFinder(COMLibApp.getContext())
                locationFetcher?.connect(this)
                return true
            } else if ("com.lanretix.android.cmail.MY_PROFILE_LOCATION_CHOOSE_CITY_ON_MAP" == result) {
                // Picking a place on the map uses the same permission gate. The picker then
                // returns its coordinates under request code 14 in onActivityResult.
                val permissions = arrayOf("android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION")
                if (!PermissionUtils.areAllPermissionsGranted("android.permission.ACCESS_FINE_LOCATION")
                        && !PermissionUtils.areAllPermissionsGranted("android.permission.ACCESS_COARSE_LOCATION")) {
                    PermissionUtils.requestPermissionsForCallback(56,
                            requireActivity(),
                            object : SettingsFlagReader(this, *permissions) {
                                override fun applyFlags(permissionResultMap: Map<String, Boolean>,
                                                      fragment: ResultForwardingFragment) {
                                    var granted = false
                                    if (permissionResultMap["android.permission.ACCESS_FINE_LOCATION"]!!) {
                                        // ACCESS_FINE_LOCATION permission has been granted
                                        granted = true
                                    } else if (permissionResultMap["android.permission.ACCESS_COARSE_LOCATION"]!!) {
                                        // ACCESS_COARSE_LOCATION permission has been granted
                                        granted = true
                                    }
                                    if (!granted) {
                                        UiLog.debug(logTag, "processOnDialogResult.onPermissionRequestResult", "permission not granted or not the requested by this")
                                        return
                                    }
                                    if (!FragmentUtils.isFragmentAlive(fragment)) {
                                        return
                                    }

                                    // permission granted, go ahead and do the work that requires the permission
                                    openLocationPicker(fragment)
                                }
                            },
                            *permissions)
                    return true
                }
                openLocationPicker(this)
                return true
            } else if (result == "com.lanretix.android.cmail.MY_PROFILE_LOCATION_NONE") {
                // Choosing no location sets ignoreLocationUpdates, so bindLocationView keeps the
                // cleared draft instead of showing the presence location again. A default
                // Geolocation becomes the draft.
                ignoreLocationUpdates = true
                setLocationAddress(Geolocation())
                return true
            }
        }
        // Any action or result not matched above is left to the base class.
        return super.handleDialogAction(action, result, data)
    }

    /**
     * {@inheritDoc}
     */
    final override fun handleOverlayAction(action: String, result: String, data: TypedBundle): Boolean {
        // Each handled photo source reports itself through trackPictureSource and returns true.
        if (action == "com.lanretix.android.cmail.OVERLAY_ID_SHEET_SELECT_PHOTO") {
            if ("com.lanretix.android.cmail.CAMERA" == result) {
                val requestedPermissions = arrayOf("android.permission.CAMERA")
                // Camera permission is requested with code 58. On a grant, the callback launches
                // the camera from the fragment it receives, provided that fragment is still alive.
                if (!PermissionUtils.areAllPermissionsGranted("android.permission.CAMERA")) {
                    PermissionUtils.requestPermissionsForCallback(58, requireActivity(),
                            object : SettingsFlagReader(this, *requestedPermissions) {
                                override fun applyFlags(permissionResultMap: Map<String, Boolean>, fragment: ResultForwardingFragment) {
                                    // The !! means a result map without the camera entry throws.
                                    if (!permissionResultMap["android.permission.CAMERA"]!!) {
                                        UiLog.debug(logTag, "processOnOverlayResult.onPermissionRequestResult", "permission not granted or not the requested by this")
                                        return
                                    }
                                    if (!FragmentUtils.isFragmentAlive(fragment)) {
                                        return
                                    }

                                    launchCameraForPhoto(fragment)
                                }
                            },
                            *requestedPermissions)
                    // The picture source is tracked as soon as permission is requested, before the
                    // user answers.
                    trackPictureSource(result, "")
                    return true
                }
                launchCameraForPhoto(this)
                trackPictureSource(result, "")
                return true
            } else if ("com.lanretix.android.cmail.GALLERY" == result) {
                // The gallery picker's answer comes back as request code 24, which
                // onActivityResult handles.
                val intent = IntentCreator.createImageFilePickerIntent()
                startActivityForResult(intent, 24)
                trackPictureSource(result, "")
                return true
            } else if ("com.lanretix.android.cmail.SELFIE_STICKER" == result) {
                // Launch selfie stickers store
                val ctx = activity
                // The sticker store is shown as a dialog on tablets and is opened with store
                // filter 2. Subclasses add their own extras through prepareStoreIntent before
                // launch, and the chosen sticker returns under code 20.
                val intent = Intent(ctx, StoreShareFilteredActivity::class.java).apply {
                    putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet())
                    putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_STORE_FILTER", 2)
                    prepareStoreIntent(this)
                }
                startActivityForResult(intent, 20)
                trackPictureSource(result, "")
                return true
            } else if ("com.lanretix.android.cmail.ASSET" == result) {
                // A preloaded asset's path comes from the bundle and must be a String. Both flags
                // are set before loading, so the asset counts as a picture change when
                // collectChangedEvents and savePresenceData run.
                val assetPath = data.getSerializable("com.lanretix.android.cmail.ASSET_PATH") as String
                shouldSaveAvatar = true
                shouldSavePresenceData = true
                loadCoverPhoto(assetPath)
                // Only the last path segment of the asset is reported; see trackPictureSource.
                trackPictureSource(result, assetPath)
                return true
            } else if ("com.lanretix.android.cmail.NONE" == result) {
                // Prepare UI
                photoPath = null
                // Clearing the picture empties the draft path, its dimensions and the bitmap.
                // savePresenceData later turns the null bitmap into an empty picture path.
                photoDimensions = null
                avatarBitmap = null
                // Wizard navigation is updated first. showDefaultPhoto is then posted to the UI
                // thread to redraw the now empty avatar.
                updateParentPagerState()
                runOnUiThread(Runnable { showDefaultPhoto() })
                // Removing the picture is itself a change, so both flags are set. This keeps
                // hasUnsavedChanges and collectChangedEvents reporting it.
                shouldSaveAvatar = true
                shouldSavePresenceData = true
                refreshSaveState()
                trackPictureSource(result, "")
                return true
            }
        }
        // Other overlays and other photo-sheet results go to the base class.
        return super.handleOverlayAction(action, result, data)
    }

    /**
     * Put camera crop extras, to be implemented by the extending class
     */
    open fun putCameraCropExtras(cameraIntent: Intent) {
        // By default the camera screen is asked to crop the captured image, and the FAB background
        // is taken from the current theme. Overriding classes can change or drop these extras;
        // launchCameraForPhoto applies them last.
        cameraIntent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_CAMERA_CROP_IMAGE", true)
        cameraIntent.putExtra("com.lanretix.android.cmail.intent.extra.FAB_BACKGROUND",
                AttributeManager.INSTANCE.getResourceId(R.attr.fabSelectBackgroundColor))
    }

    /**
     * Put toolbar icon.
     */
    open fun putToolbarIconExtra(intent: Intent) {
        // Adds the theme's done icon as the toolbar icon. openLocationPicker calls this after its
        // own extras, so an override can replace it.
        intent.putExtra("com.lanretix.android.cmail.intent.extra.TOOLBAR_ICON_RESOURCE",
                AttributeManager.INSTANCE.getResourceId(R.attr.actionBarDoneIcon))
    }

    /**
     * Prepare camera crop activity intent
     *
     * @param intent crop intent
     */
    open fun prepareCropIntent(intent: Intent) {
    }

    /**
     * Prepare stickers store activity intent
     *
     * @param intent store intent
     */
    open fun prepareStoreIntent(intent: Intent) {
    }

    /**
     * Delete old photo
     */
    fun deleteOldPhoto() {
        // With no draft photo path there is nothing to delete.
        if (TextUtils.isEmpty(photoPath)) {
            return
        }
        val file = File(photoPath!!)
        // Only files inside the misc cache directory are removed. For any other path, both the
        // file and photoPath are left as they are.
        if (file.path.contains((StorageManager.getInstance() as StoragePaths).getMiscCachePath())) {
            val fileName = file.name
            // Cached files whose name contains presence_profile_photo are kept, and photoPath
            // stays set.
            if (fileName.contains("presence_profile_photo")) {
                return
            }
            // The result of delete is not checked; photoPath is cleared either way.
            file.delete()
            photoPath = null
        }
    }

    /**
     * {@inheritDoc}
     */
    @UiThread
    final override fun onNoLocationProvider() {
        // With no usable provider, the location-disabled dialog is shown for this fragment.
        LocationUtils.showLocationDisabledDialog(this)
    }

    /**
     * {@inheritDoc}
     */
    @UiThread
    final override fun onCurrentLocationUpdated(location: Location) {
        // A single fix is enough, so the finder is disconnected on the first update.
        if (locationFetcher != null) {
            locationFetcher?.disconnect()
        }

        // Marks the location as chosen by the user, so bindLocationView stops replacing it with
        // the presence location.
        ignoreLocationUpdates = true
        // The accuracy float is widened to a double and goes through the same missing-value check
        // used for picker results.
        setLocationFromCoordinates(location.latitude, location.longitude, location.accuracy.toDouble())
    }

    /**
     * Collect changed events associated to the profile data presented
     *
     * @param selfPresence presence data associated to the profile
     * @return collected changes as names
     */
    open fun collectChangedEvents(selfPresence: PresenceData?): ArrayList<String> {
        // Builds the analytics event names for every part of the draft that differs from the given
        // presence. savePresenceData reports each name before it copies the draft over, because
        // after the copy nothing would differ.
        val changedEvents = ArrayList<String>()
        // The picture event is added only when both flags are set, which every picture flow in
        // this fragment does together.
        if (shouldSaveAvatar && shouldSavePresenceData) {
            changedEvents.add("EVENT_MY_PROFILE_PICTURE_CHANGED")
        }
        // The name counts as changed when there is no presence, when presence has no name, or when
        // the trimmed draft name is not equal to it. A null draft name with a non-null presence
        // name is also a change.
        if (selfPresence != null) {
            if (selfPresence.name != null) {
                val currentContactName = if (contactName != null) DisplayUtils.trimWhitespace(contactName!!) else null
                if (!selfPresence.name.equals(currentContactName)) {
                    changedEvents.add("EVENT_MY_PROFILE_DISPLAY_NAME_CHANGED")
                }
            } else {
                changedEvents.add("EVENT_MY_PROFILE_DISPLAY_NAME_CHANGED")
            }
        } else {
            changedEvents.add("EVENT_MY_PROFILE_DISPLAY_NAME_CHANGED")
        }
        // With presence, the moods are compared null-safely with TextUtils.equals. Without
        // presence, the mood counts as changed only when the trimmed draft is non-empty. A missing
        // mood field gives a null draft mood.
        val mood = if (moodEditText != null) DisplayUtils.trimWhitespace(moodEditText!!.text) else null
        if (!if (selfPresence != null) TextUtils.equals(selfPresence.mood, mood) else TextUtils.isEmpty(mood)) {
            changedEvents.add("EVENT_MY_PROFILE_MOOD_CHANGED")
        }
        // See hasLocationChanged for the exact comparison.
        if (hasLocationChanged(selfPresence)) {
            changedEvents.add("EVENT_MY_PROFILE_LOCATION_CHANGED")
        }
        return changedEvents
    }

    /**
     * Compare current geolocation against the actual stored geolocation
     */
    fun hasLocationChanged(selfPresence: PresenceData?): Boolean {
        // Without presence, the location has changed exactly when the draft is valid. With
        // presence, latitude, longitude and precision are compared exactly as doubles, and the
        // readable text is ignored. For example, presence (1.0, 2.0, 30.0) against draft (1.0,
        // 2.0, 25.0) gives true.
        return if (selfPresence == null) {
            geolocation.isValid
        } else {
            val actualGeolocation = selfPresence.location
            actualGeolocation.latitude != geolocation.latitude
                    || actualGeolocation.longitude != geolocation.longitude
                    || actualGeolocation.precision != geolocation.precision
        }
    }

    /**
     * update value for profile edit
     */
    open fun afterTextChanged(editable: Editable?) {
        // Text edits only trigger a save-state refresh; subclasses can override this to read the
        // text first.
        refreshSaveState()
    }

    /**
     * Launch camera utilities
     *
     * @param fragment fragment
     */
    fun launchCameraForPhoto(fragment: ResultForwardingFragment) {
        // The camera activity is started from the given fragment, so its result reaches that
        // fragment's onActivityResult under code 23. That fragment may be the one passed to a
        // permission callback.
        val ctx = fragment.activity
        val cameraMenuFabIcon = AttributeManager.INSTANCE.getResourceId(R.attr.fabSelectIcon)
        val cameraIntent = Intent(ctx, CameraRecorderActivity::class.java)
                .apply {
                    putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_CAMERA_TYPE",
                            "com.lanretix.android.cmail.intent.extra.CAMERA_PICTURE")
                    putExtra("com.lanretix.android.cmail.intent.extra.CAMERA_PICTURE_FRONT_CAMERA", true)
                    // A theme attribute that resolves to 0 means no icon, so the FAB extra is left
                    // out.
                    if (cameraMenuFabIcon != 0) {
                        putExtra("com.lanretix.android.cmail.intent.extra.FAB_RESOURCE", cameraMenuFabIcon)
                    }
                    // Subclass crop extras are applied last and can override the extras set above.
                    putCameraCropExtras(this)
                }

        fragment.startActivityForResult(cameraIntent, 23)
    }

    /**
     * Update the state of all the pages from the parent
     */
    fun updateParentPagerState() {
        // Inside the onboarding wizard, the subclass must implement IOnboardingPage, or the
        // unchecked cast throws. The page is finished before the wizard refreshes its navigation.
        if (parentFragment is OnboardingWizardFragment) {
            // Shown from the Onboarding wizard
            (this as IOnboardingPage).finishPage()
            (parentFragment as OnboardingWizardFragment).updateNavigation()
        } else if (parentFragment is WhatsNewFragment) {
            // Shown from the "What's new" wizard
            val whatsNewFragment = parentFragment as WhatsNewFragment
            // Swiping is allowed only when the current page is skippable.
            val currentPage = whatsNewFragment.getPage(whatsNewFragment.currentPage)
            whatsNewFragment.viewPager.setAllowSwipe(currentPage.isSkippable)
            // the "Start now" button is enabled only when every page allows it
            for (index in 0 until whatsNewFragment.pagerAdapter.pages.size) {
                if (!whatsNewFragment.getPage(index).isSkippable) {
                    whatsNewFragment.startNowButton.isEnabled = false
                    return
                }
            }
            // Reached only when no page was found non-skippable, which includes an empty page
            // list. With any other parent fragment, nothing is changed.
            whatsNewFragment.startNowButton.isEnabled = true
        }
    }

    /**
     * {@inheritDoc}
     */
    override fun onKeyboardHidden() {
    }

    /**
     * Launch location picker
     *
     * @param fragment fragment
     */
    fun openLocationPicker(fragment: ResultForwardingFragment) {
        // Opens the location picker with mode 0, chat type 0, the theme's done icon and the
        // default chat theme. It is shown as a dialog on tablets, and the chosen coordinates come
        // back under request code 14.
        val ctx = fragment.activity
        val locationIntent = Intent(ctx, LocationActivity::class.java)
        val params = LocationParams.Builder().apply {
            locationMode = 0
            chatType = 0
            sendToolbarIcon = AttributeManager.INSTANCE.getResourceId(R.attr.actionBarDoneIcon)
            chatTheme = ChatThemeManager.getDefaultChatTheme()
        }.build()
        locationIntent.putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet())
        locationIntent.putExtra("DISPLAY_EXTRA", params)
        putToolbarIconExtra(locationIntent)
        fragment.startActivityForResult(locationIntent, 14)
    }

    /**
     * {@inheritDoc}
     */
    @UiThread
    final override fun onPermissionRequired() {
        // Asks for both location permissions under code 56, as handleDialogAction does, but with
        // no callback object attached.
        val requestedPermissions = arrayOf("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION")
        UiLog.debug(logTag, "onPermissionRequired", "")
        PermissionUtils.requestPermissionsFromList(requireActivity(),
                requestedPermissions,
                56)
    }

    /**
     * Refresh presence data
     *
     * @param data presence data to refresh
     */
    open fun refreshPresenceData(data: PresenceData) {
        // Returns early when no peer has been remembered, or when URIUtils.compare matches the
        // incoming peer to the remembered one. Only presence for a different peer replaces
        // lastPeer and wipes the draft.
        if (lastPeer == null || URIUtils.compare(data.peer, lastPeer)) {
            UiLog.debug(logTag, "refreshPresenceData", "Ignoring ${DebugStrings.presenceDataToString(data)} | ${Objects.toString(lastPeer)}")
            return
        }
        UiLog.debug(logTag, "refreshPresenceData", "Updating ${DebugStrings.presenceDataToString(data)} | ${Objects.toString(lastPeer)}")
        // The new peer is stored before the reset, so a repeated notification for it is ignored.
        lastPeer = data.peer
        resetPresenceFields(data)
    }

    /**
     * Reset presence fields
     */
    open fun resetPresenceFields(data: PresenceData) {
        // Clears the name, picture, location and both pending flags. Availability, mood and
        // photoDimensions are not touched. The data argument is unused here but available to
        // overriding classes.
        contactName = null
        avatarBitmap = null
        photoPath = null
        geolocation = Geolocation()
        shouldSavePresenceData = false
        shouldSaveAvatar = false
        ignoreLocationUpdates = false
        locationText = null
    }

    /**
     * {@inheritDoc}
     */
    @UiThread
    final override fun onAcquireLocationFailed() {
        // Needs the fragment's view to exist, or the !! throws.
        Snackbar.make(view!!, R.string.location_unable_acquire_address, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * {@inheritDoc}
     */
    @UiThread
    final override fun onImproveLocationAccuracy() {
        // Shows the dialog asking the user to improve location accuracy.
        LocationUtils.showImproveAccuracyDialog(this)
    }

    /**
     * Save profile data
     *
     * @param forcePicture save the picture even if it was not changed
     */
    fun savePresenceData(extraData: AdditionalPresenceData?, forcePicture: Boolean) {
        // Requires the presence manager to be the PresenceManagerImpl and its own presence data to
        // exist; otherwise the cast or the !! throws. Change events are collected and reported
        // before the draft is copied into this object.
        val selfPresence = (PresenceManager.getInstance() as PresenceManagerImpl).myPresenceData!!
        val changedEvents = collectChangedEvents(selfPresence)
        for (changedEvent in changedEvents) {
            AdjustManager.reportEvent(changedEvent)
        }
        val currentContactName = if (contactName != null) DisplayUtils.trimWhitespace(contactName!!) else null
        // The name is always overwritten with the trimmed draft, or with null when no name was
        // entered.
        selfPresence.setName(currentContactName)
        if (!shouldSaveAvatar && !forcePicture) {
            // With no picture change and no forcePicture, the existing picture is set again
            // unchanged.
            selfPresence.setPicture(selfPresence.picture)
        } else {
            val bitmap = avatarBitmap
            // Remember the path of the currently saved picture
            if (selfPresence.id != 0) {
                val picture = selfPresence.picture
                if (picture == null) {
                    UiLog.debug("OwnPresenceHelper", "saveLastProfilePicturePath",
                            "Picture file store path is null!")
                    ProfilePhotoStore.saveLastPhotoPath("")
                } else {
                    ProfilePhotoStore.saveLastPhotoPath(picture.path)
                }
            }
            // No bitmap means an empty FileStorePath, which is how a removed picture is saved.
            val avatarPath = if (bitmap == null) {
                FileStorePath("")
            } else {
                var resizedProfilePicture: Bitmap? = null
                try {
                    // The bitmap is cropped to a square, then scaled without filtering when either
                    // side exceeds 240. A 480x480 square becomes 240x240, while a 200x200 square
                    // is kept.
                    resizedProfilePicture = bitmap
                            .let { BitmapUtils.cropToSquare(it) }
                    if (resizedProfilePicture!!.width > 240 ||
                            resizedProfilePicture.height > 240) {
                        resizedProfilePicture = Bitmap.createScaledBitmap(resizedProfilePicture,
                                240,
                                240, false)
                    }
                } catch (e: Exception) {
                    // A crop or scale failure is only logged, and saving continues with whatever
                    // resizedProfilePicture holds.
                    UiLog.error("BitmapUtils", "resizeBitmapToMaxSize",
                            "resizeProfilePhoto. Exception=" + e.toString())
                }
                // The file name is the current time in milliseconds plus the store's suffix, and
                // the MIME type is derived from that name.
                var fileName = System.currentTimeMillis().toString() + ProfilePhotoStore.fileSuffix
                if (TextUtils.isEmpty(fileName)) {
                    fileName = System.currentTimeMillis().toString() + ".tmp"
                }
                val mimeType = MediaTypeUtils.getMimeType(fileName)

                // create file descriptor for the resized photo
                val descriptor = FileInfo().apply {
                    this.fileName = fileName
                    this.mimeType = mimeType
                    purpose = 4
                    flags = 0
                }

                val fileManager = (FileLocatorHolder.getInstance() as FileManagerImpl)
                // The file manager hands out an id for the descriptor. An empty id means no file
                // could be obtained, and an empty picture path is saved instead.
                val fileId = fileManager.obtainFile(descriptor)
                if (fileId.isEmpty()) {
                    UiLog.warn("OwnPresenceHelper", "savePhoto",
                            "Failed to obtain file. fileInfo=$descriptor")
                    FileStorePath("")
                } else if (!BitmapUtils.storeBitmapToFileId(resizedProfilePicture!!,
                                fileId,
                                0,
                                100)) {
                    UiLog.warn("OwnPresenceHelper", "savePhoto",
                            "Failed to store bitmap. fileId=$fileId")
                    // When writing the bitmap fails, the id just obtained is unregistered, and an
                    // empty picture path is used.
                    fileManager.unregisterFile(fileId)
                    FileStorePath("")
                } else {
                    // get saved file
                    val savedFile = (FileLocatorHolder.getInstance() as FileManagerImpl).getFile(fileId)!!
                    UiLog.debug("OwnPresenceHelper", "savePhoto",
                            "Profile photo resized saved to: " + savedFile.path)
                    // set path to presence data
                    FileStorePath(savedFile.path, FileStorePath.View.ORIGINAL)
                }
            }
            selfPresence.setPicture(avatarPath)
        }
        // An unspecified availability is saved as available, and the draft field itself is updated
        // to 0 as well.
        if (availability == 2) {
            availability = 0
        }
        selfPresence.setAvailability(availability)
        // A valid draft location is saved as a new Geolocation that carries the readable text, or
        // an empty string when there is none. An invalid draft saves a default Geolocation.
        if (geolocation.isValid) {
            val readyLocation = Geolocation(geolocation.latitude,
                    geolocation.longitude,
                    geolocation.precision,
                    if (locationText != null) locationText!! else "")
            selfPresence.setLocation(readyLocation)
        } else {
            selfPresence.setLocation(Geolocation())
        }
        // The mood is saved trimmed, or as null when there is no mood field.
        selfPresence.setMood(if (moodEditText != null) DisplayUtils.trimWhitespace(moodEditText!!.text) else null)
        UiLog.debug(logTag, "saveProfileData", DebugStrings.presenceDataToString(selfPresence))
        PresenceManager
                .getInstance()
                .saveOwnPresenceData(selfPresence, extraData, null)
        // The flags are cleared only after the save call has been made. deleteOldPhoto then
        // removes a cached source image; the saved copy lives in the file store instead.
        shouldSavePresenceData = false
        shouldSaveAvatar = false
        deleteOldPhoto()
    }

    /**
     * Put the display name into the name field
     *
     * @param statusString display name
     */
    /** The text shown in the profile fields, with the country flag sequences mapped for display. */
    fun mapFlags(text: CharSequence): CharSequence = CountryFlagMapper.replaceMappedChars(text)

    /**
     * Shows the display name in the name field, which must exist, with flag sequences mapped for
     * display. The cursor moves to the end and the keyboard action becomes Done. contactName keeps
     * the unmapped string, and that is what gets saved.
     */
    fun setStatusText(statusString: String) {
        nameEditText!!.apply {
            setText(mapFlags(statusString))
            setSelection(text.length)
        }.imeOptions = EditorInfo.IME_ACTION_DONE
        contactName = statusString
    }

    /**
     * Show default photo
     */
    abstract fun showDefaultPhoto()

    /**
     * Refresh save button state based on unsaved changes
     */
    abstract fun refreshSaveState()

    /**
     * Initialize views
     */
    abstract fun initViews()

    /**
     * Get events names
     *
     * @return events names
     */
    abstract fun getEventNames(): ArrayList<OverlayTile>

    /**
     * Bind location view
     *
     * @param v          rootview
     * @param selfPresence presence data
     */
    fun bindLocationView(v: View, selfPresence: PresenceData?) {
        // The presence location is shown unless the user already picked one or there is no
        // presence; otherwise the draft geolocation is re-resolved. Both paths go through
        // setLocationAddress, which also replaces the draft with that location.
        if (selfPresence != null && !ignoreLocationUpdates) {
            setLocationAddress(selfPresence.location)
        } else {
            setLocationAddress(geolocation)
        }
        // location
        v.findViewById<View>(R.id.rl_location_container).setOnClickListener(SwitchClickListener(this, 0))
    }

    /**
     * Set location field
     *
     * @param latitude location latitude
     * @param longitude location longitude
     * @param precision location precision
     */
    fun setLocationFromCoordinates(latitude: Double, longitude: Double, precision: Double) {
        // 0x7fffffff as a double is the default that onActivityResult uses for a missing picker
        // extra. If any coordinate equals it, the location is cleared. For example, a missing
        // precision extra arrives as 2147483647.0 and yields a default Geolocation.
        if (latitude != 0x7fffffff.toDouble() && longitude != 0x7fffffff.toDouble() && precision != 0x7fffffff.toDouble()) {
            val location = Geolocation(latitude, longitude, precision)
            setLocationAddress(location)
        } else {
            val location = Geolocation()
            setLocationAddress(location)
        }
    }

    /**
     * Set location address
     *
     * @param location resolved location
     */
    fun setLocationAddress(location: Geolocation) {
        // Geocoding and location callbacks can arrive after the fragment is gone; such results are
        // dropped.
        if (!FragmentUtils.isFragmentAlive(this)) {
            return
        }
        // The draft is replaced first, so updateAddressFromLocation can later check that an
        // address still belongs to it.
        geolocation = location
        UiLog.debug(logTag, "setLocationAddress", "Geolocation=$geolocation")
        // An invalid location shows the no-location text and refreshes the save state without any
        // address lookup.
        if (!location.isValid) {
            setLocationText("")
            refreshSaveState()
            return
        }
        // use an already resolved address if there is one
        val cachedAddress = (LocationManager.getInstance() as LocationManagerImpl)
                .getAddress(location.latitude, location.longitude)
        // A cached address is applied right away. Otherwise the address is loaded asynchronously
        // through a GeocodeCallback that holds this fragment and the requested location, and the
        // label keeps its previous text meanwhile.
        if (cachedAddress != null) {
            updateAddressFromLocation(location, cachedAddress.country, cachedAddress.locality,
                    cachedAddress.address)
            return
        }
        val callback = GeocodeCallback(this, location)
        (LocationManager.getInstance() as LocationManagerImpl)
                .loadAddress(location.latitude, location.longitude, callback)
    }

    /**
     * Set location text
     *
     * @param readableString readable location
     */
    fun setLocationText(readableString: String?) {
        // The raw string is stored even when it is empty. The view must exist, or the !! throws.
        locationText = readableString
        val view = view!!.findViewById<TextView>(R.id.tv_current_location)
        if (TextUtils.isEmpty(readableString)) {
            // Null or empty text shows the no-location string, while locationText keeps the null
            // or empty value.
            view.text = getString(R.string.my_profile_location_none)
            return
        }
        // set location edit field
        view.text = mapFlags(readableString!!)
    }

    /**
     * Bind mood data
     */
    fun bindMood(selfPresence: PresenceData?) {
        // Without a view, the field reference stays as it was.
        if (view == null) {
            return
        }
        // The mood field is looked up on every bind. Without presence, or with a null presence
        // mood, its text is left unchanged.
        moodEditText = view!!.findViewById(R.id.et_mood)
        if (selfPresence == null) {
            return
        }
        if (selfPresence.mood != null) {
            moodEditText!!.setText(mapFlags(selfPresence.mood).toString())
        }
    }

    /**
     * Called when presence has been updated
     */
    override fun onKeyboardShown() {
    }

    /**
     * Set cover photo onto the layout
     *
     * @param photoPath path of photo
     */
    fun loadCoverPhoto(photoPath: String?) {
        // If another photo is already set and exists on the device delete it
        deleteOldPhoto()
        // The previous cached photo is deleted first, then the new path is stored; an empty path
        // stops here.
        this.photoPath = photoPath
        if (TextUtils.isEmpty(photoPath)) {
            return
        }
        val selfPresence = (PresenceManager.getInstance() as PresenceManagerImpl).myPresenceData
        // The save state is refreshed right away, before the bitmap has loaded.
        refreshSaveState()
        val callback = object : BitmapLoadListener {
            override fun onBitmapLoaded(bitmap: Bitmap?) {
                // A failed load leaves the previous avatarBitmap in place.
                if (bitmap == null) {
                    return
                }
                // The bitmap is stored and wizard navigation is updated. showDefaultPhoto is
                // posted to the UI thread because the callback thread is not assumed.
                avatarBitmap = bitmap
                updateParentPagerState()
                runOnUiThread(Runnable { this@ProfileEditFragment.showDefaultPhoto() })
            }

            override fun onBitmapFailed() {
                // not used
            }
        }
        if (photoDimensions == null) {
            // The target size is computed once from the screen size and the toolbar cover height,
            // with width and height swapped in landscape. context!! requires the fragment to be
            // attached.
            val avatarSize = AppUtils.getScreenSize(context!!.resources.getDimensionPixelSize(R.dimen.toolbar_cover_image_height))
            photoDimensions = if (DisplayUtils.isDevicePortrait(context)) {
                AvatarSize(avatarSize.x, avatarSize.y)
            } else {
                AvatarSize(avatarSize.y, avatarSize.x)
            }
        }
        val dimensions = photoDimensions
        // The load is given the own presence timestamp in milliseconds, or 0 when there is no
        // presence.
        val timestamp = if (selfPresence != null) selfPresence.timestamp.time else 0L
        if (!TextUtils.isEmpty(photoPath)) {
            if (dimensions == null) {
                val avatarSize = AppUtils.getScreenSize(COMLibApp.getContext().resources
                        .getDimensionPixelSize(R.dimen.toolbar_cover_image_height))
                GlideUtils.loadImage(photoPath!!,
                        avatarSize.x, avatarSize.y,
                        timestamp, callback)
            } else {
                GlideUtils.loadImage(photoPath!!,
                        dimensions.width,
                        dimensions.height,
                        timestamp,
                        callback)
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // initViews runs before any restore, so showDefaultPhoto and loadCoverPhoto below have
        // views to use. viewHelper must exist before onResume calls registerLifecycleListeners.
        super.onActivityCreated(savedInstanceState)
        viewHelper = KeyboardMonitor()
        initViews()
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("last_peer")) {
                // The peer is restored first because it decides whether the rest of the saved
                // draft may be used.
                lastPeer = savedInstanceState.getSerializable("last_peer") as URI?
            }
            var canRestore = false
            val selfPresence = (PresenceManager.getInstance() as PresenceManagerImpl).myPresenceData
            // Restoring is allowed when there is no presence, no saved peer, or the saved peer
            // matches the current own peer. For another peer, only the location is reset and
            // everything else is skipped.
            if (selfPresence == null || lastPeer == null || URIUtils.compare(lastPeer!!, selfPresence.peer)) {
                canRestore = true
            }
            if (!canRestore) {
                // Can't restore, user changed .. Clear restoration information
                geolocation = Geolocation()
                return
            }
            // The picture block exists only when onSaveInstanceState wrote it. A saved null path
            // means the picture was cleared, so the default photo is shown.
            if (savedInstanceState.containsKey("contact_photo_path")) {
                shouldSavePresenceData = savedInstanceState.getBoolean("should_save_presence_data")
                shouldSaveAvatar = savedInstanceState.getBoolean("should_save_avatar")
                photoDimensions = savedInstanceState.getParcelable("contact_photo_dimensions")
                if (savedInstanceState.getString("contact_photo_path") == null) {
                    showDefaultPhoto()
                } else {
                    loadCoverPhoto(savedInstanceState.getString("contact_photo_path"))
                }
            }
            // Name, status and the location-choice flag are restored whenever restoring is
            // allowed. getInt returns 0 when the status key is absent.
            contactName = savedInstanceState.getString("contact_name")
            availability = savedInstanceState.getInt("contact_status")
            ignoreLocationUpdates = savedInstanceState.getBoolean("ignore_presence_location_updates", false)

            val containsLatitude = savedInstanceState.containsKey("contact_latitude")
            val containsLongitude = savedInstanceState.containsKey("contact_longitude")
            val containsPrecision = savedInstanceState.containsKey("contact_precision")
            // The location is rebuilt only when all three keys exist, and onSaveInstanceState
            // writes them only for a valid location.
            geolocation = if (containsLatitude && containsLongitude && containsPrecision) {
                Geolocation(savedInstanceState.getDouble("contact_latitude"),
                        savedInstanceState.getDouble("contact_longitude"),
                        savedInstanceState.getDouble("contact_precision"))
            } else {
                Geolocation()
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Suppress("ComplexMethod")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            14 -> {
                // The picked place overrides the presence location. Missing extras default to the
                // missing-value marker that setLocationFromCoordinates checks.
                ignoreLocationUpdates = true
                setLocationFromCoordinates(data!!.getDoubleExtra("com.lanretix.android.cmail.intent.extra.LOCATION_LATITUDE", 0x7FFFFFFF.toDouble()),
                        data.getDoubleExtra("com.lanretix.android.cmail.intent.extra.LOCATION_LONGITUDE", 0x7FFFFFFF.toDouble()),
                        data.getFloatExtra("com.lanretix.android.cmail.intent.extra.LOCATION_PRECISION", 0x7FFFFFFF.toFloat()).toDouble())
                return
            }

            20, 22 -> {
                // Get sticker from store
                val sticker = data!!.getParcelableExtra<Sticker>("com.lanretix.android.cmail.intent.extra.EXTRA_BASE_STICKER")
                // The chosen sticker must be present in the result, or the !! throws. Its URL path
                // is loaded as the new picture, and it is marked as a pending picture change.
                shouldSaveAvatar = true
                shouldSavePresenceData = true
                loadCoverPhoto(sticker!!.url.path)
            }

            23, 91 -> {
                // get captured photo uri
                val uri = data!!.getParcelableExtra<Uri>("com.lanretix.android.cmail.intent.extra.CAMERA_PICTURE")
                // A result without a picture URI is logged and ignored, and the flags are left
                // unchanged.
                if (uri == null) {
                    UiLog.warn(logTag, "handlePhotoFromUri", "Invalid image uri!")
                    return
                }
                shouldSaveAvatar = true
                shouldSavePresenceData = true
                // The captured image is handed to FileTransferUtils together with a
                // PhotoUriListener bound to this fragment. Both flags are set beforehand.
                val fileCallback = PhotoUriListener(this)
                FileTransferUtils.sendFiles(ListUtils2.listOf(uri), fileCallback)
            }

            24 -> {
                // The gallery result carries the chosen image as the intent's data URI; a missing
                // URI is logged and ignored.
                val fileUri = data!!.data
                if (fileUri == null) {
                    UiLog.warn(logTag, "handleGalleryFile", "Invalid image uri!")
                    return
                }
                shouldSaveAvatar = true
                shouldSavePresenceData = true
                val fileCallback = PhotoUriListener(this)
                FileTransferUtils.sendFiles(ListUtils2.listOf(fileUri), fileCallback)
            }
        }
    }

    final override fun onDestroyView() {
        // The permission listener added in onResume is removed only here, not in onPause. A cached
        // photo that was never saved is deleted before the view goes away.
        PermissionUtils.removeListener(this)
        deleteOldPhoto()
        super.onDestroyView()
    }

    /**
     * {@inheritDoc}
     */
    override fun onPause() {
        // Watchers are detached on pause and re-attached on resume. Without this, every resume
        // would add the same watchers again and each edit would be handled twice.
        if (null != nameEditText) {
            nameEditText?.removeTextChangedListener(nameWatcherWrapper)
            nameEditText?.removeTextChangedListener(nameTextWatcher)
        }
        if (null != moodEditText) {
            if (null != moodTextWatcher) {
                moodEditText?.removeTextChangedListener(moodTextWatcher)
            }
        }
        // The location lookup stops while paused, and nothing reconnects it on resume.
        if (locationFetcher != null) {
            locationFetcher?.disconnect()
        }
        // Pairs with viewHelper.start in registerLifecycleListeners.
        viewHelper.stop()
        super.onPause()
    }

    /**
     * {@inheritDoc}
     */
    public override fun onResume() {
        super.onResume()
        // The name field gets two watchers, one debounced and one immediate. Each is created once
        // and reused across pauses.
        if (null != nameEditText) {
            if (nameWatcherWrapper == null) {
                nameWatcherWrapper = DebouncedTextWatcher(NameDebouncedListener(this))
            }
            nameEditText?.addTextChangedListener(nameWatcherWrapper)
            if (nameTextWatcher == null) {
                nameTextWatcher = NameTextWatcher(NameTextListener(this))
            }
            nameEditText?.addTextChangedListener(nameTextWatcher)
        }
        if (null != moodEditText) {
            if (moodTextWatcher == null) {
                moodTextWatcher = DebouncedTextWatcher(MoodDebouncedListener(this))
            }
            moodEditText?.addTextChangedListener(moodTextWatcher)
        }
        // Listeners are registered before the presence refresh. That refresh wipes the draft only
        // when the own peer has changed.
        registerLifecycleListeners()
        refreshPresenceData((PresenceManager.getInstance() as PresenceManagerImpl).myPresenceData)
    }

    /**
     * {@inheritDoc}
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // Picture state is saved when there is a path or a pending picture change. A removed
        // picture has a null path with both flags set, and on restore it brings back the default
        // photo.
        if (!TextUtils.isEmpty(photoPath) || (shouldSavePresenceData && shouldSaveAvatar)) {
            outState.putString("contact_photo_path", photoPath)
            outState.putBoolean("should_save_presence_data", shouldSavePresenceData)
            outState.putBoolean("should_save_avatar", shouldSaveAvatar)
            outState.putParcelable("contact_photo_dimensions", photoDimensions)
        }
        outState.putString("contact_name", contactName)
        outState.putInt("contact_status", availability)
        outState.putBoolean("ignore_presence_location_updates", ignoreLocationUpdates)
        // Coordinates are written only for a valid location, matching the all-three-keys check in
        // onActivityCreated.
        if (geolocation.isValid) {
            outState.putDouble("contact_latitude", geolocation.latitude)
            outState.putDouble("contact_longitude", geolocation.longitude)
            outState.putDouble("contact_precision", geolocation.precision)
        }
        // onActivityCreated compares this peer with the current own peer to decide whether the
        // draft can be restored.
        outState.putSerializable("last_peer", lastPeer)
        super.onSaveInstanceState(outState)
    }

    /**
     * Bind avatar view
     */
    fun bindAvatarView(v: View, selfPresence: PresenceData?) {
        // With presence and no pending picture change, the avatar is reloaded from the draft path,
        // or else taken from the presence picture. With a pending change, the bitmap loaded by
        // loadCoverPhoto is kept. Without presence, the draft is left untouched.
        if (selfPresence != null) {
            if (!TextUtils.isEmpty(photoPath)) {
                if (!shouldSaveAvatar) {
                    avatarBitmap = BitmapUtils.loadProfilePicture(FileStorePath(photoPath))
                }
            } else if (!shouldSaveAvatar) {
                val picture = selfPresence.picture
                if (picture != null) {
                    avatarBitmap = BitmapUtils.loadProfilePicture(picture)
                    photoPath = picture.path
                } else {
                    avatarBitmap = null
                    photoPath = null
                }
            }
        }
        // The avatar is redrawn in every case, and the add-photo button gets its click listener.
        showDefaultPhoto()
        val addPhotoView = v.findViewById<View>(R.id.fab_add_photo)
        addPhotoView.setOnClickListener(ButtonClickListener(this, 0))
    }

    /**
     * Hide status views
     */
    fun hideStatusViews() {
        PresenceUtils.checkHandlerType()
        // Needs the fragment's view. Both the status container and its overlay are hidden.
        val statusContainer = view!!.findViewById<View>(R.id.rl_status_container)
        statusContainer.visibility = View.GONE
        val containerOverlay = view!!.findViewById<View>(R.id.v_status_container)
        containerOverlay.visibility = View.GONE
    }

    /**
     * Check if there are new profile edit data
     *
     * @return false if there are no changes detected
     */
    open fun hasUnsavedChanges(): Boolean {
        // A pending picture or presence change short-circuits. Missing own presence also counts as
        // unsaved.
        if (shouldSavePresenceData) {
            return true
        }
        val selfPresence = (PresenceManager.getInstance() as PresenceManagerImpl).myPresenceData
                ?: return true

        // Compare name
        if (selfPresence.name == null) {
            // A presence without a name always reports unsaved changes, even when the draft name
            // is empty.
            return true
        }
        val currentContactName = if (contactName != null) DisplayUtils.trimWhitespace(contactName!!) else null
        if (!selfPresence.name.equals(currentContactName)) {
            return true
        }

        // Compare mood
        val moodPresence = (PresenceManager.getInstance() as PresenceManagerImpl).myPresenceData
        val strippedMood = if (moodEditText != null) DisplayUtils.trimWhitespace(moodEditText!!.text) else null
        // Uses the same mood rule as collectChangedEvents: a null-safe comparison with presence,
        // or a non-empty check when there is no presence.
        if (if (moodPresence != null) !TextUtils.equals(moodPresence.mood, strippedMood) else !TextUtils.isEmpty(strippedMood)) {
            return true
        }

        // Compare availability
        val availabilityPresence = (PresenceManager.getInstance() as PresenceManagerImpl).myPresenceData
        // Without presence, only the unspecified status 2 counts as unchanged. With presence, the
        // stored status must equal the draft.
        val sameAvailability = if (availabilityPresence == null) {
            availability == 2
        } else {
            availabilityPresence.availability == availability
        }
        if (!sameAvailability) {
            return true
        }
        // The location is checked last.
        return hasLocationChanged((PresenceManager.getInstance() as PresenceManagerImpl).myPresenceData)
    }

    /**
     * Register lifecycle listeners
     */
    @CallSuper
    open fun registerLifecycleListeners() {
        // Needs the view and the viewHelper created in onActivityCreated. Overriding classes must
        // call this through super.
        viewHelper.start(view, this)
        PermissionUtils.addListener(this)
    }

    /**
     * Update address
     */
    fun updateAddressFromLocation(location: Geolocation,
                                  country: String?,
                                  locality: String?,
                                  formattedAddress: String?) {
        // Address parts are chosen in this order: locality and country joined with ", ", then
        // locality alone, then country alone, then the formatted address, then an empty string.
        // Precision is ignored when matching the draft, and an address for a replaced location is
        // dropped.
        var locationString: String?
        if (geolocation.latitude == location.latitude
                && geolocation.longitude == location.longitude) {
            // Only apply the address if it belongs to the current location
            locationString = if (!TextUtils.isEmpty(locality) && !TextUtils.isEmpty(country)) {
                // If both present, join them in format xyz, abc
                FileNames.join(locality, ", ", country)
            } else if (!TextUtils.isEmpty(locality) || TextUtils.isEmpty(country)) {
                // Show the locality if only it is present, else the formatted address or an empty string
                if (TextUtils.isEmpty(country) && !TextUtils.isEmpty(locality)) {
                    // Reached when the country is empty and the locality is present.
                    locality
                } else {
                    if (!TextUtils.isEmpty(formattedAddress)) {
                        // Reached when both parts are empty: the formatted address is used, or an
                        // empty string when that is empty too.
                        formattedAddress
                    } else {
                        ""
                    }
                }
            } else {
                // Reached only when the locality is empty and the country is present.
                country
            }
            setLocationText(locationString)
            refreshSaveState()
        }
    }

    companion object {

        /***
         * Track picture source
         *
         * @param eventName selected picture source
         * @param path asset path
         */
        fun trackPictureSource(eventName: String, path: String) {
            // The report gets a picture-source payload for each known source. Any other event name
            // is submitted with no payload.
            val reportModel = UxReportFactory.makeUxReport("ux-my-profile-set-picture")
            when (eventName) {
                "com.lanretix.android.cmail.ASSET" -> {
                    reportModel.addPayload("picture-source", "pre-loaded-image")
                    // Keeps the text after the last slash: "a/b/c.png" gives "c.png", and a path
                    // without a slash is kept whole.
                    val pictureName = path.substring(path.lastIndexOf("/") + 1)
                    reportModel.addPayload("image-name", pictureName)
                }
                "com.lanretix.android.cmail.SELFIE_STICKER" -> reportModel.addPayload("picture-source", "selfie-stickers")
                "com.lanretix.android.cmail.NONE" -> reportModel.addPayload("picture-source", "none")
                "com.lanretix.android.cmail.GALLERY" -> reportModel.addPayload("picture-source", "gallery")
                "com.lanretix.android.cmail.CAMERA" -> reportModel.addPayload("picture-source", "camera")
            }
            // The report is submitted for every event name, including ones not matched above.
            AnalyticsManager.getInstance().onReportSubmitted(reportModel)
        }
    }
}
