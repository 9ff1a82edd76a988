package unnamed

import android.app.Activity
import android.content.Intent
import android.provider.CalendarContract
import com.lanretix.android.cmail.R

/**
 * Hands date links over to the calendar app.
 */
object CalendarManager {

    /**
     * Opens the calendar app's new event screen, starting at the time of [event] and named
     * [title].
     */
    @JvmStatic
    fun insertEvent(activity: Activity, event: CalendarEvent, title: String) {
        val intent = Intent(Intent.ACTION_INSERT)
            .setData(CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, event.startTime)
            .putExtra(CalendarContract.Events.TITLE, title)
        launchCalendarIntent(activity, intent)
    }

    /**
     * Starts [intent] in the calendar app; tells the user when no app can handle it.
     */
    @JvmStatic
    fun launchCalendarIntent(activity: Activity, intent: Intent) {
        if (!AppUtils.safeStartActivity(activity, intent)) {
            UiLog.warn("CalendarManager", "launchCalendarIntent", "No application to handle intent. $intent")
            AppUtils.showSnackbar(R.string.action_cant_be_started, 0, activity)
        }
    }
}
