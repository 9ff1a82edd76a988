/*
 * A migration whose check always returns false and whose apply step drops the DB_BOT table.
 */
package unnamed

import androidx.sqlite.db.SupportSQLiteDatabase

class BotTableDropMigration : DatabaseMigration {
    override fun checkDatabase(db: SupportSQLiteDatabase): Boolean {
        return false
    }

    override fun applyDatabase(db: SupportSQLiteDatabase){
        db.execSQL("DROP TABLE DB_BOT")
    }
}
