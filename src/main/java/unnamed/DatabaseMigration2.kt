/*
 * Migration step selected by fromVersion. For 0, checkDatabase reports whether BACKUP already has
 * serverId, and applyDatabase rebuilds BACKUP keyed on serverId. For any other value, the check
 * returns false and apply creates SYNC_PUSH_DATA if it is absent.
 */
package unnamed

import androidx.sqlite.db.SupportSQLiteDatabase

class DatabaseMigration2(private val fromVersion: Int) : DatabaseMigration {
    override fun checkDatabase(db: SupportSQLiteDatabase): Boolean {
        return when (fromVersion) {
            0 -> SqliteTableUtils.hasColumn(db, "BACKUP", "serverId")
            else -> false
        }
    }

    override fun applyDatabase(db: SupportSQLiteDatabase) {
        when (fromVersion) {
            0 -> {
                // Rows with source 0 are removed before the copy, so they do not reach the new
                // table.
                db.execSQL("DELETE FROM BACKUP WHERE source == 0")
                // The key column changes here, so the table is rebuilt by rename, create, copy and
                // drop.
                db.execSQL("ALTER TABLE BACKUP RENAME TO tmp_BACKUP;")
                db.execSQL("CREATE TABLE IF NOT EXISTS BACKUP(`serverId` TEXT NOT NULL, `source` INTEGER NOT NULL, `name` TEXT NOT NULL, `size` INTEGER NOT NULL, `date` INTEGER NOT NULL, `type` INTEGER NOT NULL, `messages` INTEGER NOT NULL, `expires` TEXT NOT NULL, `inUse` INTEGER NOT NULL, `triggered` TEXT NOT NULL, PRIMARY KEY(`serverId`));")
                // absolutePath values become serverId; duplicate paths would break the primary key
                // and fail the insert.
                db.execSQL("INSERT INTO BACKUP(serverId, source, name, size, date, type, messages, expires, inUse, triggered) SELECT absolutePath, source, name, size, date, type, messages, expires, inUse, triggered FROM tmp_BACKUP;")
                db.execSQL("DROP TABLE tmp_BACKUP;")
            }

            else -> {
                db.execSQL("CREATE TABLE IF NOT EXISTS SYNC_PUSH_DATA (`syncId` TEXT NOT NULL, `data` TEXT NOT NULL, `wasSynced` INTEGER NOT NULL, `creationTime` INTEGER NOT NULL, PRIMARY KEY(syncId))")
            }
        }
    }
}
