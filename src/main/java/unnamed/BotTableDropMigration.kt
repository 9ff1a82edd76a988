package unnamed

import androidx.sqlite.db.SupportSQLiteDatabase

class BotTableDropMigration : DatabaseMigration {
    /**
     * Always false, so this migration step is never applied.
     */
    override fun requiresMigration(db: SupportSQLiteDatabase): Boolean {
        return false
    }

    override fun dropBotTable(db: SupportSQLiteDatabase){
        db.execSQL("DROP TABLE DB_BOT")
    }
}
