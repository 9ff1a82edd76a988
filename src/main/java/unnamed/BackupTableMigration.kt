/*
 * Rebuilds the BACKUP table so that name, expires and triggered cannot be NULL. It renames the old
 * table, creates the new one, copies the rows across and drops the old copy.
 */
package unnamed

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Recreates the BACKUP table with non-null name, expires and triggered columns.
 */
class BackupTableMigration : DatabaseMigration {
    override fun checkDatabase(db: SupportSQLiteDatabase): Boolean {
        // Returns false whatever the database holds.
        return false
    }

    override fun applyDatabase(db: SupportSQLiteDatabase) {

        // The rename frees the BACKUP name for the new schema while keeping the rows for the copy
        // that follows.
        db.execSQL("ALTER TABLE BACKUP RENAME TO tmp_BACKUP;")
        db.execSQL("CREATE TABLE IF NOT EXISTS BACKUP(`absolutePath` TEXT NOT NULL, `source` INTEGER NOT NULL, `name` TEXT NOT NULL, `size` INTEGER NOT NULL, `date` INTEGER NOT NULL, `type` INTEGER NOT NULL, `messages` INTEGER NOT NULL, `expires` TEXT NOT NULL, `inUse` INTEGER NOT NULL, `triggered` TEXT NOT NULL, PRIMARY KEY(`absolutePath`))")

        // IFNULL turns NULL values into empty strings so the copied rows satisfy the new NOT NULL
        // constraints; a row whose expires is NULL is stored with expires ''.
        db.execSQL("INSERT INTO BACKUP (absolutePath, source, name, size, date, type, messages, expires, inUse, triggered) SELECT absolutePath, source, IFNULL(name, ''), size, date, type, messages, IFNULL(expires, ''), inUse, IFNULL(triggered, '')FROM tmp_BACKUP;")

        db.execSQL("DROP TABLE tmp_BACKUP;")
    }
}
