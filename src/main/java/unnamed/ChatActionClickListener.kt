/*
 * Handles a click in one of two lists, chosen by clickType. With 0, the adapter is a chatbot chip
 * list adapter and data is the clicked chip. With any other value, the adapter is a sticker store
 * adapter and data is the clicked row's view holder. Each branch casts its arguments, so a
 * mismatched pair throws ClassCastException.
 */
package unnamed

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.lanretix.android.cmail.stickers.StickerManager

internal class ChatActionClickListener(
    private val viewModel: RecyclerView.Adapter<*>,
    private val data: Any?,
    private val clickType: Int
) : View.OnClickListener {
    public override fun onClick(view: View) {
        when (clickType) {
            0 -> {
                val adapter = viewModel as ChatbotChatChipList.ChatbotChatChipListAdapter
                val chip = data as PairParcelable
                // The more-suggestions chip sets limited and removes the chip at getMaxItems() -
                // 1, then refreshes the list; with a max of 5 that is index 4. Any other chip
                // clears the fragment's botSuggestions (chatFragment must be non-null) and sends
                // the chip as a reply for the adapter's chat.
                if (chip.getPostback() == "chatbot_more_suggestions") {
                    adapter.limited = true
                    adapter.chips.removeAt(adapter.getMaxItems() - 1)
                    adapter.notifyDataSetChangedSafely()
                } else {
                    adapter.chatFragment!!.botSuggestions = null
                    ChatbotsUtils.sendReplyResponseMessage(chip, adapter.uri, adapter.botUri, adapter.historyId, null)
                }
                return
            }
            else -> {
                val adapter = viewModel as StoreItemsAdapterBase<*>
                val vh = data as RecyclerView.ViewHolder
                val position = vh.adapterPosition
                // NO_POSITION means the holder is not bound to a current item, so the click is
                // dropped.
                if (position != RecyclerView.NO_POSITION) {
                    val packHolder = adapter.items[position] as ActionHolder
                    val fragment = adapter.host as StoreMyStickersTab
                    // A locked pack only gets the uninstall error dialog, while an unlocked one
                    // gets the delete dialog with its id and position.
                    if ((StickerManager.getInstance() as StickerManagerImpl).isPackageLocked(packHolder.data.id)) {
                        StickerUtils.showUninstallErrorDialog(fragment)
                    } else {
                        val packId = packHolder.data.id
                        val bundle = TypedBundle(Bundle())
                        bundle.putSerializable("com.lanretix.android.cmail.STORE_ITEM_PACKAGE_ID", packId)
                        bundle.putSerializable("com.lanretix.android.cmail.POSITION", position)
                        StickerUtils.showDeletingPackDialog(fragment, bundle)
                    }
                }
                return
            }
        }
    }
}
