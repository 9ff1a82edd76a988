package unnamed

import com.lanretix.android.cmail.db.WmcDatabase

/**
 * A store task for one sticker package id. Kind 12, the one StickerManagerImpl.verifyPackages
 * posts on the "StickerCache" strand, deletes the stored package row (DBSTICKER_PACKAGE) of the id.
 */
class KeyedTask(val key: String, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            12 -> {
                val dao = WmcDatabase.getInstance().stickerPackageDao
                val database = dao.database
                database.assertNotSuspendingTransaction()
                val statement = dao.deleteAdapter.acquire()
                statement.bindString(1, key)
                database.beginTransaction()
                try {
                    statement.executeUpdateDelete()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                    dao.deleteAdapter.release(statement)
                }
                UiLog.debug("StickerCache", "delete.runnable", "deleted package id=$key")
            }
            else -> UiLog.reportAssertException(IllegalArgumentException("Unsupported kind=$kind"))
        }
    }
}
