package unnamed

import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.api.HistoryAPI

/**
 * Result of deleting the previewed entry. The preview list itself follows the history events, so
 * the result is only logged here.
 */
class ComponentWrapper(val fragment: MediaExchangePreviewFragment, val historyId: HistoryID) : HistoryAPI.DeleteHistoryCallback {

    override fun onDeleteHistory(status: Boolean) {
        if (status) {
            UiLog.debug(fragment.logTag, "doDeleteAction.onDeleteHistory", "deleted historyId=$historyId")
        } else {
            UiLog.warn(fragment.logTag, "doDeleteAction.onDeleteHistory", "failed to delete historyId=$historyId")
        }
    }
}
