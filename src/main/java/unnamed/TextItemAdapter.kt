/*
 * Base adapter for a list of LongTextItem entries. Each entry is inflated from the layout a
 * subclass gives for its type, and its data is shown in that layout's tv_content view.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.lanretix.android.cmail.R

abstract class TextItemAdapter : SafeNotifyRecyclerAdapter<RecyclerView.ViewHolder>()
{
    class TextViewHolder(view: View) : RecyclerView.ViewHolder(view)

    var items : List<LongTextItem> = emptyList()

    final override fun getItemCount() =
        items.size

    final override fun getItemViewType(position: Int) =
        items[position].type

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        getLayoutResId(viewType).let {
            if (it != 0)
            {
                TextViewHolder(
                    parent.inflateLayout(
                        layout = it
                    )
                )
            }
            else
            {
                throw RuntimeException("Incorrect Layout Id value for viewType=$viewType")
            }
        }

    /**
     * Returning 0 makes onCreateViewHolder throw, so every type that appears in items needs a
     * nonzero layout.
     */
    @LayoutRes
    abstract fun getLayoutResId(viewType : Int) : Int

    /**
     * Must return a dimension resource. It is converted to pixels on every bind: 8dp becomes 16px
     * at density 2.
     */
    abstract fun getTopMarginRes(position : Int) : Int

    /**
     * The cast holds because onCreateViewHolder only creates TextViewHolder. The layout's
     * tv_content view needs margin layout params.
     */
    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        (holder as TextViewHolder).itemView.findViewById<TextView>(R.id.tv_content).let {
            it.text = items[position].data

            LinkifyHelper.linkify(it)

            (it.layoutParams as ViewGroup.MarginLayoutParams).let { params ->
                params.topMargin = it.context.resources.getDimensionPixelSize(getTopMarginRes(position))

                // Setting the params back applies the new margin. Rewriting the margin on every
                // bind keeps recycled views from keeping an old value.
                it.layoutParams = params
            }
        }
}
