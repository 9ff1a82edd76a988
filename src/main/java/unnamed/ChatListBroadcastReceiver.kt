/*
 * Turns a chat-list broadcast into a background reload task on the ChatListManagerImpl internal
 * strand at priority 6. An intent with a non-empty conversation id reloads only that conversation.
 * An intent without the extra reloads the whole list.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.lanretix.android.cmail.SafeBroadcastReceiver
import com.lanretix.android.cmail.chats.chatlist.ChatListManager

class ChatListBroadcastReceiver : SafeBroadcastReceiver() {

    override fun onValidIntentReceived(context: Context?, intent: Intent) {
        UiLog.debug("ChatListManager", "registerReceiver.onValidIntentReceived", DebugStrings.intentToString(intent))
        // When the extra is present but empty or null, no task is started at all, not even a full
        // reload.
        if (intent.hasExtra("com.lanretix.android.cmail.intent.extra.CONVERSATION_ID")) {
            val conversationId = intent.getStringExtra("com.lanretix.android.cmail.intent.extra.CONVERSATION_ID")
            if (!TextUtils.isEmpty(conversationId)) {
                // The cast requires ChatListManager.getInstance to return a ChatListManagerImpl;
                // otherwise it throws.
                val instance = ChatListManager.getInstance() as ChatListManagerImpl
                val builder = WmcTask.TaskBuilder("ChatListManagerImpl" + ".reloadConversation.1")
                // Both reload paths use the same strand name and priority as each other.
                builder.strand = Strand.StrandFactory.getOrCreate("ChatListManagerImpl" + ".internal")
                builder.priority = 6
                builder.runnable = TaskRunnable14(1, instance, conversationId)
                SettingAction.submitTask(builder)
            }
        } else {
            val instance = ChatListManager.getInstance() as ChatListManagerImpl
            val builder = WmcTask.TaskBuilder("ChatListManagerImpl" + ".reload")
            builder.strand = Strand.StrandFactory.getOrCreate("ChatListManagerImpl" + ".internal")
            builder.priority = 6
            builder.runnable = DeferredActionRunnable(instance, 13)
            SettingAction.submitTask(builder)
        }
    }
}
