package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanretix.android.cmail.R

/**
 * Lists the languages of the picker; a click on a row hands its language to the listener.
 */
class LanguagePickerAdapter(val listener: LanguagePickerListener, var items: List<LanguageItem>) :
    SafeNotifyRecyclerAdapter<LanguageListAdapter.LanguageViewHolder>() {

    fun refresh() {
        notifyDataSetChangedSafely()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageListAdapter.LanguageViewHolder =
        LanguageListAdapter.LanguageViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.search_language_item_view, parent, false)
        )

    override fun onBindViewHolder(holder: LanguageListAdapter.LanguageViewHolder, position: Int) {
        val language = items[position]
        holder.nameLabel.text = language.description
        holder.nameContainer.setOnClickListener { listener.onLanguageSelected(language) }
    }
}
