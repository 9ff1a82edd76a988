/*
 * Passes a validation result to JunkManager with the stored message's group chat URI as a one-item
 * list; the sender argument is ignored.
 */
package unnamed

import com.dortatra.wcl.GroupChatMessage

class GroupChatUriListener(groupChat: Any) :
    ResultCallback7<Any> {
    val groupChat: Any

    init {
        this.groupChat = groupChat
    }

    public override fun accept(result: Int, sender: Any) {
        JunkManager.onValidationResult(
            listOf((groupChat as GroupChatMessage).getGroupChatURI()),
            result
        )
    }
}
