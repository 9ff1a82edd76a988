package unnamed

import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dortatra.wcl.URI

/**
 * Clickable participant mention in a message text: a click broadcasts the mentioned participant,
 * which the group chat screen's mentions receiver opens as a contact card.
 */
class MentionSpan(val uri: URI) : ClickableSpan() {

    override fun onClick(widget: View) {
        val context = widget.context
        val contact = ContactUtils2.findContactByUri(uri)
        val item = ParticipantMentionItem(formatDisplayName(0, context, uri), uri, contact?.id ?: -1L)
        UiLog.debug("MentionSpan", "onClick", "uri=$uri")
        val intent = Intent("action.chat.mention.click").putExtra("EXTRA_CLICKED_MENTION", item)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }
}
