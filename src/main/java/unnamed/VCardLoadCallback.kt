package unnamed

import com.dortatra.wcl.vcard.VCard

class VCardLoadCallback(
    val presenter: VCardPresenter,
    val listener: RevokedEntry.RevokeEntryViewHolder
) : ContactSelectionCallback {

    override fun onVCardsLoaded(cards: MutableList<VCard>) {
        // An empty result passes null to the listener instead of failing.
        val card = if (cards.isEmpty()) null else cards.first()
        val task = WmcTask.TaskBuilder(presenter.tag + ".loadVCardInfo")
        task.runnable = Runnable {
            listener.onLoad(card)
        }
        // The listener is called from an IO task, not on the calling thread.
        task.ioTask = true
        SettingAction.submitTask(task)
    }
}
