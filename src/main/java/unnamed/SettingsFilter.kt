package unnamed

import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ConversationId

/**
 * Second rank of the FAVOURITES order, after pinned conversations: conversations with a starred
 * (favourite) contact. The starred ids are the ones BackupThreadInfoMapper keeps up to date from
 * the contact changes.
 */
class SettingsFilter : ConversationFilter2 {

    override fun matches(conversationId: ConversationId): Boolean {
        val contact = ContactUtils2.findContactByUri(COMLibApp.uri().builder(conversationId.id).build()) ?: return false
        return BackupThreadInfoMapper.contactIds.contains(contact.id)
    }
}
