/*
 * Maps a Google Places Place to a SearchMarkerEntry that wraps it, and can be passed wherever a
 * function value is expected.
 */
package unnamed

import com.google.android.libraries.places.api.model.Place

object PlaceToSearchMarkerMapper : (Place) -> SearchMarkerEntry {
    override fun invoke(place: Place): SearchMarkerEntry {
        return SearchMarkerEntry(place)
    }
}
