package unnamed

import com.google.android.gms.tasks.OnSuccessListener
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.HistoryChatListEntry
import com.dortatra.wcl.api.ConversationAPI

/**
 * One dispatcher serves two callback kinds; each override casts target to the type it expects
 * and throws ClassCastException if the wrong target was passed in.
 */
class ChatListCallbackDispatcher(target: Any) : ChatListEntriesLoadedListener,
    OnSuccessListener<Any?> {
    private val target: Any = target

    override fun onChatListLoaded(list: MutableList<HistoryChatListEntry>) {
        var chatlistcontactscontroller = target as ContactsChatListController
        val chatTaskRunnable = WmcTask.TaskBuilder(chatlistcontactscontroller.tag + ".onDataSetChanged.2")
        chatTaskRunnable.priority = 6
        // Using the controller's strand name queues these tasks on the same strand as the
        // controller's own tasks.
        chatTaskRunnable.strand = Strand.StrandFactory.getOrCreate(chatlistcontactscontroller.strandName)
        chatTaskRunnable.runnable = DispatchRunnable6(2, chatlistcontactscontroller, list)
        SettingAction.submitTask(chatTaskRunnable)
    }

    override fun onSuccess(success: Any?) {
        var onSuccess = target as (Any?) -> Unit
        onSuccess(success)
    }
}
