/*
 * Rebuilds the CONTACT_PAIR table with three columns, copying _id and NAB_CONTACT_ID and setting
 * IS_DIRTY to 0 on every row.
 */
package unnamed

import androidx.sqlite.db.SupportSQLiteDatabase

class ChatStep : DatabaseMigration {

    override fun checkDatabase(supportSQLiteDatabase: SupportSQLiteDatabase): Boolean {
        // Reports false for every database.
        return false
    }

    override fun applyDatabase(supportSQLiteDatabase: SupportSQLiteDatabase) {
        // Renaming first frees the name for the new table. The old rows are dropped only after
        // they have been copied.
        supportSQLiteDatabase.execSQL("ALTER TABLE CONTACT_PAIR RENAME TO tmp_CONTACT_PAIR;")

        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS CONTACT_PAIR(`_id` INTEGER NOT NULL, `NAB_CONTACT_ID` INTEGER NOT NULL, `IS_DIRTY` INTEGER NOT NULL, PRIMARY KEY(`_id`))")

        supportSQLiteDatabase.execSQL("INSERT INTO CONTACT_PAIR (_id, NAB_CONTACT_ID, IS_DIRTY) SELECT _id, NAB_CONTACT_ID, 0 FROM tmp_CONTACT_PAIR;")

        supportSQLiteDatabase.execSQL("DROP TABLE tmp_CONTACT_PAIR;")
    }
}
