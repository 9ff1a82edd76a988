package unnamed

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IntDef
import androidx.annotation.UiThread
import androidx.annotation.WorkerThread
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.analytics.AnalyticsManager
import com.lanretix.android.cmail.components.fab.CustomFabContainer
import com.lanretix.android.cmail.components.toolbar.CustomToolbar
import com.lanretix.android.cmail.presence.PresenceManager
import com.lanretix.android.cmail.qrcode.management.QRCodeManager
import com.lanretix.android.cmail.storage.StorageManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.Session
import com.dortatra.wcl.api.SessionAPI
import com.dortatra.wcl.api.report.ReportGenericData
import com.calmetra.wmc.uicomponents.ProgressWheel
import java.io.File
import java.util.Collections
import java.util.Date

/**
 * Extra key to save the current qr code state
 */
private const val CURRENT_QR_CODE_STATE_KEY: String = "CURRENT_QR_CODE_STATE"

/**
 * The MyQrCodeFragment shows the QR code of the user
 */
class MyQrCodeFragment : ResultForwardingFragment(), ListScreenHost,
    ChatListHost, QrLoadResultListener,
    SessionAPI.EventRegistrationCallback, Toolbar.OnMenuItemClickListener {

    private class State {
        companion object {

            /**
             * State idle
             */
            const val IDLE: Int = 1

            /**
             * State generating a new qr code
             */
            const val GENERATING_FIRST_QR_CODE: Int = 2

            /**
             * State generating a new qr code automatically
             */
            const val GENERATING_ERROR_FIRST_QR_CODE: Int = 3

            /**
             * State show qr code is ready
             */
            const val FIRST_GENERATED_QR_CODE: Int = 4

            /**
             * State show qr code is ready, mapped to [FIRST_GENERATED_QR_CODE] after an
             * automatic regeneration
             */
            const val ERROR_FIRST_GENERATED_QR_CODE: Int = 5

            /**
             * State show qr code expired
             */
            const val QR_CODE_EXPIRED: Int = 6

            /**
             * State show profile error
             */
            const val PROFILE_ERROR: Int = 7

            /**
             * State show network error
             */
            const val NETWORK_ERROR: Int = 8
        }
    }

    @IntDef(
        State.IDLE, State.GENERATING_FIRST_QR_CODE,
        State.GENERATING_ERROR_FIRST_QR_CODE,
        State.FIRST_GENERATED_QR_CODE,
        State.ERROR_FIRST_GENERATED_QR_CODE, State.QR_CODE_EXPIRED,
        State.PROFILE_ERROR, State.NETWORK_ERROR
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class StateQualifier

    /**
     * The current qr code state.
     */
    @JvmField var qrCodeState = State.IDLE

    /**
     * The toolbar
     */
    var mToolbar: CustomToolbar? = null

    /**
     * A reference to the image view that will show the qr code when it is loaded.
     */
    var mQrCodeImageView: ImageView? = null

    /**
     * A reference to the image view that will show the progress spinner and reload icon.
     */
    lateinit var mCenterImageView: ImageView

    /**
     * A reference to the text view that will show the hint.
     */
    lateinit var mHintTv: TextView

    /**
     * A reference to the text view that will show the my qr code expiration date message.
     */
    lateinit var mExpirationDateTv: TextView

    /**
     * A reference to the progress wheel.
     */
    lateinit var mProgressSpinner: ProgressWheel

    /**
     * The qr code image file path
     */
    var mQrCodeImageFilePath: String? = null

    /**
     * The qr code expiration date
     */
    var mQrCodeExpirationDate: Date? = null

    /**
     * Flag to show the profile not found dialog when the fragment becomes visible
     */
    var mProfileDialogPending = false

    /**
     * Flag to check if a Qr code was loaded
     */
    var mQrCodeLoaded = false

    /**
     * Indicates if QR Code is expired
     */
    var mQrCodeExpired = false

    /**
     * Flag to check if the fragment is visible or not
     */
    var mFragmentVisible = false

    /**
     * The App guide helper
     */
    var mAppGuideHelper: AppGuideController? = null

    init {
        logTag = "MyQRCodeFragment"
        qrCodeState = State.IDLE
    }

    override fun clearContent() {
        // This callback marks the fragment as visible and shows any profile dialog that was
        // deferred until now.
        mFragmentVisible = true

        hideAppGuide()

        if (mProfileDialogPending) {
            mProfileDialogPending = false
            showProfileNotFoundDialog()
        }
    }

    override fun refreshContent() {
        // Nothing to do
    }

    override fun showEmptyState() {
        // do nothing
    }

    override fun refreshLayout() {
        // Nothing to do
    }

    override fun updateActionBar() {
        // This callback marks the fragment as hidden and dismisses the app guide overlay.
        mFragmentVisible = false

        // Dismiss App guide overlay
        WmcOverlayHelper.dismissOverlays(this, OVERLAY_ID_APP_GUIDE_MY_QR_CODE)
    }

    override fun getTitleText(): String {
        return MyQrCodeFragment::class.java.name
    }

    override fun getSelectedItems(): List<AppGuideType> {
        return Collections.singletonList(AppGuideType.MY_QR_CODE)
    }

    override fun getRecyclerView(): RecyclerView? {
        return null
    }

    override fun getViewForItem(item: AppGuideType): View? {
        return mQrCodeImageView
    }

    @WorkerThread
    override fun onQrCodeInfoReceived(qrCodeInfo: String?, qrCodeExpirationDate: Date?, isQRCodeExpired: Boolean) {
        if (TextUtils.isEmpty(qrCodeInfo)) {
            UiLog.warn(logTag, "onMyQRCodeReady", "Invalid qrCodeInfo!")

            // Return
            return
        }

        // Set QR Code file path
        mQrCodeImageFilePath = qrCodeInfo

        mQrCodeExpirationDate = qrCodeExpirationDate

        mQrCodeExpired = isQRCodeExpired

        runOnUiThread {
            // While the expired state is shown, a new code goes straight to the generated state.
            // Otherwise it goes through the error-generated state, which the remapping turns back
            // into the generated state only after an automatic regeneration.
            if (qrCodeState == State.QR_CODE_EXPIRED) {
                setQrCodeState(State.FIRST_GENERATED_QR_CODE)
            } else {
                setQrCodeState(State.ERROR_FIRST_GENERATED_QR_CODE)
            }
        }
    }

    @WorkerThread
    override fun onTryGenerateQrCode() {
        // Set the QR code error state
        runOnUiThread { setQrCodeState(State.PROFILE_ERROR) }
    }

    @WorkerThread
    override fun onNetworkStatusChanged(isNetworkAvailable: Boolean) {
        runOnUiThread(DeferredSetAction(this, isNetworkAvailable))
    }

    @WorkerThread
    override fun onQrCodeExpired() {
        runOnUiThread { setQrCodeState(State.QR_CODE_EXPIRED) }
    }

    /**
     * @param visible if the progress should be visible or not
     */
    fun setProgressVisible(visible: Boolean) {

        // Set progress bar visibility
        if (!visible) {
            mProgressSpinner.let {
                it.visibility = View.INVISIBLE
                it.setIndeterminate(false)
            }
        } else {
            // While loading the centered image shows the spinner background and is not clickable
            mCenterImageView.let {
                it.visibility = View.VISIBLE
                it.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.myQRCodeSpinnerBackgroundResource))
                it.isClickable = false
            }
            // Animate the spinner
            mProgressSpinner.let {
                it.visibility = View.VISIBLE
                it.setIndeterminate(true)
            }
        }
    }

    /**
     * Set the current my qr code state
     *
     * @param newState the new state to be set
     */
    fun setQrCodeState(@StateQualifier newState: Int) {
        // Restore buttons state in all transitions
        mToolbar?.setMenuItemEnabled(R.id.action_save, false)
        mToolbar?.setMenuItemEnabled(R.id.action_share, false)

        val previousState = qrCodeState
        // An automatic regeneration started from the expired state reports back through the same
        // callbacks as a first generation, so its results are remapped here. A profile error
        // becomes the expired state and a ready code becomes the normal generated state. A network
        // error passes through unchanged.
        val calculatedNewState =
            if (previousState == State.GENERATING_ERROR_FIRST_QR_CODE && newState != State.NETWORK_ERROR) {
                // After an automatic regeneration the results map to the expired and generated states
                when (newState) {
                    State.PROFILE_ERROR -> State.QR_CODE_EXPIRED
                    State.ERROR_FIRST_GENERATED_QR_CODE -> State.FIRST_GENERATED_QR_CODE
                    else -> {
                        UiLog.warn(
                            logTag, "calculateNewState",
                            "Unexpected QR code states! previousState= "
                                    + previousState + " newState=" + newState
                        )

                        // Return the given new state
                        newState
                    }
                }
            } else {
                newState
            }

        // Set the new state
        qrCodeState = calculatedNewState

        // Log the changes
        UiLog.debug(
            logTag, "setQRCodeState", "previousState=" + previousState
                    + " newState=" + newState + " calculatedNewState=" + qrCodeState
        )

        // Handle new state
        when (qrCodeState) {
            State.IDLE -> {
                // Hide hint
                mHintTv.visibility = View.INVISIBLE

                // Hide expiration date
                mExpirationDateTv.visibility = View.INVISIBLE

                // Show
                showPlaceholderQrCode()

                // Set QrCode without dimmer
                setQrCodeImageDimmed(false)

                // Show the loading spinner
                setProgressVisible(true)
            }

            State.GENERATING_ERROR_FIRST_QR_CODE, State.GENERATING_FIRST_QR_CODE -> {
                // Show the progress spinner
                showGeneratingState()
            }

            State.ERROR_FIRST_GENERATED_QR_CODE, State.FIRST_GENERATED_QR_CODE -> {

                if (TextUtils.isEmpty(mQrCodeImageFilePath)) {
                    UiLog.warn(logTag, "setQRCodeGeneratedUi", "Invalid qrCodeImageFilePath!")
                } else {
                    // Load the qr code image
                    val request: RequestBuilder<Drawable> =
                        Glide.with(requireContext()).load(mQrCodeImageFilePath)
                    request.apply(RequestOptions())
                    request.listener(QrCodeLoadListener(this)).into(mQrCodeImageView!!)
                }
            }

            State.QR_CODE_EXPIRED -> {
                mQrCodeExpired = true

                // Set QrCode image dimmer
                setQrCodeImageDimmed(true)

                // Show the centered image
                mCenterImageView.let {
                    it.visibility = View.VISIBLE
                    // Set reload icon
                    it.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.myQRCodeSpinnerReloadImageResource))
                    it.isClickable = true
                }

                // Set hint visible
                mHintTv.let {
                    it.visibility = View.VISIBLE
                    // Set error message
                    it.setText(R.string.my_qr_code_screen_code_expired_message)
                }

                // Hide expiration date
                mExpirationDateTv.visibility = View.INVISIBLE

                // Hide loading
                setProgressVisible(false)

                // Regenerate automatically unless an automatic regeneration was already running
                if (previousState != State.GENERATING_ERROR_FIRST_QR_CODE) {
                    regenerateQrCode(true)
                } else {
                    hideAppGuide()
                }
            }

            State.NETWORK_ERROR -> {
                // Wait for pending presence events before showing the error
                val presenceManager = PresenceManager.getInstance() as PresenceManagerImpl
                // The pending count is read under the manager's lock. While presence events are
                // still pending, a network error shows the generating spinner instead of the error
                // message.
                val isPresenceBusy = synchronized(presenceManager) {
                    presenceManager.pendingCount > 0
                }

                if (isPresenceBusy) {
                    // Show the progress spinner
                    showGeneratingState()
                } else {
                    // Otherwise show the error state
                    showTryGenerateErrorState()
                }
            }
            State.PROFILE_ERROR -> {
                // Show the error state
                showTryGenerateErrorState()
            }
        }
    }

    /**
     * Show the try generating error state
     */
    private fun showTryGenerateErrorState() {
        // Show
        showPlaceholderQrCode()

        // Set QrCode image dimmer
        setQrCodeImageDimmed(true)

        // Set reload icon as the centered image
        mCenterImageView.let {
            it.visibility = View.VISIBLE
            it.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.myQRCodeSpinnerReloadImageResource))
            it.isClickable = true
        }

        // Set hint visible
        mHintTv.let {
            it.visibility = View.VISIBLE
            // Set error message
            it.setText(R.string.my_qr_code_screen_try_generate_first_qr_code_error_message)
        }
        mQrCodeImageView!!.isClickable = true
        mCenterImageView.isClickable = true

        // Hide expiration date
        mExpirationDateTv.visibility = View.INVISIBLE

        // Hide loading
        setProgressVisible(false)
    }

    /**
     * Method that takes care of showing the spinner when the user try to generate a qr code
     */
    fun showGeneratingState() {
        // Show hint
        mHintTv.visibility = View.VISIBLE

        mHintTv.setText(R.string.my_qr_code_screen_generating_qr_code)

        // Hide expiration date
        mExpirationDateTv.visibility = View.INVISIBLE

        // Show
        showPlaceholderQrCode()

        // Set QrCode image dimmer
        setQrCodeImageDimmed(true)

        // Show loading
        setProgressVisible(true)
    }

    /**
     * Shows the placeholder qr code while the real one loads
     */
    fun showPlaceholderQrCode() {
        // Once a code has loaded, the placeholder never replaces it. The loaded image stays
        // visible, dimmed, while a new code is generated.
        if (mQrCodeLoaded) {
            // Return
            return
        }

        mQrCodeImageView!!.let {
            it.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.myQRCodeLoadingQRCodePlaceholder))
            it.isClickable = false
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Set the current qr code state
        qrCodeState = savedInstanceState?.getInt(CURRENT_QR_CODE_STATE_KEY, State.IDLE) ?: State.IDLE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.my_qr_code_fragment, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Save the current qr code state
        outState.putInt(CURRENT_QR_CODE_STATE_KEY, qrCodeState)
    }

    override fun onResume() {
        super.onResume()

        // Set the window brightness to 100%
        if (!FragmentUtils.isFragmentAlive(this)) {
            UiLog.debug(logTag, "setMaximumWindowBrightness", "Invalid fragment!")
        } else {
            val window: Window? = activity!!.window
            if (window == null) {
                UiLog.debug(logTag, "setMaximumWindowBrightness", "Invalid window!")
            } else {
                val attributes: WindowManager.LayoutParams = window.attributes
                attributes.screenBrightness = 1.0f
                window.attributes = attributes
            }
        }

        // Check if the fragment is ok
        if (FragmentUtils.isFragmentAlive(this)) {
            // Set listener
            val onClickListener = ClickHandler3(this, 2)

            mQrCodeImageView = view!!.findViewById(R.id.iv_qr_code)
            mQrCodeImageView!!.setOnClickListener(onClickListener)

            mCenterImageView = view!!.findViewById(R.id.iv_center_image)
            mCenterImageView.setOnClickListener(onClickListener)

            // Get the hint text view
            mHintTv = view!!.findViewById(R.id.tv_hint)

            // Get the expiration date text view
            mExpirationDateTv = view!!.findViewById(R.id.tv_qr_code_expiration_date)

            // Get the progress spinner
            mProgressSpinner = view!!.findViewById(R.id.pw_spinner)

            // Create the app guide
            mAppGuideHelper = AppGuideController(this, view)

            // Set the states
            setQrCodeState(qrCodeState)
        }

        COMLibApp.comLibInstance().apis().session().subscribeRegistrationEvent(this)

        // Add listener
        val qrCodeManager = QRCodeManager.getInstance() as QRCodeManagerImpl
        qrCodeManager.listeners.add(this)

        // Prepare QR Code
        if (qrCodeManager.qrCodeTask == null) {
            qrCodeManager.prepareQrCode()
        }

        ListRefreshHelper.attachFabAndToolbar(this, true)
    }

    override fun onPause() {
        super.onPause()

        // Reset the visibility flag and dismiss the overlays
        updateActionBar()

        // Restore the default window brightness
        activity?.window?.let {
            val attributes: WindowManager.LayoutParams = it.attributes
            attributes.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
            it.attributes = attributes
        }

        // Unsubscribe from event registration
        COMLibApp.comLibInstance().apis().session()
            .unsubscribeRegistrationEvent(this)

        // Remove listener
        val qrCodeManager = QRCodeManager.getInstance() as QRCodeManagerImpl
        val listeners = qrCodeManager.listeners
        listeners.remove(this)
        // The task and handler are torn down only when no listener remains. Removing all callbacks
        // and messages drops every pending message posted to that handler.
        if (listeners.isEmpty()) {
            qrCodeManager.qrCodeTask = null
            val handler: Handler? = qrCodeManager.handler
            if (handler != null) {
                handler.removeCallbacksAndMessages(null)
                qrCodeManager.handler = null
            }
        }
    }

    override fun setFabContainer(container: CustomFabContainer?) {
        // Nothing to do
    }

    override fun setToolbar(toolbar: CustomToolbar?) {
        mToolbar = toolbar

        if (toolbar == null) {
            UiLog.warn(logTag, "setupTabToolbar", "Invalid toolbar!")

            // Return
            return
        }

        // Create toolbar
        toolbar.inflateMenu(R.menu.my_qr_code_menu)

        // Set click listener
        toolbar.setOnMenuItemClickListener(this)

        // Enable menu items
        val enable =
            qrCodeState == State.FIRST_GENERATED_QR_CODE || qrCodeState == State.ERROR_FIRST_GENERATED_QR_CODE
        toolbar.setMenuItemEnabled(R.id.action_save, enable)
        toolbar.setMenuItemEnabled(R.id.action_share, enable)

        // Set title
        toolbar.setTitle(R.string.my_qr_code_screen_title)
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        // Check if the fragment is ok
        if (!FragmentUtils.isFragmentAlive(this)) {
            UiLog.warn(logTag, "onMenuItemClick", "Discarded. view not available anymore")

            // Return
            return false
        }

        // Get menu id
        val id = menuItem.itemId

        // Handle
        if (id == R.id.action_save) {
            // Save
            val taskBuilder = WmcTask.TaskBuilder("$logTag.onMenuItemClick.save")
            taskBuilder.priority = 10
            taskBuilder.runnable = TaskRunnable6(this, 4)
            SettingAction.submitTask(taskBuilder)
        } else if (id == R.id.action_share) {
            // Share
            val taskBuilder = WmcTask.TaskBuilder("$logTag.onStateChanged.share")
            taskBuilder.priority = 10
            taskBuilder.runnable = DeferredActionRunnable(this, 3)
            SettingAction.submitTask(taskBuilder)
        }

        // Return
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Log
        UiLog.debug(
            logTag,
            "onActivityResult",
            "requestCode:$requestCode resultCode:$resultCode"
        )

        if (requestCode == RC_STORAGE_SAVE) {
            // -1 is the value of Activity.RESULT_OK. Any other result is ignored.
            if (resultCode == -1) {
                // Export
                val taskBuilder = WmcTask.TaskBuilder("$logTag.onActivityResult")
                taskBuilder.priority = 10
                taskBuilder.runnable = TaskRunnable6(this, 4)
                SettingAction.submitTask(taskBuilder)
            }
        } else if (requestCode == RC_STORAGE_SHARE) {
            if (resultCode == -1) {
                // Export
                val taskBuilder = WmcTask.TaskBuilder("$logTag.onActivityResult")
                taskBuilder.priority = 10
                taskBuilder.runnable = DeferredActionRunnable(this, 3)
                SettingAction.submitTask(taskBuilder)
            }
        } else {
            // Super result
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun handleDialogAction(dialogId: String, button: String, data: TypedBundle): Boolean {
        // Check if it is qr code dialog regenerate
        if (BR_QR_CODE_REGENERATE == dialogId) {
            // Check if it is confirm regenerate
            if (POSITIVE == button) {
                // Regenerate
                regenerateQrCode(false)

                // Return
                return true
            }
        } else if (BR_QR_CODE_PROFILE_ERROR == dialogId) {
            // Check if the user want to edit the profile
            if (POSITIVE == button) {
                val report: ReportGenericData = UxReportFactory.makeUxReport("ux-my-profile-start")
                report.addPayload("source", "qr-code-error-dialog")
                AnalyticsManager.getInstance().onReportSubmitted(report)

                // Start the my profile screen
                startActivity(TypingNotificationHelper.getSharedInstance().createMyProfileIntent(activity!!))

                // Return
                return true
            }
        }

        // Return
        return super.handleDialogAction(dialogId, button, data)
    }

    override fun isDialogDismissConsumed(dialogId: String): Boolean {
        // Check if is app guide dialog dismiss
        if (OVERLAY_ID_APP_GUIDE_MY_QR_CODE == dialogId) {

            // Return consumed
            return true
        }

        // Return
        return false
    }

    /**
     * Handles the app guide while the fragment is visible and a qr code is shown
     */
    fun hideAppGuide() {
        // First check if the fragment is ok
        if (!mFragmentVisible || mAppGuideHelper == null) {
            // Return
            return
        }

        if ((qrCodeState == State.FIRST_GENERATED_QR_CODE
                    || qrCodeState == State.ERROR_FIRST_GENERATED_QR_CODE || qrCodeState == State.QR_CODE_EXPIRED)
        ) {
            mAppGuideHelper?.show()
        }
    }

    @UiThread
    fun showProfileNotFoundDialog() {
        val data = TypedBundle(Bundle())
        val extraData = TypedBundle(Bundle())
        val buttons = ArrayList<WmcDialogAction>()
        val listItems = ArrayList<ChatOption>()

        // Set parameters
        val title = R.string.my_qr_code_screen_no_profile_dialog_title.toString()
        val message = R.string.my_qr_code_screen_no_profile_dialog_message.toString()

        // Set buttons
        val negativeButton = ContentBuilder(NEGATIVE)
        negativeButton.text = R.string.dialog_cancel.toString()
        buttons.add(negativeButton.build())

        val positiveButton = ContentBuilder(POSITIVE)
        positiveButton.text = R.string.my_qr_code_screen_no_profile_dialog_edit_button.toString()
        buttons.add(positiveButton.build())

        // Show
        WmcDialogHelper.showDialog(
            this,
            WMCDialog(
                BR_QR_CODE_PROFILE_ERROR, true, true, false, title, message, false, buttons,
                listItems, data, extraData, null, null
            )
        )
    }

    override fun getViewModel(): IWmcOverlay {
        return this
    }

    override fun getChatId(): String {
        return OVERLAY_ID_APP_GUIDE_MY_QR_CODE
    }

    @WorkerThread
    fun saveQrCodeImageToGallery(): Boolean {
        // Get the file id
        val fileId = PreferencesManager.getInstance(true)
            .getString("preferences_current_qr_code_image_file_id", null)

        // Check if the filename is invalid
        if (TextUtils.isEmpty(fileId)) {
            UiLog.error(
                logTag, "saveQRCodeImage",
                "Invalid QR Code path!"
            )

            // Return
            return false
        }

        // Get the file
        val imageFile: File? = (FileLocatorHolder.getInstance() as FileManagerImpl).getFile(fileId)

        if (imageFile == null) {
            // Log
            UiLog.warn(
                logTag,
                "saveQRCodeImage",
                "Failed to obtain file. fileId=$fileId"
            )

            // Return
            return false
        }

        // Get the my qr code logo
        val qrcodeLogo = BitmapFactory.decodeResource(
            resources,
            AttributeManager.INSTANCE.getResourceId(R.attr.myQRCodeAppLogoResource)
        )

        // Decode the qr code image
        val qrCodeBitmap = BitmapFactory.decodeFile(imageFile.absolutePath) ?: return false

        // Create a new bitmap
        val resultBitmap =
            Bitmap.createBitmap(qrCodeBitmap.width, qrCodeBitmap.height, qrCodeBitmap.config)

        // Create the canvas
        val canvas = Canvas(resultBitmap)

        // Draw the qr code bitmap
        canvas.drawBitmap(qrCodeBitmap, Matrix(), null)

        // Draw the logo over the bitmap
        canvas.drawBitmap(
            qrcodeLogo,
            ((qrCodeBitmap.width - qrcodeLogo.width) / 2).toFloat(),
            ((qrCodeBitmap.height - qrcodeLogo.height) / 2).toFloat(),
            Paint()
        )

        // Create media type
        val mimeType = MimeType("image/png")

        // Get the relative path of all media
        val relativePath = (StorageManager.getInstance() as StoragePaths).mediaFolder

        // Store the bitmap in the media folder
        val mediaStore = MediaStoreHelper.create()
        val mediaFolder = mediaStore.getRelativePathForMime(mimeType, relativePath)
        if (mediaFolder == null) {
            UiLog.warn(
                mediaStore.tag, "storeBitmap",
                "Failed to fetch media folder. mimeType=$mimeType, relativePath=$relativePath"
            )
        } else if (!mediaStore.allowsInsert(mediaFolder)) {
            UiLog.warn(
                mediaStore.tag, "storeBitmap",
                "Failed to create dir. mimeType=$mimeType, relativePath=$relativePath"
            )
        } else {
            var uri: Uri? = mediaStore.getMediaUri(relativePath, "myQrCode.png", mimeType, false)
            if (uri == null) {
                uri = mediaStore.insertWithRetry(
                    relativePath, "myQrCode.png", "myQrCode.png", mimeType,
                    System.currentTimeMillis(), resultBitmap.byteCount, false
                )
            }
            if (uri == null) {
                UiLog.warn(
                    mediaStore.tag, "storeBitmap",
                    "Failed to obtain uri. relativePath=$relativePath, newFileName=myQrCode.png"
                )
            } else {
                // 0 for png, 1 for jpeg
                val compressFormat: Int
                if (MediaTypeUtils.isImage(mimeType) && "png" == mimeType.minorType) {
                    compressFormat = 0
                } else {
                    if (!MediaTypeUtils.isImage(mimeType) || "jpeg" != mimeType.minorType) {
                        throw IllegalStateException("Unsupported mimeType: $mimeType")
                    }
                    compressFormat = 1
                }
                // The quality value is 100. The function returns true only when the bitmap was
                // written; the media scan afterwards is best effort.
                if (BitmapUtils.storeBitmapToUri(resultBitmap, uri, compressFormat, 100)) {
                    val pair = mediaStore.getRelativePathEntry(relativePath, "myQrCode.png", mimeType, false)
                    if (pair != null) {
                        mediaStore.onMediaDeleted(pair.second as String)
                    }
                    return true
                }
            }
        }

        return false
    }

    /**
     * Regenerates the qr code image
     *
     * @param autoRegenerated false indicates this must be a manual regeneration or indicates this is an automatically regeneration
     */
    fun regenerateQrCode(autoRegenerated: Boolean) {
        // Post analytics event
        AnalyticsManager.getInstance()
            .onReportSubmitted(UxReportFactory.generateNewQrCode(autoRegenerated))

        // Show generating state depending on the state
        val newState =
            if (autoRegenerated) State.GENERATING_ERROR_FIRST_QR_CODE else State.GENERATING_FIRST_QR_CODE

        // Set the new state
        setQrCodeState(newState)

        // Regenerate
        (QRCodeManager.getInstance() as QRCodeManagerImpl).regenerate()
    }

    override fun onEventRegistration(
        session: Session.SessionState?,
        sessionRegistrationError: Session.SessionRegistrationError?,
        accountType: Int,
        extendedError: Int
    ) {
        // Reference equality suffices for comparing enum constants. A successful registration
        // while expired triggers a follow-up on the UI thread.
        if (qrCodeState == State.QR_CODE_EXPIRED && session === Session.SessionState.REG_STATE_REGISTERED) {
            runOnUiThread(TaskRunnable24(this, 7))
        }
    }

    /**
     * Set QrCode image dimmer depending on it state:
     *
     * If this is the first qr code being generated we have to show it without any dimmer. However if it was already loaded before, we have to dim the image until the
     * new qr code is loaded.
     *
     * @param dimmed flag indicating if the QR image should be dimmed or not
     */
    fun setQrCodeImageDimmed(dimmed: Boolean) {
        // The image is dimmed only after a real code has been loaded. The first placeholder always
        // stays fully opaque. 0x33 is an alpha of 51 out of 255, about 20 percent.
        mQrCodeImageView!!.imageAlpha = if (dimmed and mQrCodeLoaded) 0x33 else 0xFF
    }

}

// Request codes

/**
 * The request code used to save the file.
 */
private const val RC_STORAGE_SAVE = 1

/**
 * The request code used to share the qr code image
 */
private const val RC_STORAGE_SHARE = 2

// Dialog ids

private const val BR_QR_CODE_REGENERATE = "com.lanretix.android.cmail.QR_CODE_GENERATE_NEW_CODE"

private const val BR_QR_CODE_PROFILE_ERROR = "com.lanretix.android.cmail.QR_CODE_PROFILE_NOT_FOUND"

private const val OVERLAY_ID_APP_GUIDE_MY_QR_CODE = "com.lanretix.android.cmail.OVERLAY_ID_APP_GUIDE_MY_QR_CODE"

// Dialog buttons

private const val POSITIVE = "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE"

private const val NEGATIVE = "com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE"
