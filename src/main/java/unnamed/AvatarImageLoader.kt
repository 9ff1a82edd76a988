package unnamed

import com.lanretix.android.cmail.R
import com.dortatra.wcl.URI

/**
 * Called with the permanent processor once it is ready; avatarProcessor must already be non-null
 * when that happens.
 */
class AvatarImageLoader(private val owner: AvatarProvider, private val holder: AvatarProvider.AvatarViewHolder, private val contact: ContactItem, private val avatarProcessor: AvatarDrawableFactory?) : (AvatarDrawableFactory) -> Unit {
    private val shape: AvatarShape = AvatarShape.ROUND

    override fun invoke(avatarPermanentProcessor: AvatarDrawableFactory) {
        val imageView = holder.imageView
        val permanentBitmapProcessor = avatarPermanentProcessor.createSelectedDrawable(shape)
        val bitmapProcessor = avatarProcessor!!.createSelectedDrawable(shape)
        val info = AvatarRequest.AvatarRequestBuilder()
                .setResultView(imageView)
                .setDesiredSize(AppUtils.getDimensionSize(imageView.getContext(),
                        R.dimen.contact_list_avatar_width, R.dimen.contact_list_avatar_height))
                .setAvatarShape(AvatarShape.ROUND)
                .setAttrId(R.attr.contact_avatar_style)
                .setFontSize(owner!!.config!!.defaultAvatarSize)
                .setShowBadge(true)
        // A contact point with a uri is loaded by peer, others by contact id.
        val uri: URI? = if (contact is ContactPointListItem && contact.hasUri) {
            ContactsUriCache.getUri(contact.contactPoint)
        } else null
        if (uri != null) {
            info.addPeer(uri)
        } else {
            info.setContactId(contact.contactId)
        }
        // Hidden contact points use the permanent processor ahead of the default-photo check, so
        // they never fall back to the placeholder.
        if (contact is ContactPointListItem && contact.isHidden) {
            info.addContact(permanentBitmapProcessor)
        } else if (contact.hasDefaultPhoto) {
            info.addContact(bitmapProcessor)
        } else {
            info.setPlaceholder(contact.placeholderResId)
        }
        // The request is queued and the image view is filled later, not during this call.
        AvatarLoader.load(AvatarRequest(info))
    }
}
