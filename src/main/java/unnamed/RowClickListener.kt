/*
 * One listener serves two kinds of row. Kind 0 adds an email row, with null as its second
 * argument, to the contact editor's tv_rows container; any other kind reports a RecyclerView
 * item's adapter position and view type to a callback.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanretix.android.cmail.R

class RowClickListener(@JvmField val kind: Int, @JvmField val first: Any, @JvmField val second: Any) : View.OnClickListener {

	override fun onClick(view: View) {
		when (kind) {
			0 -> {
				val self = first as ContactEditorFragment
				val parent = (second as View).findViewById<ViewGroup>(R.id.tv_rows)
				self.addEmailRow(parent, null)
			}
			else -> {
				val viewHolder = first as RecyclerView.ViewHolder
				@Suppress("UNCHECKED_CAST")
				val callback = second as Function2<Any?, Any?, Unit>
				val pos = viewHolder.adapterPosition
				// NO_POSITION means the holder no longer maps to an adapter item, so the click is
				// dropped.
				if (pos != RecyclerView.NO_POSITION) {
					callback(pos, viewHolder.itemViewType)
				}
			}
		}
	}

}
