/*
 * Casts the held fragment to whatever each callback needs. A location list is submitted as a
 * priority-6 task running UiActionRunnable with the details fragment, while perform shows the
 * location-unavailable dialog through postUi. The fragment must match the callback that is
 * invoked.
 */
package unnamed

import com.dortatra.wcl.Location
import com.dortatra.wcl.api.GeolocationAPI

import java.util.List

class MapLocationCallback(val fragment: ResultForwardingFragment) : SharedSessionStartedCallback, GeolocationAPI.LocationListCallback {
    override fun onLocationList(locationList: MutableList<Location>?) {
        val detailsFragment = fragment as GroupChatDetailsFragment
        val builder = WmcTask.TaskBuilder(detailsFragment.logTag + "doShowUsOnMapAction.onLocationList")
        builder.priority = 6
        builder.runnable = UiActionRunnable(28, detailsFragment, locationList)
        SettingAction.submitTask(builder)
    }

    override fun perform() {
        val callsFragment = fragment as CallsOngoingActionsFragment
        callsFragment.postUi { callsFragment.showLocationUnavailableDialog() }
    }

}
