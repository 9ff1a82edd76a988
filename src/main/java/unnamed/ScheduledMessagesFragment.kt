package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ActionMode
import androidx.recyclerview.widget.RecyclerView
import com.dortatra.wcl.HistoryID
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.chats.schedulemessages.ScheduleMessagesManager
import com.lanretix.android.cmail.components.toolbar.CustomToolbar

/**
 * The list of the scheduled messages. A tap opens a message for editing; a long press starts the
 * selection mode, in which the selected messages can be deleted.
 */
class ScheduledMessagesFragment : ResultForwardingFragment(), ChatLifecycleListener, ScheduledMessagesChangeListener {

    lateinit var actionModeHolder: CustomToolbar

    lateinit var recyclerView: RecyclerView

    @JvmField
    val adapter = ScheduledMessagesAdapter(this)

    /**
     * History ids of the selected messages.
     */
    @JvmField
    val selectedIds: MutableSet<HistoryID> = HashSet()

    private val loader: ScheduledMessagesLoader
        get() = ScheduleMessagesManager.getInstance() as ScheduledMessagesLoader

    init {
        logTag = TAG
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.scheduled_messages_list_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        actionModeHolder = view.findViewById(R.id.toolbar)
        actionModeHolder.setTitle(R.string.scheduled_messages_list_title)
        // Kind 3 of ClickDispatcher2 finishes the activity.
        actionModeHolder.setBackAction(0, ClickDispatcher2(this, 3))
        recyclerView = view.findViewById(R.id.list)
        recyclerView.adapter = adapter
        adapter.setMessages(loader.messages.values)
        loader.subscribeScheduledMessagesChangedEvents(this)
    }

    override fun onDestroyView() {
        loader.unsubscribeScheduledMessagesChangedEvents(this)
        super.onDestroyView()
    }

    /**
     * The loader reports from its task thread; the list is rebuilt from its messages on the UI
     * thread, and deleted messages leave the selection.
     */
    override fun onScheduledMessagesChanged(added: List<ScheduledMessage?>, updated: List<ScheduledMessage?>, deleted: List<ScheduledMessage?>) {
        runOnUiThread {
            deleted.forEach { selectedIds.remove(it?.historyId) }
            adapter.setMessages(loader.messages.values)
        }
    }

    /**
     * Enabled, the selection mode starts with the list's action menu; disabled, the selection is
     * cleared and the mode ends. refresh redraws the rows.
     */
    fun setSelectionMode(enabled: Boolean, refresh: Boolean) {
        if (enabled) {
            actionModeHolder.startActionMode(requireActivity(), this, R.menu.scheduled_messages_list_entry_active_menu)
        } else {
            selectedIds.clear()
            adapter.entries.forEach { it?.selected = false }
            actionModeHolder.finishActionMode()
        }
        if (refresh) {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Delete asks the loader to delete each selected message; the list follows the loader's change
     * events. A failed deletion shows a dialog.
     */
    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        if (item.itemId != R.id.action_delete) {
            return false
        }
        for (entry in adapter.entries) {
            if (entry != null && selectedIds.contains(entry.historyId)) {
                loader.deleteScheduledMessage(entry.historyId, entry.peer, object : DeleteCallback {
                    override fun onDeleted(completed: Boolean) {
                        if (!completed) {
                            runOnUiThread { showDeleteFailedDialog() }
                        }
                    }
                })
            }
        }
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        setSelectionMode(false, true)
    }

    private fun showDeleteFailedDialog() {
        val dismiss = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL")
        dismiss.text = R.string.dialog_dismiss.toString()
        WmcDialogHelper.showDialog(
            this,
            WMCDialog(
                "com.lanretix.android.cmail.CHAT_SCHEDULED_MESSAGES_UNABLE_TO_DELETE",
                true, true, false,
                R.string.scheduled_messages_failed_delete_title.toString(),
                R.string.scheduled_messages_failed_delete.toString(),
                false, arrayListOf(dismiss.build()), ArrayList<ChatOption>(),
                TypedBundle(Bundle()), TypedBundle(Bundle()), null, null
            )
        )
    }

    companion object {
        private const val TAG = "ScheduledMessagesFragment"
    }
}
