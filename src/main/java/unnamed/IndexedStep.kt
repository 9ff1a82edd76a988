/*
 * Pairs a DatabaseMigration step with an integer version, both exposed as plain fields.
 */
package unnamed

class IndexedStep(@JvmField val version: Int, @JvmField val step: DatabaseMigration)
