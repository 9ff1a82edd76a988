package unnamed

/**
 * The scheduled messages module: tells which history schedule type its messages are classified
 * under.
 */
interface ScheduleTypeProvider {
    val scheduleType: Int
}
