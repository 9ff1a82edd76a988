/*
 * Shows a contact's or group chat's profile image full screen under a toolbar with share and save
 * actions. onActivityCreated resolves the uri, contact id, image file id and size from arguments
 * or saved state, and finds the views. onResume then registers group chat or presence listeners,
 * sets up the toolbar and loads the image, and onPause removes the listeners again. Callbacks from
 * listeners post their work to the UI thread.
 */
package unnamed

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.components.toolbar.CustomToolbar
import com.lanretix.android.cmail.contacts.ContactManager
import com.lanretix.android.cmail.presence.PresenceManager
import com.dortatra.wcl.GroupChatUtils
import com.dortatra.wcl.PresenceData
import com.dortatra.wcl.URI
import java.util.concurrent.CountDownLatch

class ProfileImagePreviewFragment : ResultForwardingFragment(), ContactEditorCallbacks, GroupChatListener, Toolbar.OnMenuItemClickListener, ChatDetailsListener {

    var photoAttacher: uk.co.senab.photoview.PhotoViewAttacher? = null
    /**
     * True for a group chat uri; selects group chat info listeners over presence listeners in
     * onResume and onPause.
     */
    var groupChat = false
    lateinit var imageView: ImageView
    lateinit var toolbar: CustomToolbar
    /**
     * Created only when a contact id is known or a one-to-one contact is found by uri; it
     * registers the contact in onResume and unregisters in onPause.
     */
    var imagePresenter: ContactsController? = null
    var uri: URI? = null
    var groupChatInfo: GroupChatData? = null
    var contact: Contact? = null
    /**
     * When non-empty, the image is loaded directly with Glide instead of through an avatar
     * request; kept across recreation in saved state.
     */
    var imageFileId: String? = null
    var saveRequested = false
    /**
     * Square edge in pixels for avatar requests; zero means not yet computed, so onActivityCreated
     * derives it from the display.
     */
    var imageSize = 0
    /**
     * -1 means no contact id, and setProfileImage then falls back to the peer uri.
     */
    var contactId: Long = -1
    /**
     * Starts true so the first Glide load runs; while false, setProfileImage only logs and skips
     * the load.
     */
    var avatarPending = true
    /**
     * Single-count latch; once counted down, waitImageSaveIfNecessary never blocks again, because
     * a CountDownLatch cannot be reset.
     */
    val imageSaveLatch = CountDownLatch(1)

    init {
        logTag = "ProfileImagePreviewFragment"
    }

    override fun onContactPhotoChanged(contactId: Long) {
        UiLog.debug(logTag, "setContactPhotos", "ContactId= $contactId")
        runOnUiThread(TaskRunnable30(this, 8))
    }

    override fun onGroupChatInfoChanged(gcInfo: GroupChatData) {
        UiLog.debug(logTag, "onGroupChatInfoChanged", "gcInfo=$gcInfo")
        // Like onContactPhotoChanged, the handling is posted with runOnUiThread rather than run on
        // the calling thread.
        runOnUiThread(TaskRunnable9(6, this, gcInfo))
    }

    /**
     * An image file id takes priority: Glide loads it into imageView, shows the theme's preview
     * icon on error and reports to a PhotoViewLoadListener. The method then returns without
     * building an avatar request, whether or not it loaded.
     */
    fun setProfileImage() {
        if (!TextUtils.isEmpty(imageFileId)) {
            if (avatarPending) {
                val request = Glide.with(context!!).load(imageFileId!!)
                request.apply(
                        RequestOptions()
                                .error(AttributeManager.INSTANCE.getResourceId(R.attr.imageViewMediaPreviewImageIcon))
                )
                request.listener(PhotoViewLoadListener(this)).into(imageView)
            } else {
                UiLog.debug(logTag, "setProfileImage", "Avatar image already defined.")
            }
            return
        }
        // Without an image file id the avatar is loaded by contact id or peer uri
        val builder = AvatarRequest.AvatarRequestBuilder()
        builder.callback = ProfileImageLoadCallback(this)
        builder.capabilities = 0
        // Requests a square avatar, for example imageSize 1080 asks for 1080 x 1080.
        builder.size = AvatarSize(imageSize, imageSize)
        val contactId = this.contactId
        // A contact id wins over the uri; with neither, the placeholder icon is shown and no
        // request is sent.
        if (contactId != -1L) {
            builder.contactId = contactId
        } else {
            val peerUri = uri
            if (peerUri == null) {
                imageView.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.imageViewMediaPreviewImageIcon))
                UiLog.error(logTag, "loadProfileImage", "Invalid parameters!")
                return
            }
            builder.setPeers(ListUtils2.listOf(peerUri))
        }
        AvatarLoader.load(AvatarRequest(builder))
    }

    fun onRefresh() = Unit

    override fun onPresenceUpdate(map: MutableMap<URI, Pair<PresenceData, PresenceData>>) {
        UiLog.debug(logTag, "onPresenceDataUpdated", "")
        if (ListUtils2.isNullOrEmpty(map.keys)) {
            return
        }
        // Only the first key of the map becomes the new uri; the other entries are ignored.
        uri = map.keys.iterator().next()
        runOnUiThread(BackClickAction(this, 4));
    }

    override fun onGroupChatParticipantAliasChanged(participant: GroupParticipant) = Unit

    /**
     * Group chats use the subject, or a fixed string when it is empty. Otherwise the display name
     * is built from the contact looked up by id plus the uri, and with neither the title is
     * cleared.
     */
    fun setToolbarTitle() {
        groupChatInfo?.let {
            val title = it.subject
            toolbar.setTitle(
                    if (TextUtils.isEmpty(title)) {
                        getString(R.string.recent_start_group_chat)
                    } else {
                        title
                    }
            )
        } ?: run {
            if (contactId != -1L || uri != null) {
                contact = ContactManager.getInstance().getContactById(contactId)
                val params = ContactDisplayName.FormatParams().also {
                    it.contact = contact
                    it.peerUri = uri
                }

                toolbar.setTitle(ContactDisplayName().getDisplayName(params))
            } else {
                toolbar.title = ""
                UiLog.debug(logTag, "setToolbarTitle", "setupToolbar. Invalid contact!")
            }
        }
    }

    /**
     * Must run after onCreateView, because the views are looked up through view!!. Restored state
     * overrides the arguments for contact id, and also supplies the file id and size.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        uri = arguments!!.getSerializable(EXTRA_PROFILE_IMAGE_PREVIEW_URI) as URI?
        groupChat = GroupChatUtils.isGroupChatURI(uri)
        if (savedInstanceState == null) {
            contactId = arguments!!.getLong(EXTRA_CONTACT_ID, -1)
        } else {
            contactId = savedInstanceState.getLong(BUNDLE_KEY_CONTACT_ID, -1)
            imageFileId = savedInstanceState.getString(BUNDLE_KEY_IMAGE_FILE_ID, null)
            imageSize = savedInstanceState.getInt(BUNDLE_KEY_IMAGE_SIZE, 0)
        }

        when {
            // Branches are checked in order: a known contact id comes first, then a contact lookup
            // by uri for non-group chats. The uri == null branch is therefore reached only in
            // group chat mode, and it finishes the activity.
            contactId != -1L -> {
                contact = ContactManager.getInstance().getContactById(contactId)
                imagePresenter = ContactsController(this);
            }
            !groupChat -> {
                contact = ContactUtils2.findContactByUri(uri!!)
                contact?.run {
                    contactId = id
                    imagePresenter = ContactsController(this@ProfileImagePreviewFragment);
                }
            }
            uri == null -> {
                UiLog.error(logTag, "onActivityCreated", "Invalid parameters!")
                activity!!.finish()
                return
            }
        }

        // Example: a display size of 1080 x 2340 in portrait gives imageSize 1080; in any other
        // orientation the y value is used.
        if (imageSize == 0) {
            val deviceDisplaySize = DisplayUtils.getDeviceDisplaySize(activity!!)
            imageSize = if (DisplayUtils.isDevicePortrait(context!!)) deviceDisplaySize.x else deviceDisplaySize.y
        }


        imageView = view!!.findViewById(R.id.iv_profile_image)
        toolbar = view!!.findViewById(R.id.toolbar)
        // With nothing to load from, the placeholder is shown here, because onResume calls
        // setProfileImage only when a contact or uri exists.
        if (TextUtils.isEmpty(imageFileId) && contact == null && uri == null) {
            imageView.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.imageViewMediaPreviewImageIcon));
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.profile_image_full_screen_preview_fragment, container, false)
    }

    override fun onDestroy() {
        photoAttacher?.cleanup()
        super.onDestroy()
    }

    /**
     * Share and save run as background tasks at priority 6; returning false reports every click as
     * not consumed.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {

        if (!FragmentUtils.isFragmentAlive(this)) {
            UiLog.warn(logTag, "onMenuItemClick", "Discarded. view not available anymore")
            return false
        }
        when (item?.itemId) {
            R.id.action_share -> {
                SettingAction.submitTask(WmcTask.TaskBuilder(logTag + ".shareImage")
                        .setPriority(6).setRunnable(ShareImageTask(this, 4)));
            }
            R.id.action_save -> {
                SettingAction.submitTask(WmcTask.TaskBuilder("$logTag.saveImage")
                        .setPriority(6).setRunnable(DispatchRunnable9(this, 5)));
            }
        }
        return false
    }


    /**
     * Mirrors onResume and removes the same listeners it registered, so the two methods must
     * change together.
     */
    override fun onPause() {
        super.onPause()
        if (groupChat) {
            GroupChatInfoCache.getInstance().removeListener(this)
        } else if (ServiceFeatures.isPresenceProfileEnabled()) {
            (PresenceManager.getInstance() as PresenceManagerImpl).removePresenceListener(this)
        }
        imagePresenter?.unregisterListeners()
    }

    override fun onResume() {
        super.onResume()
        if (groupChat) {
            GroupChatInfoCache.getInstance().registerUriListener(uri!!, this)
            GroupChatInfoCache.getInstance().requestGroupChatInfo(uri!!, GroupChatInfoCallback(this))
        } else if (ServiceFeatures.isPresenceProfileEnabled()) {
            (PresenceManager.getInstance() as PresenceManagerImpl).addPresenceListener(uri, this)
        }
        imagePresenter?.let { presenter ->
            contact?.let { presenter.registerContacts(it) }
        }

        toolbar.inflateMenu(R.menu.profile_image_preview_menu)
        toolbar.setOnMenuItemClickListener(this)

        setToolbarTitle()
        toolbar.setTitleTextColor(ContextCompat.getColor(context!!, AttributeManager.INSTANCE.getResourceId(R.attr.mediaPreviewToolbarTitleColor)))
        toolbar.setOverflowIcon(ContextCompat.getDrawable(context!!, AttributeManager.INSTANCE.getResourceId(R.attr.mediaPreviewOverflowIcon)))

        toolbar.setBackAction(AttributeManager.INSTANCE.getResourceId(R.attr.mediaPreviewBackIcon), ActionClickListener4(this, 2))
        // Skipped when neither a contact nor a uri is known, even if an image file id was
        // restored.
        if (contact != null || uri != null) {
            setProfileImage()
        }
    }

    /**
     * These values are read back in onActivityCreated whenever savedInstanceState is non-null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong(BUNDLE_KEY_CONTACT_ID, contactId)
        outState.putString(BUNDLE_KEY_IMAGE_FILE_ID, imageFileId)
        outState.putInt(BUNDLE_KEY_IMAGE_SIZE, imageSize)
    }

    /**
     * The passed contact is not used; the title and image are rebuilt from the fragment's own
     * fields.
     */
    override fun onContactUpdated(updatedContact: Contact?) {
        if (!FragmentUtils.isFragmentAlive(this)) {
            return
        }
        setToolbarTitle()
        setProfileImage()
    }

    /**
     * Blocks the calling thread only when there is no image file id; an interrupt is logged and
     * the method returns without waiting further.
     */
    fun waitImageSaveIfNecessary() {
        if (TextUtils.isEmpty(imageFileId)) {
            try {
                imageSaveLatch.await()
                UiLog.debug(logTag, "waitImageSaveIfNecessary", "Image saved!")
            } catch (e: InterruptedException) {
                UiLog.error(logTag, "waitImageSaveIfNecessary", "Error=" + e.message)
            }
        }
    }

    /**
     * EXTRA keys are read from the fragment arguments, and BUNDLE keys are used only for saved
     * instance state.
     */
    companion object {
        const val EXTRA_PROFILE_IMAGE_PREVIEW_URI = "com.lanretix.android.cmail.intent.extra.EXTRA_PROFILE_IMAGE_PREVIEW_URI"
        const val EXTRA_CONTACT_ID = "com.lanretix.android.cmail.intent.extra.CONTACT_ID"

        private const val BUNDLE_KEY_CONTACT_ID = "BUNDLE_KEY_CONTACT_ID"
        private const val BUNDLE_KEY_IMAGE_FILE_ID = "BUNDLE_KEY_IMAGE_FILE_ID"
        private const val BUNDLE_KEY_IMAGE_SIZE = "BUNDLE_KEY_IMAGE_SIZE"
    }

}
