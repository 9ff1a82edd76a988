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
        val imageView = holder.avatarView
        val permanentBitmapProcessor = avatarPermanentProcessor.createSelectedDrawable(shape)
        val bitmapProcessor = avatarProcessor!!.createSelectedDrawable(shape)
        // The request carries the row's image view, the list avatar size and the round contact
        // shape of the checkmark drawables, with the availability badge.
        val info = AvatarRequest.AvatarRequestBuilder()
        info.imageView = imageView
        info.size = AppUtils.getDimensionSize(imageView.getContext(),
                R.dimen.contact_list_avatar_width, R.dimen.contact_list_avatar_height)
        info.shape = shape
        info.cacheEnabled = true
        info.showAvailability = true
        // A contact point with a uri is loaded by peer, others by contact id.
        val uri: URI? = if (contact is ContactPointListItem) {
            ContactsUriCache.getUri(contact.contactPoint)
        } else null
        if (uri != null) {
            info.addPeer(uri)
        } else {
            info.contactId = contact.contactId
        }
        // Hidden (permanently selected) contact points use the permanent processor ahead of the
        // selected check; a selected row gets the checkmark, any other row loads its own photo.
        if (contact is ContactPointListItem && contact.isHidden) {
            info.addContact(permanentBitmapProcessor)
        } else if (contact.blocked) {
            info.addContact(bitmapProcessor)
        }
        // The request is queued and the image view is filled later, not during this call.
        AvatarLoader.load(AvatarRequest(info))
    }
}
