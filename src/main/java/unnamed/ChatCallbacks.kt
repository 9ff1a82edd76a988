/*
 * Bridges two callbacks to a target held as Any?. A finished photo queues a priority-10 task that
 * runs UiTask(target, 3) for a CameraPhotoFragment. A group chat update is converted, logged,
 * cached if valid, then passed to the target as a SelectionListener.
 */
package unnamed

import com.lanretix.android.cmail.media.camera.CameraPhotoFragment
import com.lanretix.android.cmail.media.camera.PhotoCamera
import com.dortatra.wcl.GroupChatInfo
import com.dortatra.wcl.api.GroupChatAPI

class ChatCallbacks(val target: Any?) : PhotoCamera.ResultCallback, GroupChatAPI.GroupChatUpdatedCallback {

	override fun onPhotoReady(filePath: String?) {
		val target = target as CameraPhotoFragment
		val builder = WmcTask.TaskBuilder(target.logTag + ".takePicture.onResult")
		builder.priority = 10
		builder.runnable = UiTask(target, 3)
		SettingAction.submitTask(builder)
	}

	override fun onGroupChatUpdated(gcInfo: GroupChatInfo) {
		val cachedInfo = GroupChatInfoCache.getInstance().toCachedInfo(gcInfo)
		UiLog.debug("ChatControllerUtils", "startNewGroupChat.startGroupChat", "gcInfo = $cachedInfo")

		GroupChatInfoCache.getInstance().cacheInfoIfValid(cachedInfo)
		// A null target skips the notification, but a non-null target that is not a
		// SelectionListener throws ClassCastException.
		val listener = target as SelectionListener?
		if (listener != null)
			listener.onItemSelected(cachedInfo)
	}
}
