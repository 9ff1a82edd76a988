/*
 * Implements a database migration that changes nothing and always reports its check as false.
 */
package unnamed

import androidx.sqlite.db.SupportSQLiteDatabase

class NoOpDbHook : DatabaseMigration {
    override fun applyDatabase(db: SupportSQLiteDatabase) {
        // no-op
    }

    override fun checkDatabase(db: SupportSQLiteDatabase): Boolean = false
}
