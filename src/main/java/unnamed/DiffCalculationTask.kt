package unnamed

import androidx.recyclerview.widget.DiffUtil
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Calculates the diff between two gallery item lists and hands the result to the listener.
 */
class DiffCalculationTask(oldData: List<GalleryItem>, newData: List<GalleryItem>, private val listener: DiffCallbackListener?) : Runnable {
    /**
     * Checked before the diff and again before dispatch, so cancelling stops the work or the
     * delivery of a result.
     */
    val cancelled = AtomicBoolean(false)

    /**
     * Snapshots are taken so later changes to the caller's lists cannot disturb the diff while it
     * runs.
     */
    private val oldList = ArrayList(oldData)
    private val newList = ArrayList(newData)

    override fun run() {
        if (cancelled.get()) return

        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = oldList.size

            override fun getNewListSize(): Int = newList.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Item identity is decided by path alone; content equality is checked only for items
                // that match on id.
                return oldList[oldItemPosition].path == newList[newItemPosition].path
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldItem = oldList[oldItemPosition]
                val newItem = newList[newItemPosition]
                // The modification date comparison runs first as the cheaper check, and full equality is
                // used only when the keys match.
                return oldItem.dateModified == newItem.dateModified && oldItem == newItem
            }
        })

        // Avoid notifying if the task is outdated.
        if (listener != null && !cancelled.get()) {
            val task = WmcTask.TaskBuilder("GalleryPresenter" + ".onDiffCalculated")
            task.onMainThread = true
            // The result and the new list are delivered to the presenter on the UI thread.
            task.runnable = PresentationRunnable(listener as GalleryPresenter, newList, result, 1)
            SettingAction.submitTask(task)
        }
    }
}
