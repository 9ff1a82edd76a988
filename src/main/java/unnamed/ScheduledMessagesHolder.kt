package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanretix.android.cmail.R

/**
 * A row of the scheduled messages list: the peer, the text and the date the message is sent on.
 */
class ScheduledMessagesHolder(view: View, @JvmField val fragment: ScheduledMessagesFragment) : RecyclerView.ViewHolder(view) {
    val nameView: TextView = view.findViewById(R.id.tv_name)
    val messageView: TextView = view.findViewById(R.id.tv_message)
    val dateView: TextView = view.findViewById(R.id.tv_scheduled_message_date)
}
