package unnamed

import androidx.annotation.WorkerThread
import androidx.sqlite.db.SupportSQLiteDatabase

object SqliteTableUtils {

    /**
     * Each name pairs by index with the alias at the same position in DB_COLUMN_ALIASES; both
     * arrays must stay the same length and order.
     */
    val RESERVED_PARAM_NAMES = arrayOf(
        "firebase_last_notification", "first_open_time",
        "first_visit_time", "last_deep_link_referrer",
        "user_id", "first_open_after_install"
        ,"lifetime_user_engagement"
        ,"google_allow_ad_personalization_signals"
        ,"session_number"
        ,"session_id"
    )

    /**
     * Aliases in the same order as RESERVED_PARAM_NAMES.
     */
    val DB_COLUMN_ALIASES = arrayOf(
        "_ln", "_fot", "_fvt", "_ldl",
        "_id", "_fi", "_lte", "_ap"
        ,"_sno"
        ,"_sid"
    )

    /**
     * Checks if a given table has an specified column.
     *
     * @param db SqLiteDatabase to check column for.
     * @param tableName table name to check column for.
     * @param columnNameToCheck target column name.
     * @return true if column is already present in a given table and false if it is not.
     */
    @WorkerThread
    fun hasColumn(
        db: SupportSQLiteDatabase, tableName: String,
        columnNameToCheck: String
    ): Boolean {
        // One row per column of the table
        db.query("PRAGMA table_info(`" + tableName.replace("`", "``") + "`)").use { cursor ->
            if (cursor != null) {
                val columnCount = cursor.columnCount
                return if (columnCount > 0) {
                    // A missing "name" column returns -1, which makes getString fail.
                    val index: Int = cursor.getColumnIndex("name")
                    var columnName: String?
                    while (cursor.moveToNext()) {
                        // Comparison is case-sensitive, though SQLite column names are not.
                        columnName = cursor.getString(index)
                        if (columnName == columnNameToCheck) {
                            return true
                        }
                    }
                    false
                } else {
                    false
                }
            }
        }
        return false
    }

    /**
     * Check whether a table exists in a given database.
     *
     * @param db SqLiteDatabase to check
     * @param tableName table name to check for.
     */
    @WorkerThread
    fun tableExists(db: SupportSQLiteDatabase, tableName: String): Boolean {
        // A match on any table, index or trigger row for that table counts, so an index alone is
        // enough.
        val cursor = db.query(
            "select DISTINCT tbl_name from sqlite_master where tbl_name = ?",
            arrayOf(tableName)
        )
        return if (cursor != null) {
            val result = cursor.count > 0
            AppUtils.closeQuietly(cursor)
            result
        } else {
            UiLog.warn("DatabaseUtils", "checkIfTableExists", "Unable to obtain cursor. tableName=$tableName")
            false
        }
    }
}
