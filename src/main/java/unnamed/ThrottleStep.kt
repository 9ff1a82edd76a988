/*
 * Database migration step whose check returns false for any database and whose apply creates the
 * PEER_SETTINGS table, with one row per URI and setting key and a separate column for each value
 * type.
 */
package unnamed

import androidx.sqlite.db.SupportSQLiteDatabase

class ThrottleStep : DatabaseMigration {
    override fun checkDatabase(database: SupportSQLiteDatabase): Boolean {
        return false
    }

    override fun applyDatabase(database: SupportSQLiteDatabase) {
        // IF NOT EXISTS lets this statement run again on a database that already has the table
        // without failing.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + "PEER_SETTINGS" + " (" + "_id"
                + " INTEGER PRIMARY KEY AUTOINCREMENT, " + "uri_clean"
                + " TEXT NOT NULL, " + "setting_key"
                + " TEXT NOT NULL, " + "boolean_value"
                + " INTEGER, " + "integer_value"
                + " INTEGER, " + "long_value"
                + " INTEGER, " + "float_value"
                + " REAL, " + "double_value"
                + " REAL, " + "string_value"
                + " TEXT, " + "bytes_value"
                + " BLOB)")
    }
}
