package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.lanretix.android.cmail.peers.PeerSettingsManager
import com.lanretix.android.cmail.settings.SettingsManager
import com.dortatra.wcl.ConversationId
import com.dortatra.wcl.URI

/**
 * Switch of a muted group chat that still notifies when the user is mentioned. The value is the
 * conversation's PREFERENCE_NOTIFY_IF_MENTIONED peer setting, defaulting to the general setting,
 * as PeerSettingsHandler reads and writes it; the switch is enabled only when the caller allows it.
 */
class MuteMentionsAction(val conversationId: ConversationId?, val uri: URI, val enabled: Boolean) :
    ToggleSetting.ToggleCallback() {

    override fun onStateChanged(fragment: ResultForwardingFragment, adapter: RecyclerView.Adapter<*>?, state: Boolean) {
        if (conversationId == null) {
            UiLog.error("MuteMentionsAction", "onStateChanged", "No conversation id for uri=$uri")
            return
        }
        UiLog.debug("MuteMentionsAction", "onStateChanged", "uri=$uri | state=$state")
        PeerSettingsManager.getInstance().putBoolean(conversationId, "PREFERENCE_NOTIFY_IF_MENTIONED", state)
    }

    override fun getValue(): Boolean {
        val generalValue = (SettingsManager.getInstance() as AppSettingsManager)
            .getSettingValue(AppSettingKey.notificationNotifyIfMentioned)
        if (conversationId == null) return generalValue
        return PeerSettingsManager.getInstance()
            .getBoolean(conversationId, "PREFERENCE_NOTIFY_IF_MENTIONED", generalValue) ?: generalValue
    }

    override fun isEnabled(): Boolean = enabled
}
