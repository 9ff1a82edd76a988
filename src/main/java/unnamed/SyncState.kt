package unnamed

/**
 * State of the full push synchronization (PushNotificationsManager.syncState): none running, one
 * running, or all groups synchronized.
 */
enum class SyncState {
    IDLE,
    SYNCING,
    SYNCED
}
