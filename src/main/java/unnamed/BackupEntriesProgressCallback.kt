/*
 * Keeps a per-entry progress list for a backup operation and passes each update on to
 * BackupManager's listeners. Each onProgress call finds the entry with that name, or appends a new
 * one, and updates its done and total counts. It then copies the values into
 * BackupManager.currentOperation, counts the finished entries, logs, and notifies every callback
 * in BackupManager.backupCallbacks. The list passed in is changed in place, so whoever supplied it
 * sees the updated entries.
 */
package unnamed

import com.lanretix.android.cmail.backup.BackupManager
import com.dortatra.wcl.api.backup.BackupConfig

class BackupEntriesProgressCallback(private val progressEntries: ArrayList<ProgressEntry?>,
                              reserved: Int,
                              private val operationId: Int) :
    BackupConfig.ProgressCallback {
    override fun onProgress(name: String?, written: Long, total: Long) {
        // Linear search by name; searchIndex stays at the match, or becomes -1 when the iterator
        // runs out. A null element in the list throws here.
        var searchIndex = 0
        val it = progressEntries.iterator()
        while (true) {
            if (!it.hasNext()) {
                searchIndex = -1
                break
            }
            if ((it.next()!!.name == name)) {
                break
            }
            searchIndex++
        }
        // Example: with entries [a, b] and name "c", searchIndex is -1, so "c" is appended and
        // indexOf becomes 2.
        val indexOf = if (searchIndex >= 0) {
            progressEntries[searchIndex]!!.done = written
            progressEntries[searchIndex]!!.total = total
            searchIndex
        } else {
            // A new entry needs a non-null name; a null name that matches no entry throws here.
            progressEntries.add(ProgressEntry(name!!, written, total))
            progressEntries.size - 1
        }
        BackupManager.currentOperation.thread = written
        BackupManager.currentOperation.total = total
        // An entry counts as finished when done equals total; the check throws rather than wrap
        // past Int.MAX_VALUE.
        var completedEntriesCount = 0
        if (progressEntries.isNotEmpty()) {
            for (progressEntry in progressEntries) {
                if (progressEntry!!.done == progressEntry.total) {
                    if (++completedEntriesCount < 0) {
                        throw ArithmeticException("Count overflow has happened.")
                    }
                }
            }
        }
        // The entry's total was just set to total, so this tests whether the current entry is
        // finished.
        if ((progressEntries[indexOf]!!.done == total)) {
            UiLog.debug(
                "BackupManager",
                "getBackupProgressEntriesCb.ProgressCallback",
                "Completed entry progress: " + name + ", index=" + indexOf + ", written/thread " + progressEntries[indexOf]!!.done + "/" + written + " from total/thread " + total + ", total done " + completedEntriesCount
            )
        } else {
            UiLog.debug(
                "BackupManager",
                "getBackupProgressEntriesCb.ProgressCallback",
                "Current entry progress: " + name + ", index=" + indexOf + ", written/thread " + progressEntries[indexOf]!!.done + "/" + written + " from total/thread " + total + ", total done " + completedEntriesCount
            )
        }
        name!!
        // Listeners get the number of finished entries, not the index of this entry.
        for (backupCallback in BackupManager.backupCallbacks) {
            backupCallback!!.onBackupStateChanged(operationId, completedEntriesCount, name, written, total)
        }
    }
}
