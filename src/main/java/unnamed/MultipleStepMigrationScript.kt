package unnamed

import android.database.sqlite.SQLiteException

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * This is a helper class used to run several scripts in a sequential order to implement a database
 * migration.
 */
class MultipleStepMigrationScript(private vararg val steps: DatabaseMigration) : DatabaseMigration {
    private var pendingSteps: List<DatabaseMigration>? = null

    /**
     * Will collect pending script stored in each of the steps
     *
     * @return true if no steps remain pending; false otherwise
     */
    override fun checkDatabase(db: SupportSQLiteDatabase): Boolean {
        // Every step is asked, none skipped: filterNot calls collectPending on each step, in
        // order.
        val pending = steps.filterNot { it.checkDatabase(db) }

        if (pending.isNotEmpty()) {
            // Set only when something is pending, so with nothing pending runPending has nothing
            // to run.
            pendingSteps = pending
        }

        return pending.isEmpty()
    }

    /**
     * Will run the pending scripts in the order of each of the steps.
     * Note that exceptions in the steps are caught and reported so the remaining steps still run
     * @see collectPending for more information regarding the pending mechanism
     */
    override fun applyDatabase(db: SupportSQLiteDatabase) {
        pendingSteps?.forEach {
            try {
                val startTime = System.currentTimeMillis()

                it.applyDatabase(db)

                val elapsed = System.currentTimeMillis() - startTime
                UiLog.debug(TAG,
                    "run.forEach", "$it took ${elapsed}ms to run"
                )
            } catch (e: SQLiteException) {
                // Only SQLiteException is caught and reported, so the next steps still run; any
                // other exception stops the rest.
                UiLog.reportAssertException(RuntimeException("Step ${it::class.java.name} failed", e))
            }
        }
        // Cleared after running, so a second call does nothing until collectPending is called
        // again.
        pendingSteps = null
    }

    override fun toString(): String = "MultipleStepMigrationScript(steps=${steps.contentToString()})"

    companion object {
        private const val TAG = "MultipleStepMigrationScript"
    }
}
