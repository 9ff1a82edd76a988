package unnamed

import android.view.View

/**
 * Click on a PROGRESS row of the settings list: runs the task of its ProgressTask (an address book
 * scan, a contacts sync, a database import); the row follows its progress through the callbacks'
 * listeners.
 */
class ClickListenerTask(private val item: BaseSetting) : View.OnClickListener {

    override fun onClick(view: View) {
        val callbacks = item.callbacks as ProgressTask.ProgressCallback
        // A finished task has nothing left to run.
        if (callbacks.isComplete()) {
            UiLog.debug("SettingsListAdapter", "onClick", "Task already complete. setting=${item.settingId}")
            return
        }
        callbacks.execute()
    }
}
