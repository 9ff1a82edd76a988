package unnamed

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration hook that prepares nothing and never requests a rebuild.
 */
class NoOpDbHook : DatabaseMigration {
    override fun onPrepare(db: SupportSQLiteDatabase) {
        // no-op
    }

    override fun shouldRebuild(db: SupportSQLiteDatabase): Boolean = false
}
