/*
 * Receives a loaded chat history for the SMS latching check. An empty history reports true at
 * once. Otherwise a LatchCheckRunnable is queued with the list, chat URI and callback.
 */
package unnamed

import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.HistoryAPI

class LatchingChatLoadedCallback(
    private val callback: SmsLatchingController.LatchResultCallback?,
    private val controller: SmsLatchingControllerImpl,
    private val chatUri: URI
) : HistoryAPI.ChatLoadedCallback {
    override fun onChatLoaded(list: List<HistoryEntry?>?) {
        // list!! throws on a null list before the check below, so that check only catches an empty
        // list.
        UiLog.debug("LatchingControllerImpl", "internalCheckSMSLatchingState.loadChat", "list size=" + list!!.size)
        if (ListUtils2.isNullOrEmpty(list)) {
            callback?.onResult(true)
            return
        }
        val taskBuilder = WmcTask.TaskBuilder("LatchingControllerImpl" + ".internalCheckSMSLatchingState")
        // Using a fixed name means every check goes to the same strand.
        taskBuilder.strand = Strand.StrandFactory.getOrCreate("LatchingControllerImpl")
        taskBuilder.runnable =
            LatchCheckRunnable(
                controller, list, chatUri, callback
            )
        SettingAction.submitTask(taskBuilder)
    }

}
