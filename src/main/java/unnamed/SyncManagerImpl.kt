/*
 * Keeps the latest sync progress reported by the library and pushes each update to registered
 * listeners. Control state changes queue a task with this object, but only once the library is
 * initialized.
 */
package unnamed

import com.lanretix.android.cmail.control.ControlManager
import com.dortatra.wcl.api.COMLib

class SyncManagerImpl : SyncManagerApi, COMLib.SyncProgressChangedCallback,
    ChatbotsLoadListener {

    var progress: Int = 0
        private set
    var syncing: Boolean = false
    /**
     * The copy-on-write set lets listeners be added or removed while setProgress iterates. It
     * holds no duplicates.
     */
    val eventSyncListeners: MutableSet<SyncProgressListener> = java.util.concurrent.CopyOnWriteArraySet()


    override fun onSyncProgressChanged(value: Long) {
        LogHelper.debug(value, "value = ", "SyncManagerImpl", "onSyncProgressChanged")

        // Progress is the raw value divided by ten with integer division. For example, 1000 gives
        // 100 and 15 gives 1.
        setProgress(value.toInt() / 10)
    }

    fun setProgress(value: Int) {
        LogHelper.debug(value, "progress = ", "SyncManagerImpl", "updateProgressSync")

        progress = value
        // Every registered sync listener gets the new progress.
        for (listener in eventSyncListeners) {
            LogHelper.debug(value, "value = ", "SyncManagerImpl", "notifyListeners")
            listener.onProgressUpdate(value)
        }
    }

    override fun onStateChanged(state: ControlManagerImpl.ControlState) {
        UiLog.debug("SyncManagerImpl", "onStateChanged", "State=$state")

        // only schedule the task while control is running
        val uiMgr = ControlManager.getInstance() as ControlManagerImpl
        // State changes before library initialization queue nothing.
        if (!uiMgr.isComLibInitialized()) {
            return
        }
        val localized = WmcTask.TaskBuilder("SyncManagerImpl.onStateChanged")
            .setPriority(1)
            .setDuplicatedPolicy(1)
            .setRunnable(DispatchRunnable(this, 7))
        SettingAction.submitTask(localized)
    }

}
