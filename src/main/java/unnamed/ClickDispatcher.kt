/*
 * A single click listener whose behaviour is picked by type. Type 0 finishes a
 * BackupRestoreFragment's activity; any other type passes the clicked row's item of a
 * ShareTargetAdapter to that adapter's listener. target and payload are cast inside each branch,
 * so they must match the type given at construction.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lanretix.android.cmail.components.toolbar.CustomToolbar

class ClickDispatcher(
    private val type: Int,
    private val target: Any,
    private val payload: Any?,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val host = target as BackupRestoreFragment
                val customToolbar = payload as CustomToolbar
                val activity = host.activity
                // When this activity is the task root, finishing it alone would empty the task, so
                // the app-home intent is started before finish runs.
                if (activity!!.isTaskRoot) {
                    host.startActivity(
                        TypingNotificationHelper.getSharedInstance().createAppHomeIntent(customToolbar.context)
                    )
                }
                host.activity!!.finish()
            }
            else -> {
                val host = target as ShareTargetAdapter
                if (host.listener != null) {
                    val holder = payload as RecyclerView.ViewHolder
                    val position = holder.adapterPosition
                    // A holder that is being removed or is not yet bound reports NO_POSITION, and
                    // indexing items with that value would throw, so the click is dropped.
                    if (position == RecyclerView.NO_POSITION) return
                    val optionItem = host.items[position]
                    host.listener?.onOptionClicked(optionItem)
                }
            }
        }
    }
}
