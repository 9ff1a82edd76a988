package unnamed

/**
 * Progress of one named part of a backup: bytes done out of the part's total.
 */
class ProgressEntry(val name: String, var done: Long, var total: Long)
