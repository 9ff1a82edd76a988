package unnamed

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Gives DB_FILE the folder and deletion-flag columns that the next step (FileIdMigration) copies:
 * rows from before this step were registered in no folder and are kept, not temporary.
 */
class DbFileMigration : DatabaseMigration {

    override fun checkDatabase(db: SupportSQLiteDatabase): Boolean =
        SqliteTableUtils.hasColumn(db, "DB_FILE", "folderpath")

    override fun applyDatabase(db: SupportSQLiteDatabase) {
        // NOT NULL with a default lets the columns be added to a table that already has rows.
        db.execSQL("ALTER TABLE DB_FILE ADD COLUMN folderpath TEXT NOT NULL DEFAULT ''")
        db.execSQL("ALTER TABLE DB_FILE ADD COLUMN ismarkedfordeletion INTEGER NOT NULL DEFAULT 0")
    }
}
