package unnamed

/**
 * One row of the migration REF_COUNTER table: a resource and its reference count before and
 * during the migration.
 */
class PendingRegistry(val resourceId: Int, val originalRefCounter: Int, val refCounter: Int)
