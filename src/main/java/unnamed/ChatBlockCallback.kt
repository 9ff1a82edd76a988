package unnamed

import com.lanretix.android.cmail.components.composer.ComposerRecipientChip
import com.dortatra.wcl.URI

/**
 * Unblock callback of a blocked recipient chip of the composer: once the peer is unblocked, the
 * recipient chips are processed again so the chat can go on with that peer.
 */
class ChatBlockCallback(
    private val fragment: SingleChatComposerFragment,
    private val chip: ComposerRecipientChip,
    private val kind: Int
) : BlackListListener {

    override fun onTransferUpdated(chatbotUri: URI, addedToBlackList: Boolean) {
        UiLog.debug(fragment.logTag, "updateRecipientChips.onUnblocked", "peer=${chip.peer} success=$addedToBlackList kind=$kind")
        if (!addedToBlackList) {
            return
        }
        fragment.runOnUiThread(Runnable {
            if (FragmentUtils.isFragmentAlive(fragment)) {
                fragment.updateRecipientChips(fragment.recipientInput.getChipViews())
            }
        })
    }
}
