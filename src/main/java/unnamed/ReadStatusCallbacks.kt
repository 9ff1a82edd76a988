/*
 * Implements three unrelated callbacks over one untyped owner, and each callback casts the owner
 * to the type it expects. An instance must therefore be built with the owner that matches the
 * callback it serves. perform posts a task to the calls fragment's UI thread, onFinished clears a
 * conversation's notifications after a successful mark-as-read, and onPlaceList hands the places
 * to the location model.
 */
package unnamed

import com.lanretix.android.cmail.notifications.AppNotificationManager
import com.dortatra.wcl.Place
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.GeolocationAPI
import com.dortatra.wcl.api.HistoryAPI

class ReadStatusCallbacks(val owner: Any?) : SharedSessionStartedCallback, HistoryAPI.MarkAllDisplayedCallback, GeolocationAPI.PlaceListCallback {
    override fun perform() {
        val pa: ResultForwardingFragment = owner as CallsOngoingActionsFragment
        pa.runOnUiThread(TaskRunnable11(pa, 1))
    }

    override fun onFinished(success: Boolean) {
        val uri: URI? = owner as URI?

        LogHelper.debug(success, "marked as read; success=", "ChatNotificationUtils", "doMarkAsReadAction.runnable.markAllAsDisplayed")
        if (success) {
            val uriHash: Int = NotificationUtils.getUriHash(uri!!)
            // Three notification ids share the same URI hash, so this conversation's notifications
            // of all three kinds are dismissed together; nothing is dismissed when marking fails.
            AppNotificationManager.getController().dismissNotification(5, uriHash)
            AppNotificationManager.getController().dismissNotification(7, uriHash)
            AppNotificationManager.getController().dismissNotification(14, uriHash)
        }
    }

    override fun onPlaceList(list: List<Place>?) {
        val loc: LocationViewModel = owner as LocationViewModel
        // The list is forced non-null, so a null place list throws here.
        loc.setPlaces(list!!)
    }
}
