/*
 * Shows a RecyclerView of language entries in two row layouts: an "add language" entry and a
 * normal language row. The row layout is picked by each item's type. The adapter owns the mutable
 * item list, and each bound row gets click listeners that keep a reference to this adapter and the
 * bound position. The selected state of a language row is decided by the ContactEventListener.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.lanretix.android.cmail.R
import com.calmetra.wmc.uicomponents.font.FontTextView

class LanguageListAdapter(val listener: ContactEventListener) :
    SafeNotifyRecyclerAdapter<RecyclerView.ViewHolder>() {

    /**
     * Owned by the adapter; code that changes it directly must also send the matching notify call.
     */
    val items: ArrayList<SearchLanguageItem> = ArrayList()

    /**
     * Removes the item before notifying, so the count RecyclerView reads afterwards already
     * reflects the removal.
     */
    fun removeItemAt(position: Int) {
        items.removeAt(position)
        notifyItemRemovedSafely(position)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // Type 0 is the "add language" entry, any other type is a language row
        return when (items[position].type) {
            0 -> 0
            else -> 1
        }
    }

    /**
     * The holder's class, set by onCreateViewHolder from the view type, decides which binding
     * branch runs; each listener stores the position at bind time.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AddLanguageViewHolder) {
            holder.addLabel.text = items[position].languageItem.description
            holder.addContainer.setOnClickListener(AddLanguageClickListener(this, position))
        } else {
            holder as LanguageViewHolder
            holder.nameLabel.text = items[position].languageItem.description
            holder.nameContainer.setOnLongClickListener(LanguageItemLongClickListener(this, position))
            holder.nameContainer.setOnClickListener(LanguageRowClickListener(this, position))
            // Selection is recomputed on every bind from the listener, not stored in the item.
            holder.nameContainer.isSelected = listener.isAllowed(items[position])
        }
    }

    /**
     * View types 0 and 1 match the values produced by getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> AddLanguageViewHolder(parent.inflateLayout(R.layout.search_language_add_item_view))
            1 -> LanguageViewHolder(parent.inflateLayout(R.layout.search_language_item_view))
            else -> createViewHolder(parent, viewType)
        }
    }

    class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameLabel: FontTextView = itemView.findViewById(R.id.tv_language_name)
        val nameContainer: RelativeLayout = itemView.findViewById(R.id.rl_language_container)
    }

    class AddLanguageViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val addLabel: FontTextView = itemView.findViewById(R.id.tv_add_language)
        val addContainer: RelativeLayout = itemView.findViewById(R.id.rl_add_language_container)
    }
}
