package unnamed

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dortatra.wcl.URI
import com.lanretix.android.cmail.R

/**
 * The scheduled messages list: a tap opens the message for editing (or toggles it in selection
 * mode), a long press starts the selection.
 */
class ScheduledMessagesAdapter(@JvmField val callback: ScheduledMessagesFragment) :
    RecyclerView.Adapter<ScheduledMessagesHolder>() {

    @JvmField
    val entries: MutableList<ScheduledMessageEntry?> = ArrayList()

    /**
     * Shows the messages, the next one to be sent first.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setMessages(messages: Collection<ScheduledMessage?>) {
        entries.clear()
        messages.filterNotNull().sortedBy { it.date }.mapTo(entries) {
            ScheduledMessageEntry().apply {
                historyId = it.historyId
                peer = it.peer
                message = it.message
                date = it.date
                selected = callback.selectedIds.contains(it.historyId)
            }
        }
        notifyDataSetChanged()
    }

    fun notifyEntryChanged(position: Int) = notifyItemChanged(position)

    /**
     * Removes the entries sent to the given peer.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun removeItem(uri: URI) {
        if (entries.removeAll { it?.peer == uri }) {
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = entries.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduledMessagesHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.scheduled_messages_list_entry, parent, false)
        val holder = ScheduledMessagesHolder(view, callback)
        view.setOnClickListener(ClickDispatcher2(holder, 2))
        view.setOnLongClickListener(ScheduledMessageLongClickListener(this))
        return holder
    }

    override fun onBindViewHolder(holder: ScheduledMessagesHolder, position: Int) {
        val entry = entries[position] ?: return
        holder.nameView.text = ChatUtils.getDisplayName(entry.peer, 0)
        holder.messageView.text = entry.message
        holder.dateView.text = entry.date?.let { ChatUtils.formatDateTime(holder.itemView.context, it, true) }
        holder.itemView.isSelected = callback.selectedIds.contains(entry.historyId)
    }
}
