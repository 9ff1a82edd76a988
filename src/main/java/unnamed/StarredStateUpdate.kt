package unnamed

/**
 * Shows a changed starred state of the contact (already stored in fragment.contact) by refreshing
 * the details header, whose favorite action icon follows it; nothing happens once the fragment is
 * gone.
 */
class StarredStateUpdate(private val fragment: SingleChatDetailsFragment, private val starred: Boolean) : Runnable {
    override fun run() {
        if (!FragmentUtils.isFragmentAlive(fragment)) {
            return
        }
        UiLog.debug(fragment.logTag, "toggleStarred.updateHeader", "starred=$starred")
        fragment.updateHeader()
    }
}
