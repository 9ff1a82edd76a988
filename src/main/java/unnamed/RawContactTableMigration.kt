/*
 * Rebuilds RAW_CONTACT in four steps that depend on their order: rename it to a temporary table,
 * create the new table, copy every row across, then drop the temporary table.
 */
package unnamed

import androidx.sqlite.db.SupportSQLiteDatabase

/*
 *    Rename starred field to extra_contact_data
 */
class RawContactTableMigration : DatabaseMigration {

    override fun applyDatabase(db: SupportSQLiteDatabase) {
        db.execSQL(renameTable)
        db.execSQL(createTable)
        db.execSQL(insertRawContactsTable)
        db.execSQL(dropTmpTable)
    }

    override fun checkDatabase(db: SupportSQLiteDatabase): Boolean {
        return false
    }

    companion object {

        private const val renameTable = "ALTER TABLE RAW_CONTACT RENAME TO tmp_RAW_CONTACTS;"

        /**
         * Every column is NOT NULL, so a row with a null STARRED value makes the copy fail.
         */
        private const val createTable =
            "CREATE TABLE RAW_CONTACT (\"_id\" INTEGER PRIMARY KEY NOT NULL, \"CONTACT_ID\" INTEGER NOT NULL, \"LOOKUP_KEY\" TEXT NOT NULL, \"VERSION\" INTEGER NOT NULL, \"EXTRA_CONTACT_DATA\" TEXT NOT NULL);"

        private const val insertRawContactsTable =
            "INSERT INTO RAW_CONTACT (_id, CONTACT_ID, LOOKUP_KEY, VERSION, EXTRA_CONTACT_DATA) SELECT _id, CONTACT_ID, LOOKUP_KEY, VERSION, STARRED FROM tmp_RAW_CONTACTS;"

        private const val dropTmpTable = "DROP TABLE tmp_RAW_CONTACTS;"
    }
}
