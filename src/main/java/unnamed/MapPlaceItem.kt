/*
 * Base for a map place entry holding an address, a title, coordinates and an optional chip icon.
 * Its display name is the icon's resolved text when getPlace() is non-null, otherwise
 * getAddress(); both getters can be overridden.
 */
package unnamed

import android.content.Context
import com.google.android.gms.maps.model.LatLng

abstract class MapPlaceItem(
    @JvmField val address: String?,
    @JvmField val title: String?,
    @JvmField val latLng: LatLng?,
    @JvmField val place: ChipIcon?,
) {
    abstract val type: Int
    open fun getLatLng(): LatLng? = latLng
    open fun getTitle(): String? = title
    open fun getAddress(): String? = address
    fun getDisplayName(context: Context): String? = run {
        val icon = getPlace()
        if (icon != null) {
            val name = icon.resolveText(context).toString()
            return@run name
        }
        getAddress()
    }
    open fun getPlace(): ChipIcon? = place
}
