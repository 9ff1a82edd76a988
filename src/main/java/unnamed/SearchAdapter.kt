package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The location screen's list of search predictions; a tapped row is handed to [listener].
 */
class SearchAdapter(val listener: PredictionSelectedCallback) : RecyclerView.Adapter<SearchAdapter.PredictionViewHolder>() {

    val items: ArrayList<LocationPrediction> = ArrayList()

    class PredictionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.findViewById(android.R.id.text1)
    }

    /** Redraws the list after [items] changed. */
    fun refresh() = notifyDataSetChanged()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PredictionViewHolder =
        PredictionViewHolder(LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_1, parent, false))

    override fun onBindViewHolder(holder: PredictionViewHolder, position: Int) {
        val prediction = items[position]
        holder.label.text = prediction.description
        holder.itemView.setOnClickListener { listener.onResult(prediction) }
    }
}
