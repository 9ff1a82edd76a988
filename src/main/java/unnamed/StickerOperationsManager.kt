/*
 * Tracks queued sticker package tasks and logs their lifecycle. enqueue adds a task to operations,
 * makes this manager its listener and submits it through SettingAction, and onOperationFinished
 * removes it again. cancelInstallation only sets the cancelled flag on install tasks that are
 * still listed and match the package name. Each task's priority field is read as its operation
 * type: 0 install, 1 uninstall, 2 update.
 */
package unnamed

import java.util.concurrent.CopyOnWriteArrayList

class StickerOperationsManager: TaskListener {
    companion object {
        @JvmStatic
        fun typeName(task: BaseTask) = when (task.priority) {
            0 -> "INSTALL_PACKAGE"
            1 -> "UNINSTALL_PACKAGE"
            2 -> "UPDATE_PACKAGE"
            else -> "INVALID"
        }
    }

    /**
     * The list is copy-on-write, so it can be read without the lock; writes and the cancel scan
     * still go through lock.
     */
    @JvmField val operations = CopyOnWriteArrayList<BaseTask>()
    private val lock = Object()

    fun cancelInstallation(packageId: String) {
        UiLog.debug("StickerOperationsManager", "cancelInstallation", "packageId = $packageId")
        synchronized(lock) {
            operations.filter { op -> op.priority == 0 && op.name == packageId }.forEach { op ->
                op.cancelled = true
            }
        }
    }

    override fun onOperationStarted(task: BaseTask?) {
        UiLog.debug("StickerOperationsManager", "onOperationStarted", "type = ${typeName(task!!)}; package id = ${task.name}")
    }

    override fun onOperationFinished(task: BaseTask?) {
        UiLog.debug("StickerOperationsManager", "onOperationFinished", "type = ${typeName(task!!)}; package id = ${task.name}")
        synchronized(lock) {
            operations.remove(task as BaseTask)
        }
    }

    fun enqueue(task: BaseTask) {
        UiLog.debug("StickerOperationsManager", "run", "type = ${typeName(task)}; package id = ${task.name}")
        synchronized(lock) {
            operations.add(task)
        }
        // The listener is set before submission, so the finish callback can remove the task from
        // operations.
        task.listener = this
        val builder = WmcTask.TaskBuilder("StickerOperationsManager.run").apply {
            priority = 1
            runnable = task
        }
        SettingAction.submitTask(builder)
    }
}
