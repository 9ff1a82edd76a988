package unnamed

import com.dortatra.wcl.ConversationId

/**
 * Settings stored per conversation (ringtones, notifications, revocation options ...), each
 * under a key.
 */
interface PeerSettingsStore {
    fun hasSetting(conversationId: ConversationId, settingKey: String): Boolean

    fun putString(conversationId: ConversationId, key: String, value: String?)

    fun getString(conversationId: ConversationId, key: String): String?

    fun putInteger(conversationId: ConversationId, key: String, value: Int?)

    fun getInteger(conversationId: ConversationId, key: String, defaultValue: Int?): Int?

    fun putBoolean(conversationId: ConversationId, key: String, value: Boolean?)

    fun getBoolean(conversationId: ConversationId, key: String, defaultValue: Boolean?): Boolean?

    fun removePeerSettingsByUriAndKey(conversationId: ConversationId, settingKey: String)

    /** Removes the custom alert ringtone of the accepted conversations and returns them. */
    fun getPeerUrisWithCustomRingtone(conversationFilter: ConversationFilter): ArrayList<ConversationId>

    fun removePeerSettingsByKey(settingKey: String)

    /** The conversations that have at least one stored setting. */
    fun getSavedConversations(): List<ConversationId>
}
