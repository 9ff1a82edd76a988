/*
 * Decides whether links in a chat entry may be opened or previewed, based on whether the peer or
 * the group conversation is blocked or marked as junk. It also shows the dialog that withholds
 * access to a link. filterLinkObjects and shouldRefrainAccess both exempt SKIPPED_LINK_TYPES and
 * both rely on isBlockedPeer. showRefrainAccessDialog picks a two-button or a one-button dialog
 * from the web preview setting.
 */
package unnamed

import android.os.Bundle
import androidx.annotation.UiThread
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.blacklist.BlackListManager
import com.lanretix.android.cmail.settings.SettingsManager
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.URI

object WebPreviewLinkUtils {

// Link types that are never filtered out nor refrained, whatever the peer
@JvmField
val SKIPPED_LINK_TYPES = arrayListOf(32, 16)

@JvmStatic
fun filterLinkObjects(contact: URI?, entry: HistoryEntry, linkObjects: List<LinkSpan>, shouldFilter: Boolean): List<LinkSpan> {
    // With a null contact or shouldFilter false, the input list itself is returned, not a copy.
    if (contact == null) return linkObjects
    if (!shouldFilter) return linkObjects

    val result = ArrayList<LinkSpan>()
    for (linkObject in linkObjects) {
        // isBlockedPeer depends only on contact and entry. For a blocked peer, every link outside
        // the skipped types is dropped; for example, types [32, 4] leave only the 32 link. For an
        // unblocked peer, all links are kept.
        val skip = !SKIPPED_LINK_TYPES.contains(linkObject.type) && isBlockedPeer(contact, entry)
        if (!skip) {
            result.add(linkObject)
        }
    }

    return result
}

@JvmStatic
fun shouldRefrainAccess(peer: URI, entry: HistoryEntry, isGroupChat: Boolean, type: Int): Boolean {
    if (SKIPPED_LINK_TYPES.contains(type)) {
        return false
    }

    // One-to-one chats are never refrained. In a group, access is refrained when the peer is
    // blocked or when FileTransferHelper does not trust it.
    if (!isGroupChat) {
        return false
    }

    return if (isBlockedPeer(peer, entry)) {
        true
    } else !FileTransferHelper.isTrustedPeer(peer, isGroupChat)
}

@JvmStatic
fun isBlockedPeer(peer: URI, entry: HistoryEntry): Boolean =
    if (!(BlackListManager.getInstance() as BlackListChecker).isBlocked(peer) && !JunkManager.isConversationJunk(peer)) {
        entry.isGC && JunkManager.isConversationJunk(entry.uri)
    } else true

@UiThread
@JvmStatic
fun showRefrainAccessDialog(iwmcDialog: ConversationView, linkObject: LinkSpan, peer: URI) {
    // Returns early while this dialog is already showing, so a second copy is not opened on top.
    if (WmcDialogHelper.isDialogVisible(iwmcDialog, "com.lanretix.android.cmail.CHAT_REFRAIN_ACCESS_TO_LINK")) return

    val showWebPreviews = (SettingsManager.getInstance() as AppSettingsManager).getSettingValueOrDefault(AppSettingKey.showWebPreviews)
    // Setting values 1 and 2 are mapped to a provider name, and the text dialog is used only when
    // that name is in myContactsValues. Any other value reports an assertion and falls back to the
    // one-button dialog.
    val shouldShowTextDialog: Boolean = when (showWebPreviews) {
        1, 2 -> {
            val providerValue = when (showWebPreviews) {
                0 -> "PUBLIC"
                1 -> "MY_CONTACTS"
                2 -> "NEVER"
                else -> {
                    UiLog.reportAssertException(RuntimeException("Unknown type showWebPreviews=$showWebPreviews"))
                    ""
                }
            }
            myContactsValues.contains(providerValue)
        }
        else -> {
            UiLog.reportAssertException(RuntimeException("The Dialog should not be showed for this value of showWebPreviews=$showWebPreviews"))
            false
        }
    }

    // Only the access button of the two-button dialog carries the link and peer in its extras; the
    // one-button dialog has just a close button.
    val dialog: DialogBuilder = if (shouldShowTextDialog) {
        val extras = TypedBundle(Bundle())
        extras.putParcelable("com.lanretix.android.cmail.URL", linkObject)
        extras.putSerializable("com.lanretix.android.cmail.CONTACT", peer)

        val builder = DialogBuilder("com.lanretix.android.cmail.CHAT_REFRAIN_ACCESS_TO_LINK")
        builder.setTitle(R.string.dialog_refrain_access_to_url_title.toString())
        builder.setSubtitle(R.string.dialog_refrain_access_to_url_description.toString())

        val dialogButtonPositiveBuilder = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
        dialogButtonPositiveBuilder.text = R.string.dialog_refrain_access_to_url_close.toString()
        builder.addItem(dialogButtonPositiveBuilder)

        val dialogButtonNegativeBuilder = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
        dialogButtonNegativeBuilder.text = R.string.dialog_refrain_access_to_url_access.toString()
        dialogButtonNegativeBuilder.extras = extras

        builder.addItem(dialogButtonNegativeBuilder)
        builder
    } else {
        val builder = DialogBuilder("com.lanretix.android.cmail.CHAT_REFRAIN_ACCESS_TO_LINK")
        builder.setTitle(R.string.dialog_refrain_access_to_url_one_button_title.toString())
        builder.setSubtitle(R.string.dialog_refrain_access_to_url_one_button_description.toString())

        val dialogButtonNegativeBuilder = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
        dialogButtonNegativeBuilder.text = R.string.dialog_refrain_access_to_url_one_button_close.toString()
        builder.addItem(dialogButtonNegativeBuilder)

        builder
    }
    dialog.show(iwmcDialog)
}

val myContactsValues: List<String> by lazy {
    // Lazy, so the list is split on first use and then reused by every later call.
    ProviderSettingsHelper.splitPipeList("MY_CONTACTS")
}
}
