/*
 * One class serves two separate callbacks, picked by the constructor used. With a
 * NoReplyTimeSetting, fragment and adapter it handles an async setting result. With a
 * RevokeHandler and URI it handles loaded chat history. The fields are typed Any and cast back
 * inside each callback, so invoking the callback that does not match the constructor throws
 * ClassCastException.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.HistoryAPI
import com.dortatra.wcl.api.SettingsAPI
import com.dortatra.wcl.api.settings.AsyncSettingActionResponse
import com.dortatra.wcl.api.settings.Settings

class SettingAndChatLoadCallback : SettingsAPI.SetAsyncSettingCallback, HistoryAPI.ChatLoadedCallback {
    private val owner: Any
    private val payload: Any
    private val adapter: Any?

    constructor(owner: NoReplyTimeSetting, payload: ResultForwardingFragment, adapter: RecyclerView.Adapter<*>) {
        this.owner = owner
        this.payload = payload
        this.adapter = adapter
    }

    constructor(owner: RevokeHandler, payload: URI) {
        this.owner = owner
        this.payload = payload
        adapter = null
    }

    /**
     * Logs the setting result, then maps it to an error type for the dialog.
     */
    override fun onAsyncSettingSet(id: Settings.SettingId, response: AsyncSettingActionResponse) {
        val owner = this.owner as NoReplyTimeSetting
        UiLog.debug(
            owner.initializer.tag,
            "setCallForwardingNoReplyTime.onTextChanged.setValue",
            "AsyncToggleSettingAction | " +
                    owner.key +
                    " |  onAsyncSettingSet " +
                    response.result
        )

        val status: SettingsDialogs.ErrorDialog.ErrorType =
            SettingsDialogs.ErrorDialog.ErrorType.fromResult(response.result)
        // When the error dialog reports the result as handled, the adapter is not refreshed.
        if (SettingsDialogs.ErrorDialog.show(
                owner.key,
                status,
                payload as ResultForwardingFragment,
                true
            )
        ) return

        (adapter as RecyclerView.Adapter<*>).notifyDataSetChanged()
    }

    /**
     * Queues a revoke-and-resend task for the loaded entries at priority 6. The task runs on the
     * strand fetched or created under the name SingleChatRevokeHandler.
     */
    override fun onChatLoaded(list: List<HistoryEntry>) {
        val handler = owner as RevokeHandler
        UiLog.debug("SingleChatRevokeHandler", "revokeAndResendSingleChatInternal.loadEntriesIds", "entries=" + list.size)
        val builder = WmcTask.TaskBuilder("SingleChatRevokeHandler" + ".revokeAndResendSingleChatInternal")
        builder.priority = 6
        builder.setStrand(Strand.StrandFactory.getOrCreate("SingleChatRevokeHandler"))
        builder.setRunnable(RevokeResendRunnable(handler, payload as URI, list))
        SettingAction.submitTask(builder)
    }
}
