/*
 * Runs one of three jobs, chosen by type. Type 0 hands target to the owner's executor inside a
 * TaskDispatcherRunnable. Type 1 deletes a server backup by its id. Any other type starts tracking
 * revoke state for a chat.
 */
package unnamed

import com.lanretix.android.cmail.backup.entities.ServerBackup
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.URI

class TaskRunner3(
    private val owner: Any,
    private val target: Any,
    private val type: Int,
    private val extra: Any,
) : Runnable {

    override fun run() {
        when (type) {
            0 -> (owner as ExecutorHolder).let {
                it.executor.execute(TaskDispatcherRunnable(2, target as Runnable, extra as ScheduledFutureResolver.ResolverCallback<*>?))
            }
            // The delete request is enqueued, and its outcome goes to DeleteBackupCallback along
            // with the manager, the backup and the caller's callback.
            1 -> (owner as ServerManager).let { manager ->
                manager.api.api
                    .deleteByGuid((target as ServerBackup).serverId)
                    .enqueue(DeleteBackupCallback(manager, target, extra as BackupCallback))
            }
            else -> (owner as RevokeHandler).let {
                val chatState = ChatRevokeStatus()
                // A fresh status replaces any earlier one for the URI. Only the entry update that
                // follows runs under the lock.
                it.currentChats[target as URI] = chatState
                synchronized(it.lock) {
                    it.updateRevokeEntries(target, extra as List<HistoryID>, true)
                }
            }
        }
    }

}
