/*
 * Dispatches one of five UI follow-ups by taskType, casting its two untyped arguments to the types
 * each branch expects; values outside 0 to 4 do nothing. The branches report a backup result,
 * refresh a call view, restore a chatbot menu selection, finish loading a contact chat list, and
 * switch on SMS latching for a URI.
 */
package unnamed

import android.widget.Toast
import com.lanretix.android.cmail.R
import com.dortatra.wcl.HistoryChatListEntry
import com.dortatra.wcl.URI

class TaskRunnable15 (
        val taskType: Int,
        val param1: Any?,
        val param2: Any?
    ) : Runnable {
        override fun run() {
            if (taskType == 0) {
                val code = param1 as Pair<*, *>
                val fragment = param2 as BackupListFragment

                // The result code is a Pair compared by equality; only these two codes show a
                // toast, and the adapter is refreshed for every code.
                if (code == ResultCodes.NO_CONNECTION) {
                    Toast.makeText(fragment.activity, fragment.getString(R.string.no_connection_message), Toast.LENGTH_SHORT).show()
                } else if (code == ResultCodes.BACKUP_FAILED) {
                    Toast.makeText(fragment.activity, fragment.getString(R.string.backup_chats_backing_up_error_title), Toast.LENGTH_SHORT)
                        .show()
                }
                fragment.updateAdapter()
            } else if (taskType == 1) {
                (param1 as BaseCallFragment).refreshEnrichedCallView(param2 as CallInfo)
            } else if (taskType == 2) {
                val menuFragment = param1 as ChatbotPersistentMenuFragment
                val items = param2 as List<NavigationItem>

                // A null or empty item list hides the menu instead of showing it empty.
                if (ListUtils2.isNullOrEmpty(items)) {
                    menuFragment.setMenuVisible(false)
                } else {
                    if (!ListUtils2.isNullOrEmpty(menuFragment.menuItemLists)) {
                        val list = ArrayList<List<NavigationItem>>()
                        list.add(items)

                        // Rebuild the selection path while every selected item is a submenu of the previous level
                        var allMatch = true
                        var i = 0
                        // Example: items holds submenu A, and menuItemLists is [A, B] with B
                        // inside A's children; the path becomes [items, A.children, B.children]
                        // and is kept without touching the adapter. The first entry that fails the
                        // check drops the saved path.
                        for (item in menuFragment.menuItemLists) {
                            if ((item as NavigationItem).getType() == 0 && list[i].contains(item)) {
                                list.add(item.getChildren())
                                i++
                            } else {
                                allMatch = false
                                break
                            }
                        }
                        if (allMatch) {
                            menuFragment.selectionSequence = list
                            menuFragment.updateMenuButton()
                            return
                        }
                    }

                    // The selection resets to the top level only when updateItems returns true;
                    // otherwise the old sequence and button stay as they are.
                    if (menuFragment.adapter.updateItems(items)) {
                        menuFragment.selectionSequence.clear()
                        menuFragment.selectionSequence.add(items)
                        menuFragment.updateMenuButton()
                    }
                }
            } else if (taskType == 3) {
                val controller = param1 as ContactsChatListController

                // Without a listener the entries are ignored and loaded is left unchanged;
                // otherwise entries are classified before loaded is set and pending loads run, so
                // those loads see the classified lists.
                if (controller.listener != null) {
                    controller.classifyEntries(param2 as List<HistoryChatListEntry>)
                    controller.loaded = true
                    controller.processPendingLoads()
                }
            } else if (taskType == 4) {
                val latchingController = param1 as SmsLatchingControllerImpl
                val uri = param2 as URI
                UiLog.debug("LatchingControllerImpl", "activateSmsLatchingForUri.runnable", "uri=" + uri)
                latchingController.internalActivateSmsLatchingForUri(uri)
            }
        }
    }
