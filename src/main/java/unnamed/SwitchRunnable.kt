/*
 * A Runnable that chooses one of eight actions by type and casts target and payload to the types
 * that action expects. A mismatched pair fails with ClassCastException when run. Type 0 adds a
 * page of items to a store list; 1 starts a call; 2 finishes loading each resolved URI; 3 shows a
 * phone-number link dialog; 4 tells a chat header about an inserted message; 5 builds a media item
 * and posts it to the UI thread; 6 attaches a file to the composer. Any other type opens the
 * sticker camera.
 */
package unnamed

import com.lanretix.android.cmail.calls.ui.CallsLogFragment
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ChatMessage
import com.dortatra.wcl.GroupChatMessage
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.URI

class SwitchRunnable(
    private val type: Int,
    private val target: Any,
    private val payload: Any?,
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val host = target as StoreListFragment<*>
                // The load-more row is hidden before the new items are appended.
                host.adapter.setLoadMoreVisible(false)
                @Suppress("UNCHECKED_CAST")
                val newItems = payload as List<ChatMessage2>
                host.adapter.addItems(newItems)
            }
            1 -> {
                val host = target as CallsLogFragment
                host.startCall(payload as StartCallParams)
            }
            2 -> {
                val host = target as ChatComposerRecipientsController
                @Suppress("UNCHECKED_CAST")
                val resolvedUris = payload as Set<URI>
                for (uri in resolvedUris) {
                    host.finishLoading(uri)
                }
            }
            3 -> {
                val host = target as ResultForwardingFragment
                val dialogTag = "com.lanretix.android.cmail.CHAT_LINKIFY_ACTION_PHONE_NUMBER"
                // The link dialog is shown only while the dialog with this tag is still visible;
                // otherwise the call only logs.
                if (WmcDialogHelper.isDialogVisible(host, dialogTag)) {
                    ChatLinkifyUtils.showPhoneNumbersLinkDialog(host.requireContext(), host, payload as PhoneNumber, false)
                } else {
                    UiLog.debug(
                        "ChatLinkifyUtils",
                        "showPhoneNumbersLinkActions.fetchCapabilities.runOnUiThread",
                        "showPhoneNumbersLinkActions. dialog already dismissed"
                    )
                }
            }
            4 -> {
                // Both chat presenters post added messages here (GroupChatPresenter with group chat
                // messages, SingleChatPresenter with one-to-one messages), so the shared session
                // type and message type are used.
                val host = target as BaseChatSession
                val incoming = payload as ChatMessage
                // The message text is formatted here, so the header receives a message that
                // already has its display content.
                val uiMessage = UiChatMessage(incoming, ChatUtils.formatMessageContent(COMLibApp.getContext(), incoming).toString())
                host.headerProvider?.onMessageInserted(uiMessage)
            }
            5 -> {
                val host = target as MediaExchangeFragment
                // A missing entry, or an item the builder cannot make, ends the work with nothing
                // posted.
                val entry = HistoryEntryUtils.loadChatbotEntryFromContentId(payload as HistoryID)
                if (entry != null) {
                    MediaExchangeItemBuilder.buildMediaItem(entry)?.let { pack ->
                        host.runOnUiThread(ListDeliveryTask(host, pack))
                    }
                }
            }
            6 -> {
                val host = target as SingleChatComposerFragment
                // Nothing happens when the fragment has no input form; the MIME type is derived
                // from the path alone.
                host.getInputFormFragment()?.let {
                    val sizes = MmsUtils.mmsMaxSizes
                    val path = payload as String
                    val mimeType = MmsUtils.MmsHelpers.contentTypeOf(path)
                    it.addAttachment(TrueFlagItem(5, path, mimeType), true)
                }
            }
            else -> {
                val host = target as StoreShareTabFragment
                host.openCameraForSticker(payload as Sticker)
            }
        }
    }
}
