package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.lanretix.android.cmail.R

/**
 * The chat input form's quick share bar: the primary actions, or every action once expanded. An
 * expanded bar is laid out as a grid that spreads the actions over its width (see
 * QuickShareRecyclerView.refreshLayout).
 */
class QuickShareActionsAdapter : SafeNotifyRecyclerAdapter<QuickShareActionsAdapter.ActionViewHolder>() {

    var context: Context? = null
    var clickListener: View.OnClickListener? = null
    var actionsSource: ShareActionsSource? = null
    lateinit var inflater: LayoutInflater
    var primaryActions: List<QuickShareAction> = ArrayList()
    var actions: List<QuickShareAction> = ArrayList()
    var theme: ChatTheme? = null
    var isExpanded = false

    /**
     * Read by QuickShareRecyclerView; follows isExpanded on each refresh.
     */
    @JvmField
    var isGridMode = false

    private val shownActions: List<QuickShareAction>
        get() = if (isExpanded) actions else primaryActions

    /**
     * Rebinds every row after the lists, the expanded state or a selection changed.
     */
    fun refresh() {
        isGridMode = isExpanded
        notifyDataSetChangedSafely()
    }

    fun getItem(position: Int): QuickShareAction? =
        shownActions.getOrNull(position)

    override fun getItemCount(): Int = shownActions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder =
        ActionViewHolder(inflater.inflate(R.layout.quick_share_action_item, parent, false))

    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        val action = shownActions[position]
        val icon = holder.icon
        icon.setImageResource(action.icon)
        icon.contentDescription = action.name
        // State 0 disables the action and state 2 shows it active; the selected one is marked.
        icon.isEnabled = action.quickShareState != 0
        icon.isActivated = action.quickShareState == 2
        icon.isSelected = action.selected
        val owner = actionsSource?.owner
        if (action.quickShareState != 0 && owner != null) {
            holder.itemView.setOnClickListener(ClickHandler13(owner, action, 1))
            holder.itemView.setOnLongClickListener(ShareActionLongClickListener(owner, action))
        } else {
            // Recycled rows must not keep the listeners of an earlier, enabled action.
            holder.itemView.setOnClickListener(null)
            holder.itemView.setOnLongClickListener(null)
        }
    }

    class ActionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.iv_quick_share_action)
    }
}
