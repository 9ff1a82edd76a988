package unnamed

/**
 * Last step of the chat notification mute decision, used while unknown senders are filtered
 * (ChatUtils.isReadReceiptEnabled, setting filterUnknownSender): a peer that is not a contact is
 * muted, a contact is not.
 */
class ContactMuteCallback(private val muteHolder: Callback<Boolean>) : (Contact?) -> Unit {

    override fun invoke(contact: Contact?) {
        val mute = contact == null
        UiLog.debug("NotificationUtils", "shouldMuteChatNotificationForPeer", "unknown sender filtered, mute=$mute")
        muteHolder.setValue(mute)
    }
}
