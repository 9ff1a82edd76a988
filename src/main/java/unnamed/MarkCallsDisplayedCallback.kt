package unnamed

import com.dortatra.wcl.api.HistoryAPI
import com.lanretix.android.cmail.notifications.AppNotificationManager
import com.lanretix.android.cmail.calls.ui.CallsLogFragment

/**
 * Result of marking every call log entry displayed: on success the missed call notifications
 * (type 14) are dismissed, as the calls log does after a refresh; on failure they stay.
 */
class MarkCallsDisplayedCallback(val fragment: CallsLogFragment) : HistoryAPI.MarkAllDisplayedCallback {

    override fun onFinished(status: Boolean) {
        UiLog.debug(fragment.logTag, "refreshLayout.markAllAsDisplayed", "success=$status")
        if (status) {
            AppNotificationManager.getController().dismissTypeNotification(14)
        }
    }
}
