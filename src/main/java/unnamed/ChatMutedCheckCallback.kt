/*
 * Receives a muted flag, traces it when set, and hands its inverse to the wrapped callback, so a
 * muted chat yields false.
 */
package unnamed

internal class ChatMutedCheckCallback(
  private val callback: Callback<Boolean>
) : (Boolean) -> Unit {

  override fun invoke(isMuted: Boolean) {
    if (isMuted) {
      UiLog.trace(TAG, "meetsShowingConditions.whenReady", "Chat notification muted")
    }
    callback.setValue(!isMuted)
  }

  private companion object { private const val TAG = "FileNotificationsVerifier" }
}
