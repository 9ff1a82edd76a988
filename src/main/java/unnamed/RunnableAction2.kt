/*
 * Runs one UI follow-up step chosen by action. Each step casts the untyped target to the class it
 * needs. Actions 0 to 6 each belong to one fragment, activity or controller type. Any other value
 * treats target as a set of URIs and notifies VoiceCallActionManager once per URI. A target of the
 * wrong type fails with a cast error. A null target fails at the first !! in actions 0 to 6, or at
 * the cast otherwise.
 */
package unnamed

import com.lanretix.android.cmail.calls.VoiceCallActionManager
import com.lanretix.android.cmail.chats.history.HistoryManager
import com.lanretix.android.cmail.media.camera.CameraVideoFragment
import com.dortatra.wcl.URI

class RunnableAction2(@JvmField val target: Any?, @JvmField val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                // load the chat history of the fragment's contact
                val baseChatFragment = target as BaseChatFragment?
                val historyFilter =
                    baseChatFragment!!.createFilter(0, 1, false)
                // The instance is cast to HistoryManagerImpl, so loadChat works only when that
                // implementation is the one returned.
                val instance = HistoryManager.getInstance()
                (instance as HistoryManagerImpl).loadChat(
                    UnhideOnDeleteCallback(baseChatFragment),
                    baseChatFragment!!.chatUri, historyFilter, false
                )
            }
            1 -> {
                // Resets the passcode screen for fresh input. It clears the passcode and entered
                // digits, re-enables the keypad, and hides the error and progress views.
                // refreshInput runs last so that the cleared state is shown.
                val passcodeBaseActivity = target as PasscodeBaseActivity?

                passcodeBaseActivity!!.passcode = ""
                passcodeBaseActivity!!.insertedDigits.clear()
                passcodeBaseActivity!!.setKeypadEnabled(true)
                passcodeBaseActivity!!.setErrorVisible(false)
                passcodeBaseActivity!!.setProgressVisible(false)
                passcodeBaseActivity!!.refreshInput()
            }
            2 -> {
                val cameraVideoFragment = target as CameraVideoFragment?

                if (!cameraVideoFragment!!.isResumed) {
                    // If the fragment has left the resumed state by the time this runs, only a log
                    // line is written and the camera is left alone.
                    UiLog.debug(cameraVideoFragment!!.logTag, "onResume.post", "Fragment is no longer resumed")
                } else if (cameraVideoFragment!!.cameraPreview != null) {
                    // The fragment registers as a camera listener only when a cameraPreview
                    // exists; without one, this step does nothing.
                    cameraVideoFragment!!.camera.addListener(cameraVideoFragment!!)
                    if (!cameraVideoFragment!!.previewMode) {
                        val cameraPreview = cameraVideoFragment!!.cameraPreview
                        // Outside preview mode, the camera is reinitialised only when the preview
                        // has flagged pendingRestart.
                        if (cameraPreview!!.pendingRestart) {
                            cameraPreview.initCamera()
                        }
                    } else {
                        cameraVideoFragment!!.showPreview(true)
                    }
                }
            }
            3 -> {
                val filterChatListController = target as FilterChatListController?
                if (filterChatListController!!.ready
                    && filterChatListController!!.listener != null
                ) {
                    // Entries are replaced only when the controller is ready and has a listener;
                    // otherwise the loaded chatbots are not pushed to the list.
                    UiLog.debug(
                        "FilterChatListController",
                        "onChatbotsLoaded.runnable",
                        "onBotsCacheStateChanged. Chatbots cache loaded"
                    )
                    filterChatListController!!.setEntries(filterChatListController!!.allEntries!!)
                    filterChatListController!!.notifyDataSetChanged()
                }
            }
            4 -> {
                val settingsListFragment = target as SettingsListFragment?
                settingsListFragment!!.refreshAdapterData()
                // The adapter data is refreshed before notifying, so the redraw uses the new data.
                // A null settingsAdapter throws here.
                settingsListFragment!!.settingsAdapter!!.notifyDataSetChangedSafely()
            }
            5 -> {
                val singleChatDetailsFragment = target as SingleChatDetailsFragment?
                singleChatDetailsFragment!!.titleView.setCompoundDrawablesWithIntrinsicBounds(
                    singleChatDetailsFragment!!.getIconRes(false), 0, 0, 0
                )
                singleChatDetailsFragment!!.updateHeader()
            }
            6 -> {
                val sketchFragment = target as SketchFragment?

                sketchFragment!!.handler!!.removeCallbacksAndMessages(null)
                // Handler callbacks and messages queued earlier are removed first, so none of them
                // runs after the toolbars are hidden.
                sketchFragment!!.setToolbarsVisible(false, true)
            }
            else -> {
                val uriSet = target as Set<URI>
                // An empty set sends no notifications.
                for (contactId in uriSet) {
                    VoiceCallActionManager.notifyUriListeners(contactId)
                }
            }
        }
    }
}
