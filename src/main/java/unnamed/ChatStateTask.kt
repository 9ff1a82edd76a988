/*
 * Runs one of four UI updates chosen by type, casting target and data to whatever that update
 * needs. Type 0 applies loaded broadcast group chat data to a BroadcastChatFragment, 1 refreshes
 * call buttons, 2 delivers a loaded chat list, and any other value fills a store fragment's
 * adapter. The casts are not checked against type, so a mismatched pair fails with
 * ClassCastException when run.
 */
package unnamed

import android.os.Bundle
import android.text.TextUtils
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.blacklist.BlackListManager
import com.dortatra.wcl.GroupChatInfo

/**
 * All three values are fixed at construction; nothing happens until run is called, on whatever
 * thread calls it.
 */
class ChatStateTask(
    val type: Int,
    val target: Any?,
    val data: Any?,
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val chatFragment = target as BroadcastChatFragment
                val groupChatData = data as GroupChatData?
                if (groupChatData == null) {
                    UiLog.error(
                        chatFragment.logTag,
                        "onActivityCreated.getGroupChatInfo.runOnUiThread",
                        "Invalid group chat info!"
                    )
                    chatFragment.closeChatScreen()
                } else if (!TextUtils.isEmpty(groupChatData.uri.username)) {
                    // A non-broadcast type is only reported; the data is still applied below.
                    if (GroupChatInfo.GroupChatType.GC_TYPE_BROADCAST != groupChatData.type) {
                        UiLog.reportAssertException(
                            IllegalArgumentException(
                                chatFragment.logTag + " - invalid group chat type = " + groupChatData.type
                            )
                        )
                    }
                    chatFragment.groupChatInfo = groupChatData
                    chatFragment.setupChatView()
                    // Stops at the first blocked participant and shows one OK-only warning dialog.
                    // The outer loop runs only once, so at most one dialog appears, and none if
                    // nobody is blocked.
                    if (!chatFragment.isFinishing()) {
                        val it = groupChatData.participants.iterator()
                        participantLoop@ while (true) {
                            while (it.hasNext()) {
                                val participant = it.next()
                                val checker = BlackListManager.getInstance() as BlackListChecker
                                if (checker.isPeerBlocked(participant.uri)) {
                                    val positiveAction = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                                    positiveAction.text = R.string.dialog_ok.toString()

                                    val objectList: ArrayList<WmcDialogAction> = ArrayList<WmcDialogAction>()
                                    objectList.add(positiveAction.build())

                                    WmcDialogHelper.showDialog(
                                        chatFragment, WMCDialog(
                                            "com.lanretix.android.cmail.CHAT_BLOCKED_PARTICIPANTS_WARNING", true, true, false,
                                            R.string.warning.toString(),
                                            R.string.chat_dialog_broadcast_with_blocked_contacts_message.toString(),
                                            false,
                                            objectList,
                                            ArrayList<ChatOption>(), TypedBundle(Bundle()), TypedBundle(Bundle()), null, null
                                        )
                                    )
                                    break@participantLoop
                                }
                            }
                            break
                        }
                    }
                } else if (!chatFragment.isFinishing()) {
                    chatFragment.closeChatScreen()
                }
            }
            1 -> {
                val fragment = target as CallsOngoingControlFragment
                val call = data as Call2
                fragment.updateCallButtons(call)
            }
            2 -> {
                val fragment = target as ChatListEntriesLoadedListener
                @Suppress("UNCHECKED_CAST")
                val chatList = data as List<Nothing>
                fragment.onChatListLoaded(chatList)
            }

            else -> {
                val fragment = target as BaseStoreFragment<*>
                // Load-more is hidden before the items are set. adapter!! throws
                // NullPointerException if the fragment has no adapter yet.
                fragment.adapter!!.setLoadMoreVisible(false)
                @Suppress("UNCHECKED_CAST")
                val items = data as List<Nothing>
                fragment.adapter!!.setStoreItems(items)
            }
        }
    }
}
