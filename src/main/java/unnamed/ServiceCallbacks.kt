/*
 * Fragment screen that scans QR codes with the camera and hands each decoded text to
 * QRCodeManagerImpl. startScanning starts the camera, registers this fragment in the manager's
 * listeners, starts decoding and posts a two-minute timeout. A decode goes from barcodeResult to
 * onQRCodeScanned, which pauses decoding and passes the text together with scanType.
 * onVCardScanned and onScanFailed post their results to the UI thread as runnables. The dialog
 * handlers resume decoding or open the vCard. stopScanning, called from onPause and
 * updateActionBar, removes the listener, pending runnables and the timeout.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.annotation.UiThread
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.journeyapps.barcodescanner.BarcodeResult
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.components.fab.CustomFabContainer
import com.lanretix.android.cmail.components.toolbar.CustomToolbar
import com.lanretix.android.cmail.external.ExternalIntentReceiverActivity
import com.lanretix.android.cmail.qrcode.management.QRCodeManager
import com.dortatra.wcl.vcard.VCard
import java.text.Collator

open class ServiceCallbacks : BaseBarcodeScannerFragment(), ListScreenHost, ScanCallback {

    /**
     * Set in startScanning and reset to null in stopScanning, so null means no timeout is pending.
     */
    var timeoutHandler: Handler? = null

    /**
     * Read from the fragment arguments in initViews, defaulting to 0, and passed to
     * processScannedCode with every decoded text.
     */
    var scanType: Int = 0

    /**
     * Assigned in initViews; calling updateInfoText before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var infoText : TextView

    init {
        logTag = "ScanQRCodeFragment"
    }

    override fun onViewReady() {
        ListRefreshHelper.attachFabAndToolbar(this, true)
    }

    final override fun getRecyclerView(): RecyclerView? {
        return null
    }

    final override fun setToolbar(toolbar: CustomToolbar?) {
        if (toolbar == null) {
            UiLog.warn(logTag, "setupTabToolbar", "Invalid toolbar!")
            return
        }

        toolbar.clearMenu()
        toolbar.setTitle(R.string.scan_qr_code_screen_title)
    }

    final override fun getTitleText(): String {
        return javaClass.name
    }

    final override fun setFabContainer(fabContainer: CustomFabContainer?) {
        // Nothing to be done
    }

    @StringRes
    open fun getCameraHintResId(): Int {
        return R.string.scan_qr_code_point_camera
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.scan_qr_code_fragment, container, false)
    }

    final override fun initViews() {
        // Returning here skips super.initViews and leaves scanType and infoText unset.
        if (!FragmentUtils.isFragmentAlive(this)) {
            return
        }
        super.initViews()
        scanType = requireArguments().getInt("com.lanretix.android.cmail.intent.extra.EXTRA_QR_CODE_SCAN_TYPE",
                0)

        val view = requireView()
        infoText = view.findViewById(R.id.tv_info)
    }

    final override fun startScanning() {
        startCamera()
        // Shows the camera hint, or the disconnected text when the camera is not usable.
        updateInfoText(false, isCameraUsable())

        (QRCodeManager.getInstance() as QRCodeManagerImpl).listeners.add(this)
        startScanner()

        // The value is not used; only the shared collator is read here
        val collator: Collator = ContactUtils2.collator

        // The no-argument Handler binds to the looper of the calling thread.
        timeoutHandler = Handler()
        // Runs after 120000 ms, two minutes, unless stopScanning removes it first.
        timeoutHandler!!.postDelayed(TaskRunnable18(this, 7), 120000)
    }

    /**
     * zxing's decode callback (BaseBarcodeScannerFragment scans with decodeContinuous(this)).
     */
    override fun barcodeResult(result: BarcodeResult) {
        onQRCodeScanned(result)
    }

    final override fun onQRCodeScanned(scanResult: BarcodeResult) {
        updateInfoText(true, isCameraUsable())
        // Decoding stops so that no further results arrive while this code is processed.
        // startScanner in the dialog handlers or in resetScanState resumes it.
        barcodeView.stopDecoding()

        (QRCodeManager.getInstance() as QRCodeManagerImpl).processScannedCode(scanType, scanResult.result.text)
    }

    final override fun onVCardScanned(vCard: VCard, filePath: String) {
        // Try to get the display name
        var identification = VCardUtils.getFormattedName(vCard)
        if (TextUtils.isEmpty(identification)) {
            // Try to get the phone number
            val phoneNumber = VCardUtils.getPhone(vCard)
            if (!TextUtils.isEmpty(phoneNumber)) {
                identification = phoneNumber.toString()
            } else {
                // Something went wrong and there is no information about the contact
                UiLog.warn(logTag, "getVCardIdentification", "Unable to get VCard identification!")
                identification = ""
            }
        }

        UiLog.debug(logTag,
                "onContactQRCodeSuccessfullyScanned",
                "identification=" + identification + ", filePath=" + filePath)

        // Runs through runOnUiThread so the confirmation task touches views on the main thread.
        runOnUiThread(QrScanConfirmationTask(this, identification, filePath))
    }

    final override fun onScanFailed(errorCode: Int) {
        runOnUiThread(ScanQrResultRunnable(this, errorCode))
    }

    final override fun stopScanner() {
        barcodeView.stopDecoding()
        // Passing isOnline=false shows the disconnected text in the offline color.
        updateInfoText(false, false)
    }

    final override fun resetScanState() {
        startScanner()
        updateInfoText(false, true)
    }

    final override fun onPause() {
        super.onPause()
        stopScanning()
    }

    @UiThread
    fun stopScanning() {
        // Removes the pending camera-start and permission runnables so that neither restarts the
        // camera after a pause.
        for (runnable in arrayOf<Runnable>(cameraStartRunnable, permissionRunnable)) {
            barcodeView.removeCallbacks(runnable)
        }

        (QRCodeManager.getInstance() as QRCodeManagerImpl).listeners.remove(this)
        barcodeView.stopDecoding()

        // A second call, for example onPause after updateActionBar, finds the handler already null
        // and only logs a warning.
        if (timeoutHandler == null) {
            UiLog.warn(logTag, "stopViewTimeOut", "Invalid handler!")
        } else {
            timeoutHandler!!.removeCallbacksAndMessages(null)
            timeoutHandler = null
        }
    }

    fun updateInfoText(isLoading: Boolean, isOnline: Boolean) {
        // The order sets the priority: offline wins over loading. isLoading=true with
        // isOnline=false shows rollout_disconnected.
        when {

            !isOnline -> {
                infoText.setText(R.string.rollout_disconnected)
            }

            isLoading -> {
                infoText.setText(R.string.scan_qr_code_validating)
            }

            else -> {
                infoText.setText(getCameraHintResId())
            }

        }

        val textColorAttrRes: Int
        // The color depends only on isOnline, not on isLoading.
        textColorAttrRes = if (isOnline) {
            R.attr.scanQRCodeScreenInfoTextColor
        } else {
            R.attr.scanQRCodeScreenOfflineInfoTextColor
        }

        infoText.setTextColor(ContextCompat.getColor(requireContext(), AttributeManager.INSTANCE.getResourceId(textColorAttrRes)))
    }

    final override fun showEmptyState() {
        // Not needed
    }

    final override fun updateActionBar() {
        stopScanning()
    }

    @UiThread
    fun showInvalidCodeDialog() {
        val name = getString(R.string.app_name)
        val message = getString(R.string.scan_qr_code_invalid_code_message, name)

        val dialogData = TypedBundle(Bundle())
        val dialogResultData = TypedBundle(Bundle())
        val buttons = ArrayList<WmcDialogAction>()
        val items = ArrayList<ChatOption>()
        val title = R.string.scan_qr_code_invalid_code_title.toString()
        val dismissButton = ContentBuilder.createButton(message, "value", "com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL")
        dismissButton.text = R.string.dialog_dismiss.toString()
        buttons.add(dismissButton.build())

        // The dialog id set here is handled in handleDialogAction, where dismiss or cancel resumes
        // scanning.
        WmcDialogHelper.showDialog(this,
                WMCDialog("com.lanretix.android.cmail.QR_CODE_INVALID_CONTACT", true, true, false, title, message, false,
                        buttons, items, dialogData, dialogResultData, null, null))
    }

    final override fun refreshLayout() {}
    final override fun refreshContent() {}
    // The scan screen shows no list content, so there is nothing to clear.
    final override fun clearContent() {}

    final override fun handleDialogAction(dialogId: String, action: String, bundle: TypedBundle): Boolean {
        // Returns true for each action handled here; any other id or action goes to the
        // superclass.
        when (dialogId) {
            "com.lanretix.android.cmail.QR_CODE_SCAN_CONFIRMATION" -> {
                when (action) {
                    "com.calmetra.wmc.dialogs.WMCDialog.DISMISS", "com.calmetra.wmc.dialogs.WMCDialog.CANCEL" -> {
                        updateInfoText(false, isCameraUsable())
                        startScanner()
                        return true
                    }

                    "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" -> {
                        // The file path is the one passed to onVCardScanned.
                        val filePath = bundle.getSerializable("com.lanretix.android.cmail.FILE_PATH") as String?
                        val intent = IntentCreator.createOpenVCardIntent(requireContext(), filePath)
                        if (intent == null) {
                            UiLog.warn(logTag, "openVCard", "onQRCodeSuccessfullyScanned: Invalid vCard intent!")
                            // A vCard that cannot be opened is reported through onScanFailed with
                            // error code 1.
                            onScanFailed(1)
                        } else if (!AppUtils.startActivityForResultSafely(this, intent, 88)) {
                            UiLog.warn(logTag, "openVCard", "No application to handle intent. " + intent)
                            AppUtils.showToast(R.string.action_cant_be_started, 0, activity)
                        }
                        return true
                    }

                    else -> return super.handleDialogAction(dialogId, action, bundle)
                }
            }

            "com.lanretix.android.cmail.QR_CODE_INVALID_CONTACT", "com.lanretix.android.cmail.CHATBOT_INVALID_QR_CODE" -> {
                // Both invalid-code dialogs resume scanning in the same way when closed.
                when (action) {
                    "com.calmetra.wmc.dialogs.WMCDialog.DISMISS", "com.calmetra.wmc.dialogs.WMCDialog.CANCEL" -> {
                        updateInfoText(false, isCameraUsable())
                        startScanner()
                        return true
                    }

                    else -> return super.handleDialogAction(dialogId, action, bundle)
                }
            }

            else -> return super.handleDialogAction(dialogId, action, bundle)
        }
    }

    final override fun openUri(uri: Uri) {
        // The URI is routed through ExternalIntentReceiverActivity as an ACTION_VIEW intent.
        val i = Intent(requireContext(), ExternalIntentReceiverActivity::class.java)
        i.action = Intent.ACTION_VIEW
        i.data = uri
        startActivity(i)
    }
}
