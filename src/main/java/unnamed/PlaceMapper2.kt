package unnamed

import com.google.android.libraries.places.api.model.Place

/**
 * Turns each Places result into a search marker entry.
 */
object PlaceMapper2 : (Place) -> SearchMarkerEntry {
    override fun invoke(place: Place): SearchMarkerEntry {
        return SearchMarkerEntry(place)
    }
}
