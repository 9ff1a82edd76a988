package unnamed

/**
 * Background job picked by [kind] on [target] with one [argument].
 *
 * Kind 3: NewGroupChatFragment in mode 4 (editing an existing group chat) saves what the user
 * changed: the subject (the argument, already trimmed) when it was edited and the picture when it
 * was changed, through ParticipantUtils.updateGroupChat for the group's URI. Nothing changed, or
 * no group URI, saves nothing.
 */
class VolleyRunnable4(
    private val kind: Int,
    private val target: Any,
    private val argument: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            3 -> {
                val fragment = target as NewGroupChatFragment
                val groupChatUri = fragment.contactUri
                if (groupChatUri == null) {
                    UiLog.warn(fragment.logTag, "saveGroupChatInfo", "No group chat uri")
                    return
                }
                val subject = if (fragment.subjectChanged) argument as String? ?: "" else null
                val picture = if (fragment.pictureChanged) fragment.avatarPath else null
                if (subject == null && picture == null) {
                    UiLog.debug(fragment.logTag, "saveGroupChatInfo", "Nothing changed")
                    return
                }
                ParticipantUtils.updateGroupChat(groupChatUri, subject, picture)
            }
            else -> UiLog.warn("VolleyRunnable4", "run", "Unknown kind $kind")
        }
    }
}
