/*
 * A link-preview peer task that always reports itself as active. It queues at most one
 * preview-loading task per instance for the missing links, and only when FileTransferHelper allows
 * previews for the peer.
 */
package unnamed

import com.dortatra.wcl.URI
import java.util.HashSet

/**
 * MMS link preview manager that is always active.
 *
 */
class MmsAlwaysCachedLinkPreviewManager(
    listener: FileIdsListener,
    canRemoveFiles: Boolean,
    peer: URI
) : PeerTask(
    listener,
    canRemoveFiles,
    peer
) {
    val alwaysCached: Boolean = true
    var scheduled: Boolean = false
    override val isActive: Boolean get() = alwaysCached
    override fun processResults(missingLinks: HashSet<String>) {
        if (!scheduled && FileTransferHelper.canLoadPreview(peer, enabled)) {
            // Set before queuing, so later result batches for this instance are ignored.
            scheduled = true
            val task = WmcTask.TaskBuilder("MmsShowAlwaysCachedLinkPreviewManager.onContactsChanged")
            task.runnable = DispatchRunnableOnEnqueue(2, this, missingLinks)
            SettingAction.submitTask(task)
        }
    }
}
