/*
 * Handles clicks for four screens in one listener, with clickType choosing how target is cast.
 * Type 0 finishes the backup settings activity. Type 1 opens a preview for the shared
 * enriched-calling module of a chat item. Type 2 opens the settings list under the service's
 * parent setting when the fragment has an activity. Any other type caches the backup threads and
 * opens the thread screen for a result.
 */
package unnamed

import android.content.Intent
import android.view.View

import com.lanretix.android.cmail.backup.ui.ThreadsActivity
import com.lanretix.android.cmail.backup.utils.BackupHelper
import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage
import com.lanretix.android.cmail.chats.ui.messages.SharedModuleAnimatedSnapshotItem
import com.lanretix.android.cmail.store.ui.chatbots.ChatbotsStoreTabNavFragment
import com.dortatra.wcl.HistoryEntryData
import com.dortatra.wcl.api.enrichedcalling.EnrichedCallingModuleData
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.EnrichedCallingSharedModuleData

class DispatchingClickListener(@JvmField val target: Any, @JvmField val clickType: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (clickType) {
            0 -> (target as BackupSettingsFragment).activity!!.finish()
            1 -> {
                val message: BaseChatMessage<*> = target as SharedModuleAnimatedSnapshotItem
                // The history entry's data must be shared-module data or the cast throws; its peer
                // and id choose what the preview opens.
                val data: EnrichedCallingModuleData =
                    (message.historyEntry as HistoryEntryData<*>).data as EnrichedCallingSharedModuleData
                FileActions.openPreviewActivity(message.chatContext, data.peer, data.id, 262144, 15)
            }
            2 -> {
                val chatbotStoreTabNavFragment = target as ChatbotsStoreTabNavFragment
                val activity = chatbotStoreTabNavFragment.activity
                if (activity != null) {
                    val settingId = AppUtils.getRcseServiceSetting()
                    // A missing setting id only logs a warning and drops the click, while a
                    // fragment without an activity ignores it silently.
                    if (settingId == null) {
                        UiLog.warn(
                            chatbotStoreTabNavFragment.logTag,
                            "setUnavailableUi.setOnClickListener",
                            "Invalid parent setting id, discarding click event."
                        )
                    } else {
                        chatbotStoreTabNavFragment.startActivity(
                            IntentCreator.createSettingsListIntent(
                                activity,
                                settingId
                            )
                        )
                    }
                }
            }
            else -> {
                val fragment = target as BackupRestoreFragment
                // Without a context the click does nothing and no list is cached.
                val context = fragment.context ?: return
                // Only unblocked threads are cached under threadsKeyLazy, and the selection under
                // its own key; the intent carries just the two keys, not the lists themselves.
                fragment.threadsInfo.filter { !it.blocked }.let { list ->
                    BackupHelper.setThreadInfoList(fragment.threadsKeyLazy.value, list)
                }
                val selectedThreads = fragment.selectedThreads
                BackupHelper.setThreadInfoList(fragment.selectedThreadsKeyLazy.value, selectedThreads)
                val intent = Intent(context, ThreadsActivity::class.java)
                    .putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_THREAD_INFO_LIST_CACHE_REQUEST_KEY", fragment.threadsKeyLazy.value)
                    .putExtra(
                        "com.lanretix.android.cmail.intent.extra.EXTRA_SELECTED_THREADS_INFO_LIST_CACHE_REQUEST_KEY",
                        fragment.selectedThreadsKeyLazy.value
                    )

                fragment.startActivityForResult(intent, 76)
            }
        }
    }
}
