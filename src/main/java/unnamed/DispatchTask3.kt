/*
 * Runnable whose run branches on the integer passed as timestamp and reads the three untyped
 * values by position. With 0 it wraps the extra runnable and the callback in a DispatchRunnable22
 * and hands it to the holder's executor. With 1 it updates a group chat delivery-info fragment for
 * one participant and hides the empty view. Any other value asks the backup content API for upload
 * info on a transfer id and handles the reply asynchronously through BackupInfoCallback.
 */
package unnamed

import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.URI
import retrofit2.Call

class DispatchTask3(name: Any?, extra: Any?, timestamp: Int, priority: Any?) : Runnable {

    val value: Any?
    val value1: Any?
    val value2: Int
    val value3: Any?

    init {
        this.value = name
        this.value1 = extra
        this.value2 = timestamp
        this.value3 = priority
    }

    public override fun run() {
        val fragment: GroupChatDeliveryInfoFragment
        // Each branch casts the untyped fields to fixed types, so the caller must pass objects
        // that match the chosen code, or a ClassCastException is thrown.
        when (value2) {
            0 -> {
                val executor: ExecutorHolder = value as ExecutorHolder
                val callback: ScheduledFutureResolver.ResolverCallback<*> = value3 as ScheduledFutureResolver.ResolverCallback<*>
                val task: DispatchRunnable22 = DispatchRunnable22(3, value1 as Runnable, callback)
                executor.executor.execute(task)
            }
            1 -> {
                fragment = value as GroupChatDeliveryInfoFragment
                fragment.updateFileTransferDeliveryInfo(
                    value1 as URI,
                    fragment.getGroupChatType(),
                    value3 as FileTransferInfo.ParticipantState
                )
                fragment.setEmptyVisible(false)
            }
            else -> {
                val serverManager: ServerManager = value as ServerManager
                val tid: String = value1 as String
                val cb: BackupUploadCallback = value3 as BackupUploadCallback
                val client: BackupApiClient = serverManager.api
                val api: ContentApi = client.api
                val backupInfo: Call<FileResumeInfo> = api.getUploadInfo(tid, "true")
                backupInfo.enqueue(BackupInfoCallback(serverManager, tid, cb))
            }
        }
    }
}
