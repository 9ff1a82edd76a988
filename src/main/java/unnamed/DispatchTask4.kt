package unnamed

/**
 * UI-thread job chosen by [kind]:
 * - 2: a quick-share [argument] (AttachmentItem) is added to the composer input of [target]
 *   (SingleChatComposerFragment); without an input form it is dropped.
 * - 3: a location of the revoke list of [target] (SingleRevokeEntriesFragment) changed state; the
 *   list is loaded again so it shows the current state.
 */
class DispatchTask4(private val kind: Int, private val target: Any, private val argument: Any?) : Runnable {

    override fun run() {
        when (kind) {
            2 -> (target as SingleChatComposerFragment).getInputFormFragment()
                ?.addAttachment(argument as AttachmentItem, true)
            else -> (target as SingleRevokeEntriesFragment).refreshEntries()
        }
    }
}
