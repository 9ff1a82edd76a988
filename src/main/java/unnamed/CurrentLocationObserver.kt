/*
 * Turns each current-location update into a marker on the fragment's map, replacing the previous
 * marker cached in fragment.currentLocationMarker. An update is dropped if there is no map,
 * reported if the marker can't be created, and only re-shows the info window when the new marker
 * equals the cached one. A result flagged isSaved is focused once at the current zoom. Otherwise a
 * chain of checks against the fragment and its view model decides whether the current location
 * becomes the focused marker and whether the camera moves to it.
 */
package unnamed

import androidx.lifecycle.Observer

class CurrentLocationObserver(private val fragment: LocationFragment, private val centerOnUpdate: Boolean):
    Observer<CurrentLocationInfo> {

    override fun onChanged(locationResult: CurrentLocationInfo) {
        // Without a map nothing is added, cached or logged, and the update is simply lost.
        val safeGoogleMap = fragment.getSafeGoogleMap() ?: return

        // The !! throws NullPointerException when placeInfo is null, so every delivered result
        // must carry place info.
        val currentLocationMarker = safeGoogleMap.addMarker(locationResult.placeInfo!!.toMarkerOptions(fragment.requireContext()))

        if (currentLocationMarker == null) {
            CrashReporter.report("Invalid marker")
            return
        }
        if (currentLocationMarker == fragment.currentLocationMarker) {
            // We already received this location
            fragment.currentLocationMarker?.run {
                if (!isInfoWindowShown) {
                    showInfoWindow()
                }
            }
            return
        }

        UiLog.debug(fragment.logTag, "observeCurrentLocation.Observer", "Received current location update.")

        // Remove the previous marker
        fragment.currentLocationMarker?.remove()

        // Cache the new current location marker
        fragment.currentLocationMarker = currentLocationMarker

        // The flag is cleared before focusing, so if the same result object is delivered again it
        // takes the normal path instead of refocusing.
        if (locationResult.isSaved) {
            locationResult.isSaved = false
            UiLog.debug(fragment.logTag, "observeCurrentLocation.Observer", "Clicked in sliding panel entry! " +
                    "Setting focusedMarker and centering in camera")
            // Keeps the camera's current zoom, unlike the fixed 15 used further down.
            fragment.focusMarker(currentLocationMarker, safeGoogleMap.cameraPosition.zoom, true)
            return
        }

        if (centerOnUpdate) {
            fragment.getViewModel().requestLocation(locationResult.location)
        }

        val focusedMarkerInfo = fragment.getViewModel().getFocusedMarkerInfo()
        // The checks run in order and the first match wins. A focused marker of type 0 is
        // refreshed in place and yields false. Location mode 4 yields false. A pending go-to
        // request yields true. A dropped pin or a received location yields false. With none of
        // these, for example on a first fix, the result is true.
        val shouldFocus = run {
            if (focusedMarkerInfo != null && focusedMarkerInfo.type == 0) {
                // Current location was previously selected, so set the focusedMarker using the updated marker instance.
                UiLog.debug(fragment.logTag, "shouldFocusOnCurrentLocation.let", "Updating related components since current location was " +
                        "previously selected.")
                fragment.setFocusedMarker(fragment.currentLocationMarker!!)
                return@run false
            }

            if (fragment.params.hasLocationMode(4)) {
                return@run false
            }

            // A missing key counts as false.
            if (fragment.getViewModel().savedState.get<Boolean>("HAS_GO_TO_CURRENT_LOCATION_BEEN_REQUESTED_KEY") ?: false) {
                UiLog.debug(fragment.logTag, "shouldFocusOnCurrentLocation", "User clicked on \"Go to current location\", we shall obey.")

                // Reset the flag so the request is only obeyed once.
                fragment.getViewModel().savedState.set("HAS_GO_TO_CURRENT_LOCATION_BEEN_REQUESTED_KEY", false)
                return@run true
            }

            if (fragment.droppedPinMarker != null || fragment.getViewModel().hasDroppedPin()) {
                UiLog.debug(fragment.logTag, "shouldFocusOnCurrentLocation", "Not setting as focusedMarker because there's a dropped pin.")
                return@run false
            }

            if (fragment.predictionMarker != null || fragment.getViewModel().hasReceivedLocation()) {
                UiLog.debug(fragment.logTag, "shouldFocusOnCurrentLocation", "Not setting as focusedMarker because there's a received location.")
                return@run false
            }
            true
        }

        if (shouldFocus) {
            // Clears any dropped pin before the current location takes focus.
            fragment.clearDroppedPin(false)
            fragment.setFocusedMarker(currentLocationMarker)
            UiLog.debug(fragment.logTag, "observeCurrentLocation.Observer", "Current location set as the focusedMarker")

            // Only center camera on current location if the camera hasn't been moved
            // and location mode 4 isn't set.
            if (!fragment.getViewModel().hasCameraMoved && !fragment.params.hasLocationMode(4)) {
                UiLog.debug(fragment.logTag, "observeCurrentLocation.Observer", "Centering camera on focusedMarker")
                fragment.moveCamera(currentLocationMarker.position, 15.0f, false)
            }
        }
    }
}
