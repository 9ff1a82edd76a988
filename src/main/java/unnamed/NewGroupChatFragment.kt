/*
 * Screen for setting a group chat's subject and picture, then creating the chat or saving edits to
 * it. onActivityCreated reads the creation mode, subject, avatar and participants from the
 * arguments, lets saved state override them, and wires the views. onResume attaches the text
 * watchers and either shows the avatar or, in mode 4, requests the group's info. Picture choices
 * come from overlay actions that launch camera, gallery or sketch screens. Their results reach
 * FileTransferUtils.sendFiles or showAvatar, whose PictureLoadTask loads the image with Glide and
 * stores the path in avatarPath once it succeeds. The done menu item leads to performDoneAction,
 * sometimes after an empty-subject dialog.
 */
package unnamed

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.load.DataSource
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.analytics.AnalyticsManager
import com.lanretix.android.cmail.components.toolbar.CustomToolbar
import com.lanretix.android.cmail.sketch.SketchActivity
import com.dortatra.wcl.URI
import com.dortatra.wcl.sdk.filestore.FileStorePath
import com.calmetra.wmc.uicomponents.CustomTextInputLayout
import com.calmetra.wmc.uicomponents.font.FontTextInputEditText

class NewGroupChatFragment : ResultForwardingFragment(), Toolbar.OnMenuItemClickListener,
    KeyboardVisibilityListener, PermissionUtils.PermissionListener {
    private lateinit var appBar: AppBarLayout
    private lateinit var toolbar: CustomToolbar
    lateinit var subjectInput: FontTextInputEditText
    lateinit var subjectContainer: CustomTextInputLayout

    // Misc
    private lateinit var keyboardHelper: KeyboardMonitor
    /**
     * Assigned only when the view exists; PictureLoadTask and its listener force-unwrap it.
     */
    private var pictureView: ImageView? = null
    /**
     * Built once in onResume and then reused; onPause detaches it and the next onResume attaches
     * it again.
     */
    private var limitWatcher: NameTextWatcher? = null
    /**
     * Created on the first onResume and kept afterwards so that the same instance is removed and
     * re-added.
     */
    @JvmField var subjectWatcher: TrimmingTextWatcher? = null

    // Variables
    var contactUri: URI? = null
    /**
     * Picture chosen for the chat. The NONE action sets it to an empty path, and
     * PictureLoadListener fills it once an image has loaded; it is saved across recreation.
     */
    @JvmField var avatarPath: FileStorePath? = null
    /**
     * Participants handed to createGroupChat; modes 0 and 2 also read its size for the analytics
     * report.
     */
    private var phoneNumbers: HashSet<URI?>? = null
    /**
     * Path handed to showAvatar that has not finished loading yet. PictureLoadListener clears it
     * on success, and onResume shows it again if it is still set.
     */
    private var backgroundPath: String? = null
    /**
     * 0 and 2 create the chat and open it, 1 creates it and returns its uri as the activity
     * result, 4 saves edits, and any other value just finishes.
     */
    private var creationMode = 0
    /**
     * Read from remote config with a default of 50; it caps the counter, the input and
     * subjectText.
     */
    @JvmField var subjectLimit = 0
    @JvmField var subject: String? = null
    /**
     * Saved and restored with the instance state; the overlay actions set it whenever a picture
     * source is chosen.
     */
    @JvmField var pictureChanged = false
    @JvmField var subjectChanged = false

    init {
        logTag = "NewGroupChatFragment"
    }

    fun isSearchEnabled(): Boolean {
        return false
    }

    /**
     * Arguments are read first and saved state second, so restored values win. A saved bundle
     * without the photo key still resets avatarPath to null.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (activity == null) {
            return
        }

        // Each key is copied only when present, so missing keys leave the defaults in place.
        arguments?.let { extras ->
            if (!extras.isEmpty) {
                if (extras.containsKey("com.lanretix.android.cmail.intent.extra.EXTRA_GROUP_CHAT_CREATION_MODE")) {
                    creationMode = extras.getInt("com.lanretix.android.cmail.intent.extra.EXTRA_GROUP_CHAT_CREATION_MODE")
                }
                
                if (extras.containsKey("com.lanretix.android.cmail.intent.extra.SUBJECT")) {
                    subject = extras.getString("com.lanretix.android.cmail.intent.extra.SUBJECT")
                }
                
                if (extras.containsKey("com.lanretix.android.cmail.intent.extra.EXTRA_GROUP_CHAT_AVATAR")) {
                    // A stored value of another type makes this cast throw ClassCastException.
                    avatarPath = extras["com.lanretix.android.cmail.intent.extra.EXTRA_GROUP_CHAT_AVATAR"] as FileStorePath?
                }

                if (extras.containsKey("com.lanretix.android.cmail.intent.extra.PHONE_NUMBER")) {
                    contactUri = ChatUtils.getPhoneNumberFromBundle(extras)
                }

                if (extras.containsKey("com.lanretix.android.cmail.intent.extra.PHONE_NUMBERS")) {
                    phoneNumbers = ChatUtils.getPhoneNumbers(extras)
                }
            }
        }

        savedInstanceState?.let { state ->
            avatarPath = state.getParcelable(KEY_CHAT_PHOTO_PATH)
            pictureChanged = state.getBoolean(KEY_CHAT_PHOTO_CHANGED, false)
            subjectChanged = state.getBoolean(KEY_CHAT_SUBJECT_CHANGED)
            backgroundPath = state.getString(KEY_CHAT_BACKGROUND_PATH)
        }

        keyboardHelper = KeyboardMonitor()
        subjectLimit = RemoteConfig.instance.getInt("/wcl/groupchat/subjectlimit", 50)

        if (view != null) {
            appBar = requireView().findViewById(R.id.appbar)
            pictureView = requireView().findViewById(R.id.iv_group_chat_picture)
            subjectInput = requireView().findViewById(R.id.ed_group_chat_subject)
            // The subject field shows a single line, so newlines become spaces, turning
            // "Team\nLunch" into "Team Lunch". A null or empty subject is set as it is.
            subjectInput.setText(
                if (!TextUtils.isEmpty(subject)) {
                    subject!!.replace(NEW_LINE_REGEX.toRegex(), " ")
                } else subject
            )
            // Puts the cursor after the last character.
            subjectInput.setSelection(subjectInput.text!!.length)
            subjectContainer = requireView().findViewById(R.id.ed_group_chat_subject_container)
            subjectContainer.setHint(getString(R.string.new_group_chat_subject_hint))
            subjectContainer.isCounterEnabled = true
            subjectContainer.setCounterMaxLength(subjectLimit)

            // The character limit and the counter use the same subjectLimit, so the counter's
            // maximum matches the enforced cap.
            subjectInput.setLimitCharacters(subjectLimit, getString(R.string.group_chat_max_subject_length_reached))
            subjectInput.setListener(EditTextChangeListener(this))

            val fabAddPhoto = requireView().findViewById<View>(R.id.fab_add_photo)
            fabAddPhoto.visibility = View.VISIBLE
            fabAddPhoto.setOnClickListener(AttachmentClickListener(this, 1))

            if (view != null) {
                toolbar = requireView().findViewById(R.id.toolbar)
                toolbar.inflateMenu(R.menu.new_group_chat_menu)
                // Mode 4 edits an existing group chat
                toolbar.setTitle(if (creationMode != 4) R.string.chat_start_new_group_chat else R.string.dialog_edit)
                toolbar.setOnMenuItemClickListener(this)
                // The back action delegates to the activity's back handling.
                toolbar.setBackAction(0, View.OnClickListener { requireActivity().onBackPressed() })
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.new_group_chat_fragment, container, false)
    }

    /**
     * Removes the permission listener that onResume registers.
     */
    override fun onDestroyView() {
        PermissionUtils.removeListener(this)
        super.onDestroyView()
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        // Menu clicks can arrive after the fragment has detached, so they are ignored at that
        // point.
        if (!FragmentUtils.isFragmentAlive(this)) {
            UiLog.warn(logTag, "onMenuItemClick", "Discarded. view not available anymore")
            return false
        }
        when (menuItem.itemId) {
            R.id.action_done -> {
                // Creation modes with an empty subject ask for confirmation first, and the
                // positive button later reaches performDoneAction through handleDialogAction. Mode
                // 4 skips the dialog.
                if (TextUtils.isEmpty(subjectText) &&
                    (creationMode == 0 || creationMode == 1 || creationMode == 2)) {
                    val dialogData = TypedBundle(Bundle())
                    val dialogExtras = TypedBundle(Bundle())
                    val buttons = ArrayList<WmcDialogAction>()
                    val actions = ArrayList<ChatOption>()
                    // The dialog receives the string resource ids as text
                    val title = R.string.group_chat_empty_subject.toString()
                    val message = R.string.group_chat_empty_subject_message.toString()
                    val negativeButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
                    negativeButton.text = R.string.dialog_cancel.toString()
                    buttons.add(negativeButton.build())
                    val positiveButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                    positiveButton.text = R.string.dialog_continue.toString()
                    buttons.add(positiveButton.build())
                    // The dialog id must match the case in handleDialogAction, or the Continue
                    // button would not complete the action.
                    WmcDialogHelper.showDialog(
                        this, WMCDialog(
                            "com.lanretix.android.cmail.CHAT_GROUP_COMPOSER_EMPTY_SUBJECT", true, true, false,
                            title, message, false, buttons, actions, dialogData, dialogExtras, null, null
                        )
                    )
                    return true
                }
                performDoneAction()
                return true
            }

            else -> return false
        }
    }

    override val isSelectionEnabled: Boolean get() {
        return false
    }

    fun onSizeChanged(width: Int, height: Int) {
    }

    /**
     * Watchers are removed here because onResume adds them again; without this, each pause and
     * resume cycle would attach another copy.
     */
    override fun onPause() {
        super.onPause()
        keyboardHelper.stop()
        subjectInput.removeTextChangedListener(subjectWatcher)
        subjectInput.removeTextChangedListener(limitWatcher)
    }

    override fun onResume() {
        super.onResume()
        PermissionUtils.addListener(this)
        keyboardHelper.start(view, this)

        if (subjectWatcher == null) {
            val listener = EventCallbackBridge(this)
            subjectWatcher = TrimmingTextWatcher(listener)
        }
        
        subjectInput.addTextChangedListener(subjectWatcher)
        
        if (limitWatcher == null) {
            val listener = NameChangeListener(this, 0)
            limitWatcher = NameTextWatcher(listener)
        }
        
        subjectInput.addTextChangedListener(limitWatcher)

        // Outside edit mode, a saved avatar is shown right away. showAvatar rewrites
        // backgroundPath, so with a non-empty path this returns early. An empty path shows the
        // default picture and sets backgroundPath to null, which makes the block below a no-op.
        if (creationMode != 4) {
            avatarPath?.let { path ->
                showAvatar(path.path)
                if (!avatarPath!!.path.isEmpty()) {
                    return
                }
            }
        } else if (contactUri != null) {
            // Edit mode loads the current group info asynchronously through the callback.
            GroupChatInfoCache.getInstance().requestGroupChatInfo(contactUri!!, NewGroupChatInfoCallback(this))
        }

        // Retries a picture whose load had not finished before the fragment was paused or
        // recreated.
        backgroundPath?.let {
            showAvatar(it)
        }
    }

    /**
     * Writes the same keys that onActivityCreated reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(KEY_CHAT_PHOTO_PATH, avatarPath)
        outState.putBoolean(KEY_CHAT_PHOTO_CHANGED, pictureChanged)
        outState.putBoolean(KEY_CHAT_SUBJECT_CHANGED, subjectChanged)
        outState.putString(KEY_CHAT_BACKGROUND_PATH, backgroundPath)
        super.onSaveInstanceState(outState)
    }

    private fun performDoneAction() {
        // subjectText is already trimmed and capped at subjectLimit, so only the newlines still
        // need replacing.
        var subject = subjectText
        if (!TextUtils.isEmpty(subject)) {
            subject = subject.replace(NEW_LINE_REGEX.toRegex(), " ")
        }

        when (creationMode) {
            // Modes 0 and 2 record an analytics report, then open the new group chat and close
            // this screen on the UI thread.
            // phoneNumbers must be non-null here or the size lookup throws.
            0, 2 ->
                ParticipantUtils.createGroupChat(
                    phoneNumbers, subject, avatarPath, object : SelectionListener {
                    // The report records the participant count, whether a subject was given and
                    // whether an avatar was set.
                    override fun onItemSelected(groupChatInfo: GroupChatData) {
                        val report = UxReportFactory.chatGroupCreated(
                            "group-chat", this@NewGroupChatFragment.phoneNumbers!!.size,
                            !subject.isEmpty(), this@NewGroupChatFragment.avatarPath != null
                        )
                        AnalyticsManager.getInstance().onReportSubmitted(report)
                        this@NewGroupChatFragment.runOnUiThread {
                            // Returns without doing anything if the fragment has detached before
                            // the creation callback runs.
                            val activity = this@NewGroupChatFragment.activity ?: return@runOnUiThread
                            startActivity(TypingNotificationHelper.getSharedInstance().createGroupChatIntent(activity, groupChatInfo))
                            activity.finish()
                        }
                    }

                    override fun onDismissed() {
                        UiLog.debug(this@NewGroupChatFragment.logTag, "performDoneAction.onGroupChatCreationCanceled", "Group chat creation canceled")
                    }
                })

            // Mode 1 does not open the chat. It hands the group chat uri back to the calling
            // activity as a result.
            1 -> ParticipantUtils.createGroupChat(
                    phoneNumbers, subject, avatarPath, object : SelectionListener {
                    override fun onItemSelected(groupChatInfo: GroupChatData) {
                        val activity = this@NewGroupChatFragment.activity ?: return
                        TypingNotificationHelper.getSharedInstance()
                        val intent = Intent()
                        intent.putExtra("com.lanretix.android.cmail.intent.extra.GROUP_CHAT_INFO_URI", groupChatInfo.uri)
                        // -1 is Activity.RESULT_OK.
                        activity.setResult(-1, intent)
                        activity.finish()
                    }

                    override fun onDismissed() {
                        UiLog.debug(this@NewGroupChatFragment.logTag, "performDoneAction.onGroupChatCreationCanceled", "Group Chat creation canceled")
                    }
                })

            4 -> {
                // The save runs on an executor at priority 10, and the screen finishes straight
                // away without waiting for the save to complete.
                val task = WmcTask.TaskBuilder(logTag + ".saveGroupChatInfo")
                task.priority = 10
                val runnable = VolleyRunnable4(3, this, subject)
                task.runnable = runnable
                ExecutorProvider.execute(WmcTask(task))
                activity!!.finish()
            }

            else -> activity!!.finish()
        }
    }

    fun showAvatar(path: String?) {
        // Asset pictures use a fixed length of 0. File pictures use their byte length as the Glide
        // signature, so a file rewritten at the same path with a new size, say 10240 then 20480
        // bytes, does not reuse the cached image.
        val isDefaultAvatar = isAssetPath(path)
        val fileLength = if (isDefaultAvatar) 0L else FileExistenceChecker.lengthOf(path)
        // Recorded as pending until PictureLoadListener clears it on success; an empty path
        // records nothing.
        backgroundPath = if (TextUtils.isEmpty(path)) null else path
        val runnable = PictureLoadTask(this, path, isDefaultAvatar, fileLength)
        // The ImageView must be touched on the UI thread, so the load is posted there.
        runOnUiThread(runnable)
    }

    /**
     * Trims whitespace and truncates to subjectLimit, so with a limit of 50 a 60-character entry
     * yields its first 50 characters.
     */
    val subjectText: String
        get() {
            val subject = DisplayUtils.trimWhitespace(subjectInput.text)
            return if (subject.length > subjectLimit) subject.substring(0, subjectLimit) else subject
        }

    fun collapseAppBar() {
        if (view != null) {
            SoftKeyboardUtils.showKeyboard(subjectInput)
        }
        // appBar is assigned in onActivityCreated, so calling this earlier throws.
        appBar.setExpanded(false, true)
    }

    class PictureLoadTask(private val fragment: NewGroupChatFragment,
                          private val path: String?,
                          private val isAssetPath: Boolean,
                          private val fileLength: Long) : Runnable {

        override fun run() {
            if (TextUtils.isEmpty(path)) {
                fragment.pictureView!!.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.newGroupChatDefaultPicture))
                return
            }

            val actualPath = if (isAssetPath) path!!.replace("asset://", "file:///android_asset/") else path
            val requestBuilder: RequestBuilder<Drawable> =
                Glide.with(fragment.requireContext()).load(actualPath)
            // ObjectKey(fileLength) becomes part of Glide's cache key.
            requestBuilder.apply(RequestOptions.signatureOf(ObjectKey(fileLength)))
            requestBuilder.addListener(PictureLoadListener(this)).into(fragment.pictureView!!)
        }

        /**
         * Only after a successful load is the path committed to avatarPath, so a failed load
         * leaves the previous avatar in place.
         */
        class PictureLoadListener(private val task: NewGroupChatFragment.PictureLoadTask)
            : BaseImageLoadListener<Drawable>() {

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>,
                                         dataSource: DataSource, isFirstResource: Boolean): Boolean {
                val fragment = task.fragment

                if (fragment.avatarPath == null) {
                    // Reuses the existing FileStorePath object when there is one, otherwise
                    // creates one.
                    fragment.avatarPath = FileStorePath(task.path)
                } else {
                    fragment.avatarPath!!.setPath(task.path)
                }
                // Clearing this stops onResume from reloading a picture that has already loaded.
                fragment.backgroundPath = null
                fragment.pictureView!!.setBackgroundResource(0)
                // Returning false lets Glide go on and set the drawable on the ImageView.
                return false
            }
        }
    }

    companion object {
        /**
         * Matches only "\n", so a "\r" stays in the text.
         */
        private val NEW_LINE_REGEX = "\\n"
        private val KEY_CHAT_PHOTO_PATH = "group_chat_photo_file_path"
        private val KEY_CHAT_PHOTO_CHANGED = "group_chat_photo_changed"
        private val KEY_CHAT_SUBJECT_CHANGED = "group_chat_subject_changed"
        private val KEY_CHAT_BACKGROUND_PATH = "group_chat_background_path"

        fun reportPictureSource(pictureSource: String, assetPath: String) {
            val report = UxReportFactory.makeUxReport("ux-chat-group-set-picture")
            when (pictureSource) {
                "com.lanretix.android.cmail.ASSET" -> {
                    report.addPayload("picture-source", "pre-loaded-image")
                    val imageName = assetPath.substring(assetPath.lastIndexOf("/") + 1)
                    report.addPayload("image-name", imageName)
                }
                "com.lanretix.android.cmail.SELFIE_STICKER" -> {
                }
                "com.lanretix.android.cmail.NONE" -> report.addPayload("picture-source", "none")
                "com.lanretix.android.cmail.GALLERY" -> report.addPayload("picture-source", "gallery")
                "com.lanretix.android.cmail.CAMERA" -> report.addPayload("picture-source", "camera")
                "com.lanretix.android.cmail.SKETCH" -> report.addPayload("picture-source", "sketch")
                else -> UiLog.reportAssertException(IllegalArgumentException("Unsupported OverlayTileType value: $pictureSource"))
            }
            AnalyticsManager.getInstance().onReportSubmitted(report)
        }
    }

    override fun onPermissionResults(result: HashMap<String, Boolean>) {
        // An empty result map carries nothing to deliver.
        if (result.isEmpty()) {
            return
        }
        PermissionUtils.deliverPermissionResult(result, this)
    }

    override fun isDialogDismissConsumed(id: String): Boolean {
        // Only the photo selection sheet's dismissal is treated as consumed.
        return "com.lanretix.android.cmail.OVERLAY_ID_SHEET_SELECT_PHOTO" == id
    }

    override fun handleDialogAction(dialogId: String, label: String, extras: TypedBundle): Boolean {
        when (dialogId) {
            "com.lanretix.android.cmail.CHAT_FILE_DOWNLOADING_IN_PROGRESS",
            "com.lanretix.android.cmail.CHAT_DOWNLOAD_FILE_CONFIRMATION" -> if (FileOperationHelper.processOnDialogResult(dialogId, label, extras)) {
                return true
            }
            "com.lanretix.android.cmail.CHAT_GROUP_COMPOSER_EMPTY_SUBJECT" -> if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == label) {
                performDoneAction()
                return true
            }
        }
        return super.handleDialogAction(dialogId, label, extras)
    }

    override fun onKeyboardHidden() {
    }

    override fun handleOverlayAction(overlayId: String, action: String, extras: TypedBundle): Boolean {
        // Actions from the photo selection sheet. Camera, gallery and sketch open activities whose
        // results arrive in onActivityResult under codes 51, 52 and 18, while asset and none
        // update the picture directly.
        if (overlayId == "com.lanretix.android.cmail.OVERLAY_ID_SHEET_SELECT_PHOTO") {
            when (action) {
                "com.lanretix.android.cmail.CAMERA" -> {
                    TypingNotificationHelper.getSharedInstance()
                    val fragmentActivity = activity
                    val defaultTheme = AttributeManager.INSTANCE.getResourceId(R.attr.fabSelectIcon)
                    val intent = IntentCreator.createCameraRecorderIntent(fragmentActivity, defaultTheme)
                    intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_CAMERA_CROP_IMAGE", true)
                    intent.putExtra("com.lanretix.android.cmail.intent.extra.FAB_BACKGROUND", AttributeManager.INSTANCE.getResourceId(R.attr.fabSelectBackgroundColor))

                    // Without camera permission, a request is made with code 58. The camera starts
                    // from the callback only if permission was granted and the fragment is still
                    // alive, but the source report goes out at once either way.
                    if (!PermissionUtils.areAllPermissionsGranted("android.permission.CAMERA")) {
                        val callback = object : SettingsFlagReader(this@NewGroupChatFragment, "android.permission.CAMERA") {
                            override fun applyFlags(results: Map<String, Boolean>, fragment: ResultForwardingFragment) {
                                // The !! throws if the result map has no camera entry.
                                if (!results["android.permission.CAMERA"]!!) {
                                    UiLog.debug(this@NewGroupChatFragment.logTag, "processOnOverlayResult.onPermissionRequestResult", "permission not granted or not the requested by this")
                                    return
                                }
                                if (!FragmentUtils.isFragmentAlive(fragment)) {
                                    return
                                }
                                pictureChanged = true
                                fragment.startActivityForResult(intent, 51)
                            }
                        }
                        PermissionUtils.requestPermissionsForCallback(58, requireActivity(), callback, "android.permission.CAMERA")
                        reportPictureSource(action, "")
                        return true
                    }

                    startActivityForResult(intent, 51)
                    pictureChanged = true
                    reportPictureSource(action, "")
                    return true
                }

                "com.lanretix.android.cmail.GALLERY" -> {
                    TypingNotificationHelper.getSharedInstance()
                    val intent = IntentCreator.createImageFilePickerIntent()
                    startActivityForResult(intent, 52)
                    pictureChanged = true
                    reportPictureSource(action, "")
                    return true
                }

                "com.lanretix.android.cmail.SKETCH" -> {
                    pictureChanged = true
                    TypingNotificationHelper.getSharedInstance()
                    startActivityForResult(Intent(activity, SketchActivity::class.java), 18)
                    reportPictureSource(action, "")
                    return true
                }

                "com.lanretix.android.cmail.ASSET" -> {
                    // The extras are expected to hold the asset path as a String; any other type
                    // makes the cast throw.
                    val assetPath = extras.getSerializable("com.lanretix.android.cmail.ASSET_PATH") as String
                    showAvatar(assetPath)
                    pictureChanged = true
                    reportPictureSource(action, assetPath)
                    return true
                }

                "com.lanretix.android.cmail.NONE" -> {
                    // An empty path marks that no picture is wanted. showAvatar(null) then shows
                    // the default image and clears backgroundPath.
                    avatarPath = FileStorePath("")
                    showAvatar(null)
                    pictureChanged = true
                    reportPictureSource(action, "")
                    return true
                }
            }
        }

        return super.handleOverlayAction(overlayId, action, extras)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Only successful results (-1) that carry data are handled, and only while the fragment is
        // added; everything else is logged.
        if (resultCode == -1 && intent != null && isAdded) {
            UiLog.debug(logTag, "onActivityResult", "requestCode=" + requestCode + " | resultCode=" + resultCode + " | " + DebugStrings.intentToString(intent))
            when (requestCode) {
                // Both branches do the same thing: any camera picture uri is passed to sendFiles.
                2 -> if (intent.hasExtra("com.lanretix.android.cmail.intent.extra.IMAGE_SIZE")) {
                    intent.getParcelableExtra<Uri?>("com.lanretix.android.cmail.intent.extra.CAMERA_PICTURE")?.let { uri ->
                        FileTransferUtils.sendFiles(ListUtils2.listOf(uri), CameraPictureCallback(this))
                    }
                } else {
                    intent.getParcelableExtra<Uri?>("com.lanretix.android.cmail.intent.extra.CAMERA_PICTURE")?.let { uri ->
                        FileTransferUtils.sendFiles(ListUtils2.listOf(uri), CameraPictureCallback(this))
                    }
                }
                18 -> {
                    val avatarFilePath = intent.getStringExtra("com.lanretix.android.cmail.intent.extra.FILE_PATH")
                    // avatarPath is cleared here and set again by PictureLoadListener once the
                    // sketch file has loaded.
                    avatarPath = null
                    showAvatar(avatarFilePath)
                }
                51, 91 -> intent.getParcelableExtra<Uri?>("com.lanretix.android.cmail.intent.extra.CAMERA_PICTURE")?.let {
                    uri -> FileTransferUtils.sendFiles(ListUtils2.listOf(uri), CameraPictureCallback(this))
                }
                
                // The gallery returns its pick as the intent's data uri instead of an extra.
                52 -> intent.data?.let {
                    uri -> FileTransferUtils.sendFiles(ListUtils2.listOf(uri), CameraPictureCallback(this))
                }
            }
        } else {
            UiLog.warn(logTag, "onActivityResult", "resultCode= $resultCode | ${DebugStrings.intentToString(intent)}")
        }
    }

    override fun onKeyboardShown() {
    }
}
