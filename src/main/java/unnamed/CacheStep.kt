/*
 * Database migration step that adds an isvalid column to DBSTICKER_PACKAGE and then rebuilds the
 * table. The old table is renamed aside, a fresh table is created with the full column list, every
 * row is copied across, and the renamed copy is dropped. checkDatabase always reports false.
 */
package unnamed

import android.database.SQLException

import androidx.sqlite.db.SupportSQLiteDatabase

class CacheStep : DatabaseMigration {

    override fun checkDatabase(sqLiteDatabase: SupportSQLiteDatabase) = false

    override fun applyDatabase(sqLiteDatabase: SupportSQLiteDatabase) {
        // A failure to add the column, for instance when it already exists, is only logged, and
        // the rebuild below still runs.
        try {
            sqLiteDatabase.execSQL("ALTER TABLE DBSTICKER_PACKAGE ADD isvalid INTEGER NOT NULL DEFAULT 0;")
        } catch (e: SQLException) {
            LogHelper.error(
                e.message, "unable to add isvalid column. "
                        + "exception = ", "StickerTableAlter", "run"
            )
        }

        //Sticker package
        sqLiteDatabase.execSQL("ALTER TABLE DBSTICKER_PACKAGE RENAME TO tmp_DBSTICKER_PACKAGE;")
        // The rebuilt table declares isvalid NOT NULL with no default, so the copy below relies on
        // the renamed table already having that column.
        sqLiteDatabase.execSQL(
            "CREATE TABLE DBSTICKER_PACKAGE (\"id\" TEXT PRIMARY KEY NOT NULL, \"url\" TEXT, \"thumbnail\" TEXT, \"title\" TEXT, \"version\" TEXT, \"price\" REAL NOT NULL, \"type\" TEXT, \"new\" INTEGER NOT NULL, \"featuredimage\" TEXT, \"icon\" TEXT, \"description\" TEXT, \"mandatoryupdate\" INTEGER NOT NULL, \"provider\" TEXT, \"state\" INTEGER NOT NULL, \"installtype\" TEXT, \"shareuntildate\" INTEGER, \"downloadeddate\" INTEGER, \"installationdate\" INTEGER, \"expirationdate\" INTEGER, \"normalstickers\" TEXT, \"selfiestickers\" TEXT, \"fullscreenstickers\" TEXT, \"soundstickers\" TEXT, \"isfullpackage\" INTEGER NOT NULL, \"lastaccess\" INTEGER NOT NULL, \"isvalid\" INTEGER NOT NULL);"
        )
        // Columns are listed by name on both sides, so the copy does not depend on the column
        // order of the renamed table.
        sqLiteDatabase.execSQL(
            "INSERT INTO DBSTICKER_PACKAGE (id, url, thumbnail, title, version, price, type, new, featuredimage, icon, description, mandatoryupdate, provider, state, installtype, shareuntildate, downloadeddate, installationdate, expirationdate, normalstickers, selfiestickers, fullscreenstickers, soundstickers, isfullpackage, lastaccess, isvalid) SELECT id, url, thumbnail, title, version, price, type, new, featuredimage, icon, description, mandatoryupdate, provider, state, installtype, shareuntildate, downloadeddate, installationdate, expirationdate, normalstickers, selfiestickers, fullscreenstickers, soundstickers, isfullpackage, lastaccess, isvalid FROM tmp_DBSTICKER_PACKAGE;"
        )
        sqLiteDatabase.execSQL("DROP TABLE tmp_DBSTICKER_PACKAGE;")
    }
}
