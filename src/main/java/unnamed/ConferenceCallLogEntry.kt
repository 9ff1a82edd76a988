/*
 * Builds a calls-log row for a conference call from either a grouped history entry or a single
 * entry, and collects the participant URIs into one list. That list drives the avatar request in
 * setAvatar and the comma-separated names in bindContactNumber. The name row shows only whether
 * the call had video, and the identity row is hidden. Both constructors fill participants before
 * calling the base update methods.
 */
package unnamed

import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.calls.ui.CallsLogFragment
import com.lanretix.android.cmail.capabilities.CapabilitiesManager
import com.dortatra.wcl.Call
import com.dortatra.wcl.ConferenceCallInfo
import com.dortatra.wcl.ConferenceCallParticipant
import com.dortatra.wcl.HistoryChatListEntryContextData
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryEntryCallGroup
import com.dortatra.wcl.HistoryEntryData
import com.dortatra.wcl.URI
import com.calmetra.wmc.lottiewrapper.components.WMCLottieImageView
import com.calmetra.wmc.uicomponents.font.FontTextView

/**
 * Call log entry for a conference call; participants holds each URI once, sorted with
 * AvatarCache.
 */
class ConferenceCallLogEntry : CallLogEntry {

    @JvmField
    val participants: ArrayList<URI> = ArrayList<URI>()

    /**
     * Takes the call and its participants from the group's last entry, whose data must be a Call
     * and whose context must be a ConferenceCallInfo.
     */
    constructor(fragment: CallsLogFragment, entryGroup: HistoryEntryCallGroup) : super(fragment) {
        logTag = "CallEntryConference"
        call = (entryGroup.lastEntry as HistoryChatListEntryContextData<*, *>).data as Call
        addParticipants(((entryGroup.lastEntry as HistoryChatListEntryContextData<*, *>).context as ConferenceCallInfo).participants)
        updateFromGroup(entryGroup)
    }

    constructor(fragment: CallsLogFragment, entry: HistoryEntry) : super(fragment) {
        logTag = "CallEntryConference"
        // Only entries of this type carry a ConferenceCallInfo; for other entries the list stays
        // empty, so the row falls back to the default avatar and a hidden number line.
        if (entry.historyId.entryType == 128) {
            val context = (entry as HistoryEntryData<*>).data
            addParticipants((context as ConferenceCallInfo).participants)
        }
        update(entry, false)
    }

    override fun getLayoutResId(): Int = 1

    override fun setAvatar(imageView: WMCLottieImageView) {
        val callsFragment = fragment ?: return
        val hasResource = imageView.hasResource
        val isSelected = callsFragment.findSelectedHistoryId(this) != null
        val style = AvatarShape.fromFlags(R.attr.chat_avatar_style)
        imageView.shape = ContactAvatarLoader.toPathShape(style)
        imageView.isSelected = isSelected
        // When the view already shows an avatar and the row is selected, only the selection
        // animation is toggled (selected xor true is its negation) and the flag is reset, instead
        // of reloading the image.
        if (hasResource && isSelected) {
            imageView.updateAnimation(selected xor true)
            selected = false
        } else {
            imageView.cancelAnimation()
            val peers = participants
            val builder = AvatarRequest.AvatarRequestBuilder()
            builder.imageView = imageView
            builder.shape = style
            AvatarShape.fromFlags(R.attr.chat_avatar_style)
            // The default conference avatar is used only when no participants are known; otherwise
            // 0 leaves the picture to the peers.
            builder.defaultAvatarResId = if (peers.isEmpty()) AttributeManager.INSTANCE.getResourceId(R.attr.drawableDefaultConferenceAvatar) else 0
            builder.setPeers(peers)
            val avatarFactory = callsFragment.adapter!!.avatarPainter
            builder.size = avatarFactory.size
            builder.cacheEnabled = true
            // Selected rows add the selection drawable on top of the avatar; unselected rows turn
            // availability display off.
            if (isSelected) {
                builder.addContact(avatarFactory.createSelectedDrawable(style))
            } else {
                PresenceUtils.checkHandlerType()
                builder.showAvailability = false
            }
            AvatarLoader.load(AvatarRequest(builder))
        }
    }

    override fun bindUserIdentity(uri: URI?, view: TextView) {
        view.visibility = View.GONE
    }

    override fun bindName(contact: Contact, view: FontTextView) {
        if (call.hasVideo) {
            view.setText(R.string.conference_call_video)
        } else {
            view.setText(R.string.conference_call)
        }
    }

    override fun bindContactNumber(contact: Contact, view: FontTextView) {
        val builder = SpannableStringBuilder()
        val peers = participants
        // An empty list hides the line, which also keeps the trim below from using a negative end
        // index.
        if (peers.size == 0) {
            view.visibility = View.GONE
            return
        } else {
            val iterator = peers.iterator()
            while (iterator.hasNext()) {
                val uri = iterator.next()
                val params = ContactDisplayName.FormatParams()
                params.peerUri = uri
                builder.append(ContactDisplayName().getDisplayName(params))
                builder.append(", ")
            }
            // Drops the trailing separator: the names A and B build "A, B, " and this cut leaves
            // "A, B".
            val sequence = builder.subSequence(0, builder.length - 2)
            view.visibility = View.VISIBLE
            view.text = sequence
            view.ellipsize = TextUtils.TruncateAt.END
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    fun addParticipants(set: Set<ConferenceCallParticipant>) {
        for (participant in set) {
            if (!participants.contains(participant.uri)) {
                participants.add(participant.uri)
                // Capabilities are fetched once for each newly added URI and not for duplicates.
                CapabilitiesManager.getInstance().fetchCapabilitiesQuietly(participant.uri)
            }
        }
        ListUtils2.sortList(participants, AvatarCache())
    }
}
