/*
 * Serves as two callbacks on one owner object. The presence-list callback casts it to
 * PresenceManagerImpl, and the action callback casts it to SingleChatDetailsFragment. So each
 * instance must only receive the callback that matches the type of its owner, or the cast throws.
 */
package unnamed

import android.text.TextUtils
import com.dortatra.wcl.HistoryFilter
import com.dortatra.wcl.PresenceData
import com.dortatra.wcl.api.PresenceAPI
import java.util.ArrayList

class PresenceListCallback(@JvmField val listOwner: Any) :
    PresenceAPI.PresenceDataListCallback, ChatBackgroundHost {

    override fun onPresenceDataList(list: ArrayList<PresenceData>) {
        val owner = listOwner as PresenceManagerImpl
        val msg = "arrayList=" + list.size
        val tag = owner.tag
        UiLog.debug(tag, "getPresenceDataListCallback", msg)
        // Work is queued on a strand named after the owner's tag, so lists for the same tag run
        // one after another rather than on the callback thread.
        val builder = WmcTask.TaskBuilder(tag + ".getPresenceDataListCallback")
        val strandIdentifier = Strand.StrandFactory.getOrCreate(tag)
        builder.strand = strandIdentifier
        val runnable = TaskRunnable9(0, owner, list)
        builder.runnable = runnable
        SettingAction.submitTask(builder)
    }

    override fun onAction() {
        val listener = listOwner as SingleChatDetailsFragment
        val filter = HistoryFilter()
        val flags = HistoryEntryMask.getChatFlags()
        filter.setTypes(flags)
        val params = ContactDisplayName.FormatParams()
        params.peerUri = listener.chatUri
        val name = ContactDisplayName().getDisplayName(params)
        // Falls back to the chat URI's username when no display name can be formatted.
        val peerName = if (TextUtils.isEmpty(name)) listener.chatUri.username else name
        listener.exportConversationHistory(filter, peerName.toString())
    }
}
