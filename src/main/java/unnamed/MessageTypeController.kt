package unnamed

/**
 * What a chat input form asks of its screen about the message type: whether MMS is forced or
 * allowed, that the MMS mode changed, and whether the subject field is shown.
 */
interface MessageTypeController {

    fun isMmsForced(): Boolean

    fun isMmsAllowed(): Boolean

    fun onMmsModeChanged(isMms: Boolean)

    fun setSubjectShown(shown: Boolean)
}
