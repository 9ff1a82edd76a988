/*
 * Watches image-share state changes for one share and, when it is cancelled locally, queues a task
 * that calls the termination callback's onComplete. Events for any other share are dropped by
 * comparing them with transferFilter.
 */
package com.lanretix.android.cmail.contentshare

import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.api.ImageShareAPI
import unnamed.ContentShare
import unnamed.FileTransferContentShare
import unnamed.SettingAction
import unnamed.WmcTask

class ContentShareCancelListener(
    val transferFilter: ContentShare<*>,
    callback: ContentShareController.ShareTerminationCallback,
    val shareInfo: FileTransferContentShare
) : ImageShareAPI.EventImageShareStateChangedCallback {

    /**
     * Stored as ShareTag; the cast below recovers the ShareTerminationCallback passed to the
     * constructor.
     */
    val shareCallback: ContentShareManager.ShareTag = callback

    override fun onEventImageShareStateChanged(fti: FileTransferInfo) {
        val changedShare = FileTransferContentShare(fti)
        if (changedShare != transferFilter) {
            return
        }

        // Other states of the matching share are ignored.
        if (changedShare.fileTransferInfo.state == FileTransferInfo.State.FT_STATE_CANCELLED_LOCALLY) {
            val taskName = "ContentShareManager.terminateContentShare.2"
            val task = WmcTask.TaskBuilder(taskName)
            task.priority = 6
            val terminationCallback = shareCallback as ContentShareController.ShareTerminationCallback
            // onComplete is deferred to the submitted task.
            task.setRunnable {
                terminationCallback.onComplete()
            }
            SettingAction.submitTask(task)
        }
    }

}
