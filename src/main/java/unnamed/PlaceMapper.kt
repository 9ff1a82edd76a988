/*
 * Wraps each Place in a PlaceItem; MAPPER is one shared instance for reuse.
 */
package unnamed

import com.dortatra.wcl.Place

class PlaceMapper : Function1<Place, PlaceItem> {

    override fun invoke(place: Place): PlaceItem {
        return PlaceItem(place)
    }

    companion object {

        @JvmField
        val MAPPER = PlaceMapper()
    }
}
