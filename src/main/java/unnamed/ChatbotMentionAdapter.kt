/*
 * Lists mention suggestions in a RecyclerView: each entry of items is bound as a
 * ChatbotMentionItem, showing its title and an avatar built from its icon URL and drawn by
 * SingletonProvider. Row clicks are handled by a PhoneAddClickListener given this adapter, the row
 * and 1.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.store.ui.components.StoreFontTextView
import com.lanretix.android.cmail.store.ui.components.StoreImageView

/**
 * Adapter class for mentions
 */
class ChatbotMentionAdapter(val listener: MentionListener) :
    RecyclerAdapterBase<RecyclerView.ViewHolder>() {

    /**
     * Holds Any?, but onBindViewHolder casts every entry to ChatbotMentionItem, so other types
     * fail when bound.
     */
    val items: ArrayList<Any?> = ArrayList()

    /**
     * Null until the adapter is attached; onAttachedToRecyclerView stores the view.
     */
    var recyclerView: RecyclerView? = null

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Simple view holder class
     */
    class MentionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val imageView: StoreImageView
        val textView: StoreFontTextView

        init {
            imageView = view.findViewById<StoreImageView>(R.id.iv_image)
            textView = view.findViewById<StoreFontTextView>(R.id.tv_text)
        }
    }

    /**
     * Creates mentions ViewHolder that is used by this
     * [RecyclerView.Adapter]
     */
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        val view = CommonUtils.inflateLayout(R.layout.mentions_list_carousel_item, parent)
        view.setOnClickListener(PhoneAddClickListener(this, view, 1))
        return MentionViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int
    ) {
        // The cast holds since onCreateViewHolder ignores viewType and always builds a
        // MentionViewHolder.
        val viewHolder = holder as MentionViewHolder
        val item = items[position] as ChatbotMentionItem

        // Set name label
        viewHolder.textView.setText(item.title)

        // Build avatar
        val build = with(AvatarBuilder.AvatarBuilderConfig()) {
            shape = AvatarShape.fromFlags(R.attr.chatbot_avatar_style)
            url = item.icon
            // The placeholder comes from a theme attribute through AttributeManager.
            placeholderResId = AttributeManager.INSTANCE.getResourceId(R.attr.avatarBotPlaceholder)
            imageView = viewHolder.imageView
            // The with block yields this AvatarBuilder made from the filled config.
            AvatarBuilder(this)
        }

        // Load the avatar
        SingletonProvider.getInstance().drawAvatar(build)
    }

    override fun onAttachedToRecyclerView(rv: RecyclerView) {
        this.recyclerView = rv
        super.onAttachedToRecyclerView(rv)
    }

}
