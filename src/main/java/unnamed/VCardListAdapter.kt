/*
 * Shows vCard entries in a RecyclerView. onCreateViewHolder inflates each row with data binding
 * and attaches tap and long-press handlers that are built around this adapter. onBindViewHolder
 * fills the name, phone and email views and hides the empty ones. The payload overload refreshes
 * only the avatar when it receives payload 1. loadAvatar uses the callback's canShowAvatar for
 * each row to choose between a round checkmark image and the contact photo, which it loads with
 * Glide.
 */
package unnamed

import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.Glide
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.UiThread
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lanretix.android.cmail.R

class VCardListAdapter : SafeNotifyRecyclerAdapter<RecyclerView.ViewHolder> {
    /**
     * The given list is held as passed, so any change to it needs a matching notify call before
     * the RecyclerView reads it.
     */
    val vCards: List<VCardEntry>
    val callback: VCardViewHolder.VCardAction

    constructor(vCardList: ArrayList<VCardEntry>, action: VCardViewHolder.VCardAction) {
        vCards = vCardList
        callback = action
    }

    class VCardViewHolder : RecyclerView.ViewHolder {
        /**
         * Set right after construction in onCreateViewHolder; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var binding: ListItemBinding

        constructor(view: View) : super(view) {
        }

        /**
         * Each method receives the row's adapter position, and canShowAvatar's answer picks the
         * checkmark over the photo in loadAvatar.
         */
        interface VCardAction {
            fun onItemClick(position: Int)
            fun onItemLongClick(position: Int)
            fun canShowAvatar(position: Int): Boolean
        }
    }

    override fun getItemCount() : Int {
        return vCards.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vcardHolder = holder as VCardViewHolder
        val vcard = vCards[position]

        val binding = vcardHolder.binding
        val imageView = binding.icon

        val canShowAvatar = callback.canShowAvatar(position)
        loadAvatar(imageView, vcard.photo, canShowAvatar)

        val email = binding.subtitle
        val telephone = binding.detail
        val name = binding.title

        val emailText = vcard.email
        val telephoneText = vcard.number
        val nameText = vcard.name

        // If all three fields are null or empty, a default contact name takes their place and the
        // other two views are hidden. Otherwise each view shows only when its text is present, so
        // a card with a name and an email but no number hides just the phone view.
        if (nameText.isNullOrEmpty() && telephoneText.isNullOrEmpty() && emailText.isNullOrEmpty()) {
            name.text = holder.itemView.context.getString(R.string.vcard_default_contact_name)
            name.visibility = View.VISIBLE
            telephone.visibility = View.GONE
            email.visibility = View.GONE
        } else {
            if (nameText.isNullOrEmpty()) {
                name.visibility = View.GONE
            } else {
                name.visibility = View.VISIBLE
                name.text = nameText
            }

            if (telephoneText.isNullOrEmpty()) {
                telephone.visibility = View.GONE
            } else {
                telephone.visibility = View.VISIBLE
                telephone.text = telephoneText
            }

            if (emailText.isNullOrEmpty()) {
                email.visibility = View.GONE
            } else {
                email.visibility = View.VISIBLE
                email.text = emailText
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = parent.inflateDataBinding<ListItemBinding>(
            R.layout.vcard_list_row,
            LayoutInflater.from(parent.context)
        )

        val view = binding.root
        val viewHolder = VCardViewHolder(view)
        // The binding must be set before the holder is returned, because both bind overloads read
        // it.
        viewHolder.binding = binding

        // The tap and long-press handlers both receive this adapter, and the long-press one also
        // receives the holder.
        viewHolder.bindOnClick(ValueChangeLambda(this))
        viewHolder.itemView.setOnLongClickListener(
            ViewHolderLongClickListener(
                viewHolder, ListPositionAction(this)
            )
        )
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val vcardHolder = holder as VCardViewHolder
        // Payload 1 only refreshes the avatar
        if (payloads.any { it == 1 }) {
            val vcard = vCards[position]
            val imageView = vcardHolder.binding.icon
            loadAvatar(imageView, vcard.photo, callback.canShowAvatar(position))
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    companion object {

        /**
         * The checkmark takes priority over the photo. When it is shown, a circle sized to the
         * avatar dimension frames the placeholder bitmap in the checkmark colour, inside an
         * overlay drawable. Otherwise a null photo shows the vCard icon at once, and a non-null
         * photo is loaded by Glide as a drawable, with that same icon as the placeholder.
         */
        @UiThread
        @JvmStatic
        fun loadAvatar(view: ImageView, photo: ByteArray?, canSeeConfirmationCheckmark: Boolean) {
            if (canSeeConfirmationCheckmark) {
                // Theme attributes are resolved to resource ids through AttributeManager, so the
                // images and colour follow the current theme.
                val circle = PathShapes.createCircle(0, 0, view.context.resources.getDimensionPixelSize(R.dimen.vcard_avatar_size))
                val checkmarkDrawable = BorderedBitmapDrawable(
                    circle, BitmapFactory.decodeResource(
                        view.context.resources, AttributeManager.INSTANCE.getResourceId(
                            R.attr.avatarBotCheckPlaceholder
                        )
                    ), ContextCompat.getColor(
                        view.context, AttributeManager.INSTANCE.getResourceId(
                            R.attr.avatarCheckmarkColor
                        )
                    )
                )

                val overlay = OverlayDrawable()
                overlay.overlays.add(checkmarkDrawable)

                view.setImageDrawable(overlay)
            } else {
                if (photo == null) {
                    view.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.imageViewVCardShareBalloonIcon))
                    return
                }

                val options = RequestOptions().placeholder(AttributeManager.INSTANCE.getResourceId(R.attr.imageViewVCardShareBalloonIcon))
                val request = Glide.with(view.context).asDrawable().load(photo)
                // dontTransform shows the decoded photo without any crop or fit transformation.
                request.dontTransform()
                request.apply(options)
                // into(view) ties the request to this ImageView, so a later Glide load into the
                // same view replaces any request still pending.
                request.into(view)
            }
        }
    }
}
