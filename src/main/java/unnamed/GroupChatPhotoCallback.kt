/*
 * Receives group chat info for a URI and hands it to a submitted task that loads the group photo;
 * a null result first caches null for that URI.
 */
package unnamed

import com.dortatra.wcl.URI

class GroupChatPhotoCallback(@JvmField val chatManager: ChatManagerImpl,
                             @JvmField val uri: URI,
                             @JvmField val callback: CallbackRelay?) : ChatInfoListener {
    override fun onResult(chatData: GroupChatData?) {
        val chatManagerImpl = chatManager
        if (chatData == null) {
            chatManagerImpl.addToCache(uri, null)
        }
        val task = WmcTask.TaskBuilder("ChatManagerImpl" + ".loadGroupChatPhoto")
        task.runnable = GroupChatInfoRunnable(chatManagerImpl, uri, chatData, callback)
        SettingAction.submitTask(task)
    }

}
