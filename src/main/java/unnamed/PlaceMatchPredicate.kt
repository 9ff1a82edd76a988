package unnamed

import android.content.Context

class PlaceMatchPredicate(val place : MapPlaceItem, val context : Context) : Function1<AddressData, Boolean> {


    /**
     * Matches only on exact label equality with the place's display name; throws if the display
     * name is null.
     */
    override fun invoke(address: AddressData): Boolean =
            place.getDisplayName(context)!! == address.label
}
