/*
 * Redraws a map's favorite markers on each change of the observed list and chooses which marker
 * gets focus. onChanged clears the map and adds one marker per MarkerInfo. The preferred marker
 * matches both title and position of the view model's focused info. Next comes the first marker at
 * that position alone, then the first marker in the list. With no focused info, the last marker is
 * focused at zoom 15. A null or empty list finishes the activity, and nothing is done while the
 * fragment has no context or getSafeGoogleMap returns null.
 */
package unnamed

import androidx.lifecycle.Observer
import com.google.android.gms.maps.model.Marker

class FavoritesObserver(@JvmField val mapFragment: LocationFragment) : Observer<List<MarkerInfo>?> {
        override fun onChanged(favorites: List<MarkerInfo>?) {

            mapFragment.context?.also { context ->
                mapFragment.getSafeGoogleMap()?.also { googleMap ->
                    googleMap.clear()
                    if (favorites != null && favorites.isNotEmpty()) {
                        UiLog.debug(mapFragment.logTag, "observeFavorites.Observer", "Received " + favorites.size + " favorites.")
                        ArrayList<Marker>().apply {
                            for (data in favorites) {
                                // addMarker may return null; those favorites are skipped, so
                                // markersList can hold fewer entries than favorites.
                                val marker = googleMap.addMarker(data.toMarkerOptions(context))
                                if (marker != null) {
                                    add(marker)
                                }
                            }
                        }.also { markersList ->
                            if (markersList.isEmpty()) {
                                // Every addMarker call returned null; this is reported and neither
                                // focus nor search results are set.
                                val exception = "Invalid markersList"
                                CrashReporter.report(exception)
                            } else {
                                mapFragment.getViewModel().getFocusedMarkerInfo()?.also { focusedEntryPoint ->
                                    val focusedLatLng = focusedEntryPoint.position
                                    // A title and position match means the focused favorite still
                                    // exists unchanged, so it only needs its new marker object.
                                    val marker = markersList.find {
                                        focusedEntryPoint.title == it.title && focusedLatLng == it.position
                                    }

                                    if (marker != null) {
                                        mapFragment.setFocusedMarker(marker)
                                        mapFragment.setSearchResults(markersList)
                                        UiLog.debug(mapFragment.logTag, "observeFavorites.Observer", "Focused favorite did not change. Favorites list updated.")
                                    } else {
                                        // Same position under a different title is treated as the
                                        // focused favorite having been renamed.
                                        markersList.find {
                                            focusedLatLng == it.position

                                        }?.also { firstMatch ->
                                            mapFragment.setFocusedMarker(firstMatch)
                                            mapFragment.setSearchResults(markersList)
                                            UiLog.debug(mapFragment.logTag, "observeFavorites.Observer.let", "Focused favorite name was updated. Reloading it. Favorites list updated.")
                                        } ?: kotlin.run {
                                            // No marker shares the focused position, so the
                                            // favorite was removed; the first marker is focused at
                                            // the current camera zoom.
                                            val marker = markersList.first()
                                            mapFragment.focusMarker(marker, googleMap.cameraPosition.zoom, false)
                                            mapFragment.setSearchResults(markersList)
                                            UiLog.debug(mapFragment.logTag, "observeFavorites.Observer", "Favorite removed. Auto-selecting first marker. Favorites list updated.")
                                        }
                                    }
                                } ?: kotlin.run {
                                    // The last entry of the list is focused, at a fixed zoom of
                                    // 15.
                                    val marker = markersList.last()
                                    mapFragment.focusMarker(marker, 15f, false)
                                    mapFragment.setSearchResults(markersList)
                                    UiLog.debug(mapFragment.logTag, "observeFavorites.Observer", "No favorite is focused. Auto-focusing on the last added favorite. Favorites list updated.")
                                }
                            }
                        }
                    } else {
                        UiLog.debug(mapFragment.logTag, "observeFavorites.Observer", "There are no more favorites. Closing activity.")
                        // An empty or null list closes the screen.
                        mapFragment.activity!!.finish()
                    }
                }
            }
        }
    }
