package unnamed

/**
 * UI-thread work posted from callbacks that arrive off the UI thread; kind selects the target:
 * 0 refreshes the audio recorder views after a seek update, 1 shows the call merge dialog of
 * the ongoing-call actions, 5 reloads the revoke entries after a file transfer change.
 */
class RunnableTask6(private val kind: Int, private val target: Any, private val arg: Any?) : Runnable {

    constructor(target: AudioRecorderFragment) : this(0, target, null)

    override fun run() {
        when (kind) {
            0 -> (target as AudioRecorderFragment).updateViews()
            1 -> WmcDialogHelper.showDialog(target as CallsOngoingActionsFragment, arg as WMCDialog)
            else -> (target as SingleRevokeEntriesFragment).refreshEntries()
        }
    }
}
