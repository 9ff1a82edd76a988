/*
 * Applies one of two schema migrations chosen by type: 0 rebuilds FAV_ICON_DATA, and any other
 * value creates the two voice-call tables. checkDatabase always reports false.
 */
package unnamed

import androidx.sqlite.db.SupportSQLiteDatabase

class DbMigration(val type: Int) : DatabaseMigration {

    override fun checkDatabase(db: SupportSQLiteDatabase): Boolean {
        return false
    }

    override fun applyDatabase(database: SupportSQLiteDatabase) {
        when (type) {
            // SQLite's ALTER TABLE cannot add a foreign key, so the table is renamed, recreated
            // with the LINK_DATA foreign key and its index, refilled from the copy, and the copy
            // dropped.
            0 -> {
                // Migrate table FAV_ICON_DATA: Rename table
                database.execSQL("ALTER TABLE FAV_ICON_DATA RENAME TO tmp_FAV_ICON_DATA")

                // Create table FAV_ICON_DATA
                database.execSQL("CREATE TABLE FAV_ICON_DATA(_id INTEGER PRIMARY KEY AUTOINCREMENT, href TEXT, size INTEGER NOT NULL, linkDataId TEXT, FOREIGN KEY(linkDataId) REFERENCES LINK_DATA(urlOriginal) ON UPDATE NO ACTION ON DELETE CASCADE)")

                // Create index index_FAV_ICON_DATA_linkDataId
                database.execSQL("CREATE INDEX index_FAV_ICON_DATA_linkDataId ON FAV_ICON_DATA(linkDataId)")

                // Migrate data
                database.execSQL("INSERT INTO FAV_ICON_DATA (_id, href, size, linkDataId) SELECT _id, href, size, linkDataId FROM tmp_FAV_ICON_DATA")

                // Drop temporary table tmp_FAV_ICON_DATA
                database.execSQL("DROP TABLE tmp_FAV_ICON_DATA")
            }

            else -> {
                // IF NOT EXISTS leaves an existing table as it is, so running this branch again
                // does not fail.
                database.execSQL("CREATE TABLE IF NOT EXISTS `VOICE_CALL_ACTION` (`PEER` TEXT NOT NULL, `VOICE_CALL` INTEGER NOT NULL, `PHONE_ACCOUNT_ID` TEXT, PRIMARY KEY(`PEER`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `VOICE_CALL_CONTACT_NUMBER` (`CONTACT_ID` INTEGER NOT NULL, `PEER` TEXT NOT NULL, PRIMARY KEY(`CONTACT_ID`))")
            }
        }
    }
}
