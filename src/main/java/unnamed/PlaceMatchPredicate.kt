/*
 * Matches a map marker when its title equals the place's display name; a null display name throws.
 */
package unnamed

import android.content.Context
import com.google.android.gms.maps.model.Marker

class PlaceMatchPredicate(val place : MapPlaceItem, val context : Context) : Function1<Marker, Boolean> {


    override fun invoke(address: Marker): Boolean =
            place.getDisplayName(context)!! == address.title
}
