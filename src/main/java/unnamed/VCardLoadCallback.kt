package unnamed

import com.lanretix.android.cmail.chats.ui.messages.VCardFileMessage
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.vcard.VCard

/**
 * Receives the cards VCardManager parsed from a vCard file for one row that shows the file, and
 * hands them to that row on the main thread: a chat balloon (VCardFileMessage) draws them, a media
 * exchange preview (ContactPreviewItem) keeps them and binds its preview, and a revoked entry
 * (RevokedVCardEntry) shows the first card's name in its title.
 */
class VCardLoadCallback private constructor(
    val presenter: Any,
    val listener: Any,
    private val fileTransferInfo: FileTransferInfo?
) : ContactSelectionCallback {

    constructor(presenter: VCardFileMessage, listener: VCardBinding, fileTransferInfo: FileTransferInfo) :
        this(presenter as Any, listener as Any, fileTransferInfo)

    constructor(presenter: ContactPreviewItem, listener: MediaExchangeAdapter.BaseViewHolder) :
        this(presenter, listener, null)

    constructor(presenter: RevokedVCardEntry, listener: RevokedEntry.RevokeEntryViewHolder) :
        this(presenter, listener, null)

    override fun onVCardsLoaded(cards: MutableList<VCard>) {
        // An empty result passes null to the listener instead of failing.
        val card = if (cards.isEmpty()) null else cards.first()
        val task = WmcTask.TaskBuilder(presenter.javaClass.simpleName + ".loadVCardInfo")
        task.runnable = Runnable {
            onLoad(cards, card)
        }
        // The rows' views are only touched on the main thread.
        task.onMainThread = true
        SettingAction.submitTask(task)
    }

    private fun onLoad(cards: List<VCard>, card: VCard?) {
        when (presenter) {
            // drawVCards checks that the balloon still shows this file before drawing.
            is VCardFileMessage -> presenter.drawVCards(listener as VCardBinding, fileTransferInfo!!, cards)
            is ContactPreviewItem -> {
                presenter.setVCards(cards)
                presenter.bindPreview(listener as MediaExchangeAdapter.GenericViewHolder)
            }
            is RevokedVCardEntry ->
                (listener as RevokedEntry.RevokeEntryViewHolder).title.text = RevokedVCardEntry.describeVCard(card)
        }
    }
}
