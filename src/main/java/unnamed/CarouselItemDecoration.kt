package unnamed

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.lanretix.android.cmail.R

/**
 * ItemDecoration in order to add padding between element of the chatbot carousel.
 *
 * @param context Context used to resolve the card padding.
 * @param isRtl   RTL flag.
 */
class CarouselItemDecoration(context: Context, private val isRtl: Boolean) : RecyclerView.ItemDecoration() {

    private val cardPadding = context.resources.getDimensionPixelOffset(R.dimen.chatbot_card_padding)
    private val halfPadding = cardPadding / 2

    /**
     * Edge items get the full card padding on their outer side and inner gaps get half from each
     * neighbour, so every gap totals one cardPadding.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val count = state.itemCount
        // A lone item takes full padding on both sides.
        if (count == 1) {
            outRect.left = cardPadding
            outRect.right = cardPadding
        } else if (parent.getChildAdapterPosition(view) == 0) {
            // In RTL the first item sits on the right, so its outer side is the right one.
            outRect.left = if (isRtl) halfPadding else cardPadding
            outRect.right = if (isRtl) cardPadding else halfPadding
        } else if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
            outRect.left = if (isRtl) cardPadding else halfPadding
            outRect.right = if (isRtl) halfPadding else cardPadding
        } else {
            outRect.left = halfPadding
            outRect.right = halfPadding
        }
    }
}
