/*
 * Feeds a list view with one row per call participant URI: each row gets an avatar requested
 * through AvatarLoader, a formatted display name and a click listener bound to that URI. The three
 * lateinit fields context, uris and inflater must be assigned before the list first asks for a
 * count or a view, or the access throws UninitializedPropertyAccessException.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.lanretix.android.cmail.R
import com.dortatra.wcl.URI

class CallParticipantAdapter : BaseAdapter() {
    override fun getCount(): Int = uris.size

    override fun getItem(position: Int): Any = uris[position]

    /**
     * Row ids are just positions, so an id follows the slot rather than the participant when uris
     * is replaced.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, itemView: View?, parent: ViewGroup?): View {
        // Reuses the recycled row when the list passes one and inflates a fresh row only
        // otherwise; because rows are reused, every view below is set again for the current URI.
        val view = itemView ?: inflater.inflate(R.layout.call_participant_entry, parent, false)

        val uri = uris[position]
        val avatarBuilder = AvatarRequest.AvatarRequestBuilder()
        avatarBuilder.imageView = view.findViewById<ImageView>(R.id.iv_call_participant_photo)
        avatarBuilder.size = AppUtils.getDimensionSize(
            context,
            R.dimen.contact_list_avatar_width,
            R.dimen.contact_list_avatar_height,
        )
        avatarBuilder.shape = ContactAvatarLoader.avatarStyleFor(uri, false)
        AvatarShape.fromFlags(R.attr.chat_avatar_style)
        avatarBuilder.peers.add(uri)
        avatarBuilder.cacheEnabled = true
        AvatarLoader.load(AvatarRequest(avatarBuilder))

        val params = ContactDisplayName.FormatParams()
        params.peerUri = uri
        params.nameStyle = StringFormatter.TextStyle.fromMask(R.attr.callContactNameTextStyle)
        val displayName = ContactDisplayName().getDisplayName(params)

        (view.findViewById<View>(R.id.tv_call_participant_name) as TextView).text = displayName

        view.findViewById<View>(R.id.rl_call_participant)?.setOnClickListener(
            ActionClickListener9(0, this, uri),
        )

        return view
    }

    lateinit var context: Context
    lateinit var uris: List<URI>
    lateinit var inflater: LayoutInflater
}
