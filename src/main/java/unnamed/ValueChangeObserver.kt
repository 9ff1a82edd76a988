package unnamed

/**
 * Observer of the push sync state ([syncState]) that runs [action] once the state becomes SYNCED;
 * with [once] it runs only the first time.
 */
class ValueChangeObserver(
    private val action: () -> Unit,
    private val once: Boolean,
    val syncState: ObservableValue<SyncState>
) : ValueObserver<SyncState> {

    private var done = false

    override fun onChanged(t: SyncState) {
        if (t != SyncState.SYNCED) {
            return
        }
        synchronized(this) {
            if (once && done) {
                return
            }
            done = true
        }
        action()
    }
}
