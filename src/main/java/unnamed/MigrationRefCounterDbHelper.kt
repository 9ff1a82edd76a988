/*
 * Stores reference counters for resources being migrated in a single REF_COUNTER table, one row
 * per resource id holding the original and current counts. The helper creates the schema at
 * version 1, does nothing on upgrade and reports a downgrade as an assertion instead of changing
 * data. The companion functions take an already open database: decrementCounter lowers one row's
 * count and removes the row once it would reach zero, and getAllRegistries reads every row into
 * PendingRegistry objects.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import java.util.ArrayList
import java.util.Collections

class MigrationRefCounterDbHelper(context: Context) : SQLiteOpenHelper(context, "MigrationRefCounter.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE REF_COUNTER (resourceId INTEGER PRIMARY KEY,originalRefCounter INTEGER, refCounter INTEGER)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }


    /**
     * A downgrade is only reported, not thrown, so opening the database goes on with the existing
     * schema.
     */
    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        UiLog.reportAssertException(
            UnsupportedOperationException(
                "Downgrade operation not allowed. oldVersion=$oldVersion, newVersion=$newVersion"
            )
        )
    }
    companion object {
        fun decrementCounter(db: SQLiteDatabase, resourceId: Int) {
            val currentColumns = arrayOf("refCounter")
            val whereArgs = arrayOf(resourceId.toString())
            val cursor: Cursor = db.query(
                "REF_COUNTER",
                currentColumns,
                "resourceId = ?",
                whereArgs,
                null,
                null,
                null
            )

            // In both branches the cursor is closed before writing, so no read cursor stays open
            // during the delete or update.
            if (cursor.moveToFirst()) {
                val currentRefCounter = cursor.getInt(0)
                AppUtils.closeQuietly(cursor)

                // A count of 1 deletes the row instead of storing 0; e.g. a count of 3 is updated
                // to 2, while 1 removes the resource entirely.
                if (currentRefCounter == 1) {
                    db.delete("REF_COUNTER", "resourceId = ?", whereArgs)
                    UiLog.debug(
                        "MigrationRefCounterDbHelper",
                        "decrementCounter",
                        "Row deleted | resourceId=$resourceId"
                    )
                } else {
                    val newRefCounter: Int = currentRefCounter - 1
                    val values = ContentValues()
                    values.put("refCounter", newRefCounter)

                    db.update("REF_COUNTER", values, "resourceId = ?", whereArgs)
                    UiLog.debug(
                        "MigrationRefCounterDbHelper",
                        "decrementCounter",
                        "Ref counter decremented | resourceId=$resourceId, newRefCounter=$newRefCounter"
                    )
                }
            } else {
                // A resource with no row is only logged; nothing is inserted.
                UiLog.warn(
                    "MigrationRefCounterDbHelper",
                    "decrementCounter",
                    "Failed to move cursor | resourceId=$resourceId"
                )
                AppUtils.closeQuietly(cursor)
            }
        }

        fun getAllRegistries(db: SQLiteDatabase): List<PendingRegistry> {
            val cursor = db.query(
                "REF_COUNTER",
                arrayOf("resourceId", "originalRefCounter", "refCounter"),
                null,
                null,
                null,
                null,
                null
            )

            if (!cursor.moveToFirst()) {
                UiLog.debug(
                    "MigrationRefCounterDbHelper",
                    "getAllRegistries",
                    "No available registries"
                )
                AppUtils.closeQuietly(cursor)
                return Collections.emptyList()
            }

        val count = cursor.count
        UiLog.debug(
            "MigrationRefCounterDbHelper",
            "getAllRegistries",
            "$count registries retrieved"
        )
        // Sized from the cursor count so adding every row never regrows the list.
        val pendingRegistries = ArrayList<PendingRegistry>(count)

        do {
            // Column indexes follow the projection order: resourceId, originalRefCounter,
            // refCounter.
            pendingRegistries.add(
                PendingRegistry(
                    cursor.getInt(0),
                    cursor.getInt(1),
                    cursor.getInt(2)
                )
            )
        } while (cursor.moveToNext())

        AppUtils.closeQuietly(cursor)

        return pendingRegistries
    }
    }
}
