package unnamed

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lanretix.android.cmail.R

/**
 * Setting of type CUSTOM_PARTICIPANT: one participant row of a group chat's details list.
 */
class ParticipantSettingItem : BaseSetting {

    var participant: ParticipantEntry? = null

    /**
     * Set on the last participant row of the list.
     */
    var isLast: Boolean = false

    constructor(type: SettingType, key: String) : super(type, key)

    constructor(setting: SettingItem) : super(setting)

    constructor(other: ParticipantSettingItem) : super(other) {
        participant = other.participant
        isLast = other.isLast
    }

    override fun copyItem(): BaseSetting = ParticipantSettingItem(this)

    /**
     * Fills a participant row of the settings list (SettingsListAdapter.ParticipantViewHolder):
     * avatar, the formatted name, the number when a contact name is shown (as the conference
     * participant list does), the "me" mark for the local user and the separator on every row but
     * the last. ParticipantEntry carries no admin role, so the admin mark stays hidden.
     */
    fun bind(viewHolder: RecyclerView.ViewHolder) {
        val holder = viewHolder as SettingsListAdapter.ParticipantViewHolder
        val entry = participant ?: return
        val photoView = holder.photoView
        if (photoView != null) {
            val builder = AvatarRequest.AvatarRequestBuilder()
            builder.imageView = photoView
            builder.size = AppUtils.getDimensionSize(
                photoView.context,
                R.dimen.contact_list_avatar_width,
                R.dimen.contact_list_avatar_height
            )
            builder.shape = ContactAvatarLoader.avatarStyleFor(entry.uri, false)
            builder.peers.add(entry.uri)
            builder.cacheEnabled = true
            AvatarLoader.load(AvatarRequest(builder))
        }
        val userPart = UriUtils.getUsernameOriginal(entry.uri)
        val name: CharSequence = entry.formattedParams ?: userPart
        holder.nameView?.text = name
        holder.numberView?.let {
            if (TextUtils.equals(name, userPart)) {
                it.text = ""
                it.visibility = View.GONE
            } else {
                it.text = userPart
                it.visibility = View.VISIBLE
            }
        }
        holder.meIndicatorView?.visibility =
            if (entry.role == ParticipantEntry.Role.PARTICIPANT_ME) View.VISIBLE else View.GONE
        holder.adminIndicatorView?.visibility = View.GONE
        holder.separatorView?.visibility = if (isLast) View.GONE else View.VISIBLE
        // Participants who left the chat are shown dimmed.
        holder.itemView.alpha = if (entry.active) 1f else 0.5f
    }
}
