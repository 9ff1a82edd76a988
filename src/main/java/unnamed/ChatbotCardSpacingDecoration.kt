/*
 * Spaces chatbot cards in a RecyclerView so that the first and last cards sit centred on screen.
 * The init block derives a side inset once from the screen and card widths. getItemOffsets puts
 * that inset on the outer edge of the end cards and a fixed padding between cards.
 */
package unnamed

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lanretix.android.cmail.R

class ChatbotCardSpacingDecoration(context: Context,isWit:Boolean) :RecyclerView.ItemDecoration() {
    private var sideInset : Int
    private val cardPadding = context.resources.getDimensionPixelOffset(R.dimen.chatbot_card_wit_padding)

    /** Inset beside the first and last cards; set again when the card width changes. */
    var horizontalSpacing: Int
        get() = sideInset
        set(value) {
            sideInset = value
        }

    init {
        val cardWidth = ChatbotCardHelper.calculateWitCardMaxWidth(context, isWit)
        val screenWidth = ChatbotCardHelper.getScreenWidth(context, isWit)
        // For example, a 1080 px screen and a 900 px card give (1080 - 900) / 2 = 90 px; a card
        // wider than the screen is clamped to 0.
        var sideInset = (screenWidth - cardWidth) / 2
        if (sideInset<=0){
            sideInset = 0
        }
        this.sideInset = sideInset
    }

    override fun getItemOffsets(outRect: Rect,view: View,parent:RecyclerView,state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        when(parent.getChildAdapterPosition(view)){
            0 -> {
                outRect.left = sideInset
                outRect.right = cardPadding
            }
            // With a single item, position 0 takes the first branch, so its right edge gets the
            // padding, not the inset.
            state.getItemCount() -1 -> {
                outRect.left = cardPadding
                outRect.right = sideInset
            }
            else -> {
                outRect.left = cardPadding
                outRect.right = cardPadding
            }
        }
    }
}
