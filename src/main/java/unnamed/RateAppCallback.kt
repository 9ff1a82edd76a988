package unnamed

import com.dortatra.wcl.api.HistoryAPI
import com.lanretix.android.cmail.BaseActivity

/**
 * Receives the count of outgoing activity since the app rating check last ran. The rating prompt
 * is offered only when there was some outgoing activity and the activity allows it (it is not a
 * passcode screen); AppRatingTask then shows it on the UI thread and records the outcome.
 */
class RateAppCallback(private val activity: BaseActivity, private val askForRating: Boolean) :
    HistoryAPI.OutgoingCountCallback {

    override fun onFinished(count: Int) {
        LogHelper.debug(count, "outgoingCount=", activity.logTag, "rateThisApplication.getOutgoingCount")
        activity.runOnUiThread(AppRatingTask(activity, askForRating && count > 0))
    }
}
