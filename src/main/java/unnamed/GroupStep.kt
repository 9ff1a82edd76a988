package unnamed

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Database upgrade step
 */
@Suppress("SqlResolve", "SqlNoDataSourceInspection")
class GroupStep() : DatabaseMigration {

    /**
     * Checking upgrade for the specified database
     *
     * @param db Database for which we check if the upgrade was applied
     *
     * @return True if applied
     */
    override fun checkDatabase(db: SupportSQLiteDatabase): Boolean = false

    /**
     * Applying upgrade for the specified database
     *
     * @param db Database for which apply an upgrade
     */
    override fun applyDatabase(db: SupportSQLiteDatabase) {
        // NOT NULL with a default of '' lets the column be added to a table that already has rows.
        db.execSQL("ALTER TABLE DB_FILE ADD COLUMN savedfilename TEXT NOT NULL DEFAULT ''")
    }
}
