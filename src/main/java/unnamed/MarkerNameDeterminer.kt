package unnamed

import com.dortatra.wcl.URI
import com.google.android.gms.maps.model.BitmapDescriptor

/**
 * Names and icons of the places and markers the location screen shows.
 */
interface MarkerNameDeterminer {

    /** The peer's avatar as a marker icon, made on a worker thread. */
    fun getAvatarIcon(peer: URI, avatarSize: AvatarSize): BitmapDescriptor

    /** The label of a list entry. */
    fun toLabel(entry: MapPlaceItem): CharSequenceUiText

    /** The pin icon of a location type in the chat's theme. */
    fun getPinIcon(type: Int, chatTheme: ChatTheme): BitmapDescriptor

    /** The title of a marker: the generic name when it has none. */
    fun getTitle(title: String?): StringResUiText

    /** Who shared a location: the user, a chatbot or a contact. */
    fun getSubtitle(peer: URI?): ChipIcon
}
