/*
 * Answers whether a group chat invite may notify: a muted chat traces its subject and yields
 * false, and an unmuted one yields true.
 */
package unnamed

class GcInviteMuteCheck(private val groupChat: GroupChatData, private val resultCallback: Callback<Boolean>) : (Boolean) -> Unit {
      override fun invoke(muted: Boolean) {
         if (muted) {
            UiLog.trace("GcInviteNotificationsVerifier", "meetsShowingConditions.whenReady", "GC is muted: ${groupChat.subject}")
         }
         resultCallback.setValue(!muted)
      }
   }
