package unnamed

import com.lanretix.android.cmail.db.WmcDatabase

/**
 * Unchecked messages cleaner runnable task
 */
class UncheckedMessagesCleaner() : Runnable {

    /**
     * Clears the in-memory map and deletes all stored rows in one transaction; the badge cache is
     * cleared even when the map was already empty.
     */
    override fun run() {
        // Retrieve the unchecked messages map
        val umm = UncheckedMessagesTracker.uncheckedMessagesMap
        val map = umm.uncheckedCounts
        if (map.isNotEmpty()) {
            // Clear the map
            map.clear()
            // Delete the stored entries
            val dao = WmcDatabase.getInstance().knownGroupChatDao
            val database = dao.database
            // The delete runs synchronously, so it must not be called inside a suspending
            // transaction.
            database.assertNotSuspendingTransaction()
            val deleteAllStatement = dao.deleteAllStatement
            val statement = deleteAllStatement.acquire()
            database.beginTransaction()
            try {
                statement.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                // The statement is released after the transaction ends, even on failure, so it can
                // be reused.
                database.endTransaction()
                deleteAllStatement.release(statement)
            }
            UiLog.debug("UncheckedMessagesMap", "removeAll", "Map cleared: " + Unit + " rows deleted")
        }
        // Clear the unchecked messages badge cache
        UncheckedMessagesTracker.badgeCache.clear()
    }
}
