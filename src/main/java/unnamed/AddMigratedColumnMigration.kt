package unnamed

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Adds the ismigrated flag to DB_FILE. checkDatabase always reports false, so this is not run on
 * that check alone.
 */
class AddMigratedColumnMigration : DatabaseMigration {

    override fun checkDatabase(db: SupportSQLiteDatabase): Boolean = false

    override fun applyDatabase(db: SupportSQLiteDatabase) {
        val query = "ALTER TABLE $TABLE_NAME " +
                "ADD COLUMN $COLUMN_IS_MIGRATED INTEGER NOT NULL DEFAULT 1"
        db.execSQL(query)
    }

    companion object {
        private const val TABLE_NAME = "DB_FILE"
        private const val COLUMN_IS_MIGRATED = "ismigrated"
    }
}
