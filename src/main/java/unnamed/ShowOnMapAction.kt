package unnamed

import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.Location

/**
 * The group chat details "show us on map" action: asks for the last locations shared in the group
 * chat; MapLocationCallback hands them to the fragment, which opens the map.
 */
class ShowOnMapAction(private val fragment: GroupChatDetailsFragment) {
    fun onClick() {
        val uri = fragment.groupChatUri ?: return
        UiLog.debug(fragment.logTag, "doShowUsOnMapAction", "uri=$uri")
        // The same request as the location screen's group participants: own locations of the last
        // 24 hours.
        COMLibApp.comLibInstance().apis().geolocation().listLastLocationsGroupChat(
            MapLocationCallback(fragment),
            uri,
            Location.LocationType.LOC_OWN_LOCATION,
            24 * 60 * 60
        )
    }
}
