/*
 * Passes loaded chats on by wrapping them, the reload flag and the next callback in a runnable
 * task that is submitted through SettingAction instead of being handled inline.
 */
package unnamed

import com.dortatra.wcl.api.HistoryAPI

class HistoryLoadCallback2(private val squid: HistoryManagerImpl, private val reload: Boolean, private val nemo: HistoryAPI.ChatLoadedCallback) : HistoryAPI.ChatLoadedCallback{

     override fun onChatLoaded(chats: MutableList<Chat>?) {
         val task = WmcTask.TaskBuilder("HistoryManagerImpl" + ".loadChat.onChatLoaded")
         task.runnable = ChatLoadedRunnable(squid, reload, chats, nemo)
         SettingAction.submitTask(task)
        }

}
