/*
 * Adds the mos_measured column to NETWORK_RATING by rebuilding the table. checkDatabase reports
 * whether the column already exists. applyDatabase renames the old table, creates the new one,
 * copies the rows across and drops the renamed copy.
 */
package unnamed

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Recreates table "NETWORK_RATING" to include the new
 * column 'mos_measured', filled with 0 for existing rows.
 */
internal class NetworkRatingMigration : DatabaseMigration {

    override fun checkDatabase(db: SupportSQLiteDatabase) =
        SqliteTableUtils.hasColumn(db, "NETWORK_RATING", "mos_measured")

    override fun applyDatabase(db: SupportSQLiteDatabase) {
        // The rename must come first so that the new table can take the original name.
        db.execSQL("ALTER TABLE NETWORK_RATING RENAME TO NETWORK_RATING_temp;")

        db.execSQL("CREATE TABLE IF NOT EXISTS NETWORK_RATING"
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "ssid TEXT, "
            + "latitude REAL NOT NULL, "
            + "longitude REAL NOT NULL, "
            + "has_location INTEGER NOT NULL, "
            + "whitelisted INTEGER NOT NULL, "
            + "rating REAL NOT NULL, "
            + "successive_call_count INTEGER NOT NULL, "
            + "mos_measured_at INTEGER, "
            + "mos_measured REAL NOT NULL, "
            + "address TEXT)")

        // _id and mos_measured_at are not copied, so copied rows get fresh AUTOINCREMENT ids and a
        // null mos_measured_at, while mos_measured is filled with 0.
        db.execSQL("INSERT INTO NETWORK_RATING"
            + " (ssid, latitude, longitude, has_location, whitelisted, rating, successive_call_count, address ,mos_measured ) "
            + "SELECT ssid, latitude, longitude, has_location, whitelisted, rating, successive_call_count, address "
            + " , 0 as mos_measured"
            + " FROM NETWORK_RATING_temp;")

        db.execSQL("DROP TABLE NETWORK_RATING_temp;")
    }
}
