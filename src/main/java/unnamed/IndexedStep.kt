package unnamed

/**
 * Pairs a migration script with the version it belongs to.
 */
class IndexedStep(val version: Int, val migrationScript: DatabaseMigration)
