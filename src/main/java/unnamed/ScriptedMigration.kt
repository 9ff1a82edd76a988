/*
 * Runs one scripted Room migration between two versions. If checkDatabase reports true, the script
 * is skipped; otherwise applyDatabase runs and its duration is logged.
 */
package unnamed

import android.database.sqlite.SQLiteException
import androidx.annotation.Keep
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room migration that runs a [DatabaseMigration] script.
 */
@Keep
class ScriptedMigration(
        startVersion: Int,
        endVersion: Int,
        val migrationScript: DatabaseMigration
) : Migration(startVersion, endVersion) {

    override fun migrate(database: SupportSQLiteDatabase) {
        UiLog.debug("WmcDatabaseMigration", "migrate", "Migrating from: $startVersion to: $endVersion")

        try {
            // A true result here means the schema needs no change, so nothing is applied.
            if (migrationScript.checkDatabase(database)) {
                UiLog.debug("WmcDatabaseMigration", "migrate", "Migration to $endVersion skipped..")
                return
            }

            val starTime = System.currentTimeMillis()
            // Elapsed time covers only applyDatabase, not the preceding check.
            migrationScript.applyDatabase(database)
            val elapsedTime = System.currentTimeMillis() - starTime
            UiLog.debug("WmcDatabaseMigration", "migrate", "$migrationScript took ${elapsedTime}ms to run")
        } catch (e: SQLiteException) {
            UiLog.reportAssertException(
                    RuntimeException(
                            "Unable to migrate from $startVersion to $endVersion. "
                                    + "Script= $migrationScript",
                            e
                    )
            )
        }
    }
}
