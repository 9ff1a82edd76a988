/*
 * Migration step whose check always returns false and whose apply step creates the DB_FILE table,
 * keyed by fileid, only if it does not already exist.
 */
package unnamed

import androidx.sqlite.db.SupportSQLiteDatabase

class ContactStep : DatabaseMigration {
    override fun checkDatabase(db: SupportSQLiteDatabase): Boolean {
        return false
    }

    override fun applyDatabase(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS DB_FILE (`fileid` TEXT NOT NULL, `filepath` TEXT NOT NULL, `purpose` INTEGER NOT NULL, `hints` INTEGER NOT NULL, `refcounter` INTEGER NOT NULL, PRIMARY KEY(`fileid`))")
    }
}
