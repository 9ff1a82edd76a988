package unnamed

/**
 * Listens to both ends of the scheduled message operations: it subscribes once and is told when a
 * delete ([DeleteCallback]) or an edit ([EditCallback]) has ended.
 */
interface ScheduledMessageListener : DeleteCallback, EditCallback
