/*
 * Migration step that reports whether the UNCHECKED_MESSAGES table exists and, when applied,
 * creates it keyed by historyId.
 */
package unnamed

import androidx.sqlite.db.SupportSQLiteDatabase

class ArchiveStep : DatabaseMigration {
    override fun checkDatabase(db: SupportSQLiteDatabase): Boolean {
        return SqliteTableUtils.tableExists(db, "UNCHECKED_MESSAGES")
    }

    override fun applyDatabase(db: SupportSQLiteDatabase) {
        // IF NOT EXISTS makes applying this step twice harmless.
        db.execSQL("CREATE TABLE IF NOT EXISTS `UNCHECKED_MESSAGES` (`historyId` TEXT NOT NULL, `conversationId` TEXT NOT NULL, PRIMARY KEY(`historyId`))")
    }
}
