package unnamed

import android.view.View
import com.lanretix.android.cmail.chats.schedulemessages.ScheduleMessagesManager

/**
 * Long press on the input form's send button: the typed text is scheduled. On a tech that scheduled
 * messages support, the "send message in" dialog opens on the chat or composer that holds the form,
 * which schedules the text for the time picked there.
 */
class SendLongClickListener(private val fragment: ChatInputFormFragment) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        val tech = fragment.currentTech
        if (fragment.getInputText().isBlank() || tech == null
            || !(ScheduleMessagesManager.getInstance() as ScheduledMessagesLoader).allowedTechs.contains(tech.type)) {
            return false
        }
        ClickHandler(fragment.parentFragment, 3).onClick(view)
        return true
    }
}
