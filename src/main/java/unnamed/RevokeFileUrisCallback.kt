package unnamed

import com.dortatra.wcl.URI

import java.util.ArrayList
import java.util.Collections

/**
 * Callback that receives the participant URIs of a file transfer to revoke
 * and submits the revoke task for them.
 */
class RevokeFileUrisCallback(
    private val revokeMessageFile: RevokeEntriesTask,
    private val fileTransferId: Int,
    private val callback: RevokeState.OnCompleteCallback?
) : ParticipantUrisCallback {

    /**
     * when the URIs are fetched, the revoke task is submitted.
     *
     * @param uris The file participants URIs
     */
    override fun onUrisFetched(uris: Set<URI>) {
        val tag = revokeMessageFile.logTag
        UiLog.debug(
            tag,
            "revokeMessageFile.getBroadcastParticipantUrisForFile",
            "ftId=$fileTransferId urisCount=${uris.size}"
        )

        revokeMessageFile.let { task ->
            val participantUris = ArrayList(uris)
            SettingAction.submitTask(WmcTask.TaskBuilder("${task.logTag}.revokeMessageFile.onUrisFetched")
                .setPriority(6)
                .setRunnable(
                    RevokeParticipantsTask(
                        task,
                        Collections.emptyMap<Any, Any>(),
                        mapOf(fileTransferId to participantUris),
                        Collections.emptyMap<Any, Any>(),
                        participantUris,
                        callback
                    )
                ))
        }
    }
}
