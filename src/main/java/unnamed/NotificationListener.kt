package unnamed

/**
 * Told once the notifications saved before the process ended have been restored; until then a
 * listener queues the notification work it receives (AppNotificationManager.restoreState).
 */
interface NotificationListener {

    fun onNotificationsRestored()
}
