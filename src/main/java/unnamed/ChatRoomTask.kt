package unnamed

/**
 * Tells the listeners of one sticker that its download changed state, so the rows showing it bind
 * again. Kind 2, a failed download, is the one kind the sticker manager posts.
 */
class ChatRoomTask(
    @JvmField val kind: Int,
    @JvmField val manager: StickerManagerImpl,
    @JvmField val stickerId: String?
) : Runnable {

    override fun run() {
        UiLog.debug("StickerManagerImpl", "onStickerDownloadFailed.runnable", "kind=$kind stickerId=$stickerId")
        val id = stickerId ?: return
        val listeners = manager.stickerListeners[id] ?: return
        // A copy is walked, so a listener may unregister during its callback.
        for (listener in ArrayList(listeners)) {
            listener.onRecipientSelected(id)
        }
    }
}
