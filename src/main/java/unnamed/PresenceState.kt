package unnamed

/**
 * Version of the own presence data: OwnPresenceHelper moves it on at every presence update, and
 * ContactUtils2 rebuilds its cached own contact when it changed. Read and written while holding
 * this object's lock.
 */
object PresenceState {
    @JvmField
    var version: Int = 0
}
