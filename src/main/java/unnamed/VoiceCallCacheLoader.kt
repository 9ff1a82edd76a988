/*
 * Loads every stored voice call action and voice call contact number from the Room database into
 * VoiceCallActionManager's in-memory maps, then announces the change. The two tables are read one
 * after the other. Each read releases its cursor and query object in a finally block, even if
 * reading fails. Once both maps are filled, it notifies listeners directly and queues a follow-up
 * task.
 */
package unnamed

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query as dbQuery
import com.lanretix.android.cmail.calls.VoiceCallActionManager
import com.lanretix.android.cmail.db.WmcDatabase

class VoiceCallCacheLoader : Runnable {

    override fun run() {
        val accountDao = WmcDatabase.getInstance()!!.accountDao
        // The second argument is the number of bind parameters; this query has none.
        val acquire = RoomSQLiteQuery.acquire("SELECT * FROM VOICE_CALL_ACTION", 0)
        val roomDatabase = accountDao.__db
        // Throws if the thread is inside a suspending Room transaction, where this blocking read
        // is not allowed.
        roomDatabase.assertNotSuspendingTransaction()
        // false asks for no copy of the cursor, and null means there is no cancellation signal.
        val query = dbQuery(roomDatabase, acquire, false, null)
        val arrayList = try {
            // Column indexes are looked up by name once, so a missing column throws before any row
            // is read.
            val columnIndexOrThrow = getColumnIndexOrThrow(query, "PEER")
            val columnIndexOrThrow2 = getColumnIndexOrThrow(query, "VOICE_CALL")
            val columnIndexOrThrow3 = getColumnIndexOrThrow(query, "PHONE_ACCOUNT_ID")
            // Presized to the row count. Each row becomes one VoiceCallAction built from PEER as a
            // URI, PHONE_ACCOUNT_ID and the VOICE_CALL integer.
            val actions = ArrayList<VoiceCallAction>(query.count)
            while (query.moveToNext()) {
                actions.add(
                    VoiceCallAction(
                        UriUtils.makeURI(query.getString(columnIndexOrThrow), false, false),
                        query.getString(columnIndexOrThrow3),
                        query.getInt(columnIndexOrThrow2)
                    )
                )
            }
            actions
        } finally {
            query.close()
            acquire.release()
        }
        UiLog.debug(
            "VoiceCallActionManager",
            "loadAllActions",
            "voiceCallActions size=" + arrayList.size
        )
        // Entries are added into the existing map by peer URI; the map is not cleared first.
        val mapCallActionsByUri = VoiceCallActionManager.callActionsByUri
        val it: Iterator<*> = arrayList.iterator()
        while (it.hasNext()) {
            val voiceCallAction = it.next() as VoiceCallAction
            mapCallActionsByUri.put(voiceCallAction.peer, voiceCallAction)
        }
        val settingsDao = WmcDatabase.getInstance()!!.voiceCallContactNumberDao
        val acquire2 =
            RoomSQLiteQuery.acquire("SELECT * FROM VOICE_CALL_CONTACT_NUMBER", 0)
        val roomDatabase2 = settingsDao.database as RoomDatabase
        roomDatabase2.assertNotSuspendingTransaction()
        val query2 = dbQuery(roomDatabase2, acquire2, false, null)
        val arrayList2 = try {
            val columnIndexOrThrow4 =
                getColumnIndexOrThrow(query2, "CONTACT_ID")
            val columnIndexOrThrow5 = getColumnIndexOrThrow(query2, "PEER")
            // Each row supplies CONTACT_ID as a long and PEER as a URI. The entries are then added
            // to the map keyed by contact id.
            val numbers = ArrayList<VoiceCallContactNumber>(query2.count)
            while (query2.moveToNext()) {
                numbers.add(
                    VoiceCallContactNumber(
                        query2.getLong(columnIndexOrThrow4),
                        UriUtils.makeURI(
                            query2.getString(columnIndexOrThrow5),
                            false,
                            false
                        )
                    )
                )
            }
            numbers
        } finally {
            query2.close()
            acquire2.release()
        }
        UiLog.debug(
            "VoiceCallActionManager",
            "loadAllActions",
            "voiceCallNumbers size=" + arrayList2.size
        )
        val mapNumberByContactsId = VoiceCallActionManager.contactUris
        val it2: Iterator<*> = arrayList2.iterator()
        while (it2.hasNext()) {
            val voiceCallContactNumber = it2.next() as VoiceCallContactNumber
            mapNumberByContactsId.put(
                voiceCallContactNumber.contactId,
                voiceCallContactNumber
            )
        }
        UiLog.debug(
            "VoiceCallActionManager",
            "loadAllActions",
            "Cache values actions=" + mapCallActionsByUri.size + " numbers=" + mapNumberByContactsId.size
        )
        // The action change is signalled right away on this thread, while the number change is
        // submitted as a separate task.
        VoiceCallActionManager.notifyGeneralVoiceCallActionChanged()
        val taskBuilder =
            WmcTask.TaskBuilder("VoiceCallActionManager. notifyGeneralVoiceCallNumberChanged")
        taskBuilder.setStrand(VoiceCallActionManager.notifyVoiceCallKey)
        taskBuilder.setRunnable(
            VoiceCallCleanupTask()
        )
        SettingAction.submitTask(taskBuilder)
    }
}
