package unnamed

import android.view.ViewTreeObserver
import android.widget.ImageView
import com.lanretix.android.cmail.contacts.ContactManager

/**
 * Loads the contact photo at the photo view's size once the view has been laid out, then stops
 * listening.
 */
class PhotoLayoutListener(
    private val fragment: ContactEditorFragment,
    private val photoView: ImageView,
    private val contactId: Long
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        photoView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val size = AvatarSize(photoView.width, photoView.height)
        val contactPhoto = ContactManager.getInstance().createContactTask(contactId, size, FragmentCallbackHolder(fragment, size))
        fragment.setPhoto(contactPhoto?.bitmap)
    }
}
