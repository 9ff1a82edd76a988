/*
 * Shows conference participant URIs in a RecyclerView, one row per URI. onCreateViewHolder
 * inflates a row, checks its three child views and wraps them in a binding and a
 * ParticipantViewHolder. onBindViewHolder then loads the avatar and fills in the name and number
 * for the URI at that position. The number line is hidden when it would only repeat the display
 * name.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.lanretix.android.cmail.R
import com.dortatra.wcl.URI
import com.calmetra.wmc.uicomponents.font.FontTextView

/**
 * participants refers to the same list object that was passed in, so later changes to that list
 * affect getItemCount.
 */
class ParticipantsAdapter(
    participants: ArrayList<URI>,
    val listener: ParticipantViewHolder.ParticipantClickListener?
) : SafeNotifyRecyclerAdapter<RecyclerView.ViewHolder>() {
    val participants: List<URI> = participants
    /**
     * Every onCreateViewHolder call overwrites this, so it holds only the binding of the most
     * recently created row.
     */
    lateinit var binding: ConferenceParticipantRowBinding

    override fun getItemCount(): Int {
        return participants.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, so this cast holds.
        val holder = viewHolder as ParticipantViewHolder
        val peer = participants[position]
        // The avatar request targets this row's image view. It is sized from the contact list
        // avatar dimens, shaped for this peer and allowed to use the cache.
        val avatarRequestBuilder = AvatarRequest.AvatarRequestBuilder()
        avatarRequestBuilder.imageView = holder.avatarView
        avatarRequestBuilder.size = AppUtils.getDimensionSize(
            holder.context,
            R.dimen.contact_list_avatar_width,
            R.dimen.contact_list_avatar_height
        )
        avatarRequestBuilder.shape = ContactAvatarLoader.avatarStyleFor(
            peer,
            true
        )
        AttributeManager.INSTANCE.getResourceId(R.attr.contact_avatar_style)
        avatarRequestBuilder.peers.add(peer)
        avatarRequestBuilder.cacheEnabled = true
        val avatarLoadRequest = AvatarRequest(avatarRequestBuilder)
        AvatarLoader.load(avatarLoadRequest)
        // The display name is formatted from the peer URI with the call contact name text style.
        val params: ContactDisplayName.FormatParams =
            ContactDisplayName.FormatParams()
        params.peerUri = peer
        params.useNameStyle(
            StringFormatter.TextStyle.fromMask(R.attr.callContactNameTextStyle)
        )
        val displayName: CharSequence =
            ContactDisplayName().getDisplayName(params)
        val userPart: String = UriUtils.getUsernameOriginal(peer)
        holder.nameView.text = displayName
        // If the display name is just the URI's user part, showing it twice would repeat it, so
        // the number line is cleared and hidden. Otherwise the number line shows the user part.
        if (TextUtils.equals(displayName, userPart)) {
            holder.numberView.text = ""
            holder.numberView.visibility = View.GONE
        } else {
            holder.numberView.text = userPart
            holder.numberView.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.conference_participant_row, viewGroup, false)
        // Looks up each child view in turn; the last id tried names the missing view
        var missingId = R.id.iv_contact_picture
        val avatarView = ViewBindings.findChildViewById<ImageView>(itemView, R.id.iv_contact_picture)
        if (avatarView != null) {
            // The cast requires the row layout's root to be a RelativeLayout.
            val rootLayout = itemView as RelativeLayout
            missingId = R.id.tv_contact_name
            val nameView = ViewBindings.findChildViewById<FontTextView>(itemView, R.id.tv_contact_name)
            if (nameView != null) {
                missingId = R.id.tv_contact_number
                val numberView = ViewBindings.findChildViewById<FontTextView>(itemView, R.id.tv_contact_number)
                if (numberView != null) {
                    binding = ConferenceParticipantRowBinding(rootLayout, avatarView, nameView, numberView)
                    val holder = ParticipantViewHolder(binding)
                    // Row clicks go through an ItemSelectHandler built on this adapter.
                    holder.bindOnClick(ItemSelectHandler(this))
                    return holder
                }
            }
        }
        // This is reached when any of the three views is missing, and missingId then names the
        // first one that was not found.
        throw NullPointerException(
            "Missing required view with ID: " + itemView.resources.getResourceName(missingId)
        )
    }

    /**
     * Copies the row's context and its three views out of the binding, so onBindViewHolder reads
     * fields instead of looking the views up.
     */
    class ParticipantViewHolder(binding: ConferenceParticipantRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val context: Context
        val avatarView: ImageView
        val nameView: FontTextView
        val numberView: FontTextView

        /**
         * Receives the participant of a selected row.
         */
        interface ParticipantClickListener {
            fun onParticipantSelected(toString: URI)
        }

        init {
            context = binding.root.context
            avatarView = binding.ivContactPicture
            nameView = binding.tvContactName
            numberView = binding.tvContactNumber
        }
    }
}
