/*
 * Adapter that serves two callback interfaces, with its untyped receiver, argument and callback
 * cast differently depending on which method fires. As a setting getter it removes the argument
 * key from the AsyncSettingsManager's active keys, then forwards the result. As a video-share
 * listener it wraps the share and, when the share equals the tracked ContentShare and has
 * disconnected, queues a termination task. The constructor arguments must match the interface in
 * use, or the casts throw.
 */
package unnamed

import com.lanretix.android.cmail.contentshare.ContentShareController
import com.dortatra.wcl.Call
import com.dortatra.wcl.VideoShare
import com.dortatra.wcl.api.SettingsAPI
import com.dortatra.wcl.api.VideoShareAPI
import com.dortatra.wcl.api.settings.AsyncSettingActionResponse
import com.dortatra.wcl.api.settings.Settings
import com.dortatra.wcl.jni.LocalStringRef

class VideoShareStateListener(val receiver: Any?, val argument: Any?, val callback: Any?) : VideoShareAPI.EventVideoShareStateChangedCallback, SettingsAPI.GetAsyncSettingCallback<Any?> {
    override fun onAsyncSettingGet(id: Settings.SettingId?, response: AsyncSettingActionResponse?, userData: Any?) {
        (receiver as AsyncSettingsManager).activeKeys.remove(argument as String?)
        (callback as SettingsAPI.GetAsyncSettingCallback<Any?>).onAsyncSettingGet(id, response, userData)
    }

    override fun onVideoShareStateChanged(share: VideoShare, ref: LocalStringRef?) {
        val controller = receiver as ContentShareController
        val item = VideoShareItem(share)
        // The == here calls equals on the new wrapper against the tracked share. Only the
        // disconnected state leads to termination.
        if (item == argument as ContentShare<*>? && item.videoShare.state == Call.State.STATE_DISCONNECTED) {
            val task = WmcTask.TaskBuilder("ContentShareManager.terminateContentShare.3")
            task.setPriority(6)
            // The task carries the controller, the optional termination callback and the wrapped
            // share, so termination runs later on the task executor.
            task.setRunnable(TerminateShareRunnable(controller, callback as ContentShareController.ShareTerminationCallback?, item))
            SettingAction.submitTask(task)
        }
    }
}
