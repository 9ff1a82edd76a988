/*
 * Binds one row of the calls log from a group of call history entries. The group constructor takes
 * the group's last entry as the Call, asks the capabilities manager to quietly fetch the peer's
 * capabilities, and then passes the group to the base class's updateFromGroup. The overriding bind
 * methods fill in the avatar, the account badge, the name and the number label from the inherited
 * uri, groupSize, selected flag and fragment. How the avatar is drawn depends on whether the
 * fragment has this entry selected.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.calls.ui.CallsLogFragment
import com.lanretix.android.cmail.capabilities.CapabilitiesManager
import com.dortatra.wcl.Call
import com.dortatra.wcl.HistoryChatListEntryData
import com.dortatra.wcl.HistoryEntryCallGroup
import com.dortatra.wcl.URI
import com.calmetra.wmc.lottiewrapper.components.WMCLottieImageView
import com.calmetra.wmc.uicomponents.font.FontTextView

class CallsLogCallEntry : CallLogEntry {
    constructor(callsLogFragment: CallsLogFragment?, group: HistoryEntryCallGroup) : super(
        callsLogFragment
    ) {
        logTag = "CallEntryCall"
        // The casts throw ClassCastException unless the group's last entry is chat-list entry data
        // that wraps a Call.
        call = (group.getLastEntry() as HistoryChatListEntryData<*>).getData() as Call
        // request capabilities for this peer
        CapabilitiesManager.getInstance().fetchCapabilitiesQuietly(call.getPeer())
        // Runs last, after logTag and call are assigned.
        super.updateFromGroup(group)
    }

    /**
     * Creates an entry without a group, so no capabilities fetch or group update takes place.
     */
    constructor(callsLogFragment: CallsLogFragment?) : super(callsLogFragment)

    override fun getLayoutResId(): Int {
        return 0
    }

    override fun setAvatar(avatar: WMCLottieImageView) {
        // Without an attached fragment, nothing is drawn.
        val fragment: CallsLogFragment = fragment ?: return
        val useForcedAni = avatar.hasResource
        // The entry is in contextual mode when the fragment finds a selected history id for it.
        val isInContextualMode = fragment.findSelectedHistoryId(this) != null
        val shape: AvatarShape = ContactAvatarLoader.avatarStyleFor(uri, true)
        avatar.setShape(ContactAvatarLoader.toPathShape(shape))
        avatar.setSelected(isInContextualMode)
        // When the view already holds a resource and the entry is selected, only the animation is
        // updated, using the negated selected flag. The flag is then cleared, so the next such
        // bind passes true.
        if (useForcedAni && isInContextualMode) {
            avatar.updateAnimation(!selected)
            selected = false
            return
        } else avatar.cancelAnimation()

        // Create the avatar request
        val builder = AvatarRequest.AvatarRequestBuilder()
        builder.imageView = avatar
        builder.shape = shape
        AvatarShape.fromFlags(R.attr.chat_avatar_style)
        builder.peers.add(uri)
        // The fragment's adapter must be set, because the !! throws otherwise. The request size
        // comes from the adapter's avatar painter.
        val avatarFactory: AvatarDrawableFactory = fragment.adapter!!.avatarPainter
        builder.size = avatarFactory.size
        builder.cacheEnabled = true

        // Selected entries get the selection avatar; others are loaded without the memory cache
        if (isInContextualMode) builder.addContact(avatarFactory.createSelectedDrawable(shape)) else {
            AvatarCache.prepare()
            builder.showAvailability = false
        }
        AvatarLoader.load(AvatarRequest(builder))
    }

    override fun bindUserIdentity(
        networkUri: URI?,
        userIdentity: TextView
    ) {
        val accountName: String? = BackupUtils.getAccountName(networkUri)
        // A null or empty account name for the network URI hides the identity badge.
        if (TextUtils.isEmpty(accountName)) userIdentity.setVisibility(View.GONE) else {
            val accountColor: Int = BackupUtils.getAccountColor(networkUri)
            // An account color of 0 leaves the background tint unchanged.
            if (accountColor != 0) DrawableCompat.setTint(userIdentity.background, accountColor)
            userIdentity.text = accountName
            userIdentity.setVisibility(View.VISIBLE)
        }
    }

    override fun bindName(contact: Contact?, name: FontTextView) {
        val params = ContactDisplayName.FormatParams()
        params.peerUri = uri
        params.contact = contact
        // A group of 3 calls gives the suffix " (3)", so the name reads "Name (3)". A groupSize of
        // 1 or less adds nothing.
        val groupingLabel: String = if (groupSize > 1) {
            val sb = StringBuilder(" (")
            sb.append(groupSize)
            sb.append(')')
            sb.toString()
        } else ""
        name.text =
            TextUtils.concat(CountryFlagMapper.replaceMappedChars(ContactDisplayName().getDisplayName(params)),
                groupingLabel)
    }

    override fun bindContactNumber(contact: Contact, contactNumber: FontTextView) {
        val label: String? = ContactUtils2.getNumberLabel(contactNumber.context, contact, uri)
        // A null or empty label hides the number view.
        if (TextUtils.isEmpty(label)) {
            contactNumber.visibility = View.GONE
        } else {
            contactNumber.visibility = View.VISIBLE
            contactNumber.text = label
            // Removes all compound drawables, so the label shows only text.
            contactNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }
}
