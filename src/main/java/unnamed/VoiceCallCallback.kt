package unnamed

/**
 * Told how the user's answer to a group chat invitation, given on the chat screen's invitation row,
 * went; closed is true when the screen closed on answering. The screen itself follows the group's
 * new state as the engine reports it: the row goes, and a rejected group shows closed.
 */
class VoiceCallCallback(private val fragment: GroupChatFragment, private val closed: Boolean) : InviteResponseCallback {
    override fun onResult(success: Boolean) {
        UiLog.info(fragment.logTag, "answerGroupChatInvitation", "success=$success; closed=$closed")
    }
}
