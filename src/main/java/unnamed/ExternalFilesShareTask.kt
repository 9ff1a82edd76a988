/*
 * Processes files shared into the app in three stages. First it shows a processing dialog. Then it
 * rewrites each incoming resource: content from an allowed keyboard is copied to a temp file, and
 * when exactly one file was shared its MIME type is resolved. Finally, if the current activity is
 * still the external receiver, it dismisses the dialog, keeps only files that are non-empty on
 * disk, and routes them. vCard content goes through VCardUtils with an ExternalFilesShareCallback;
 * everything else goes to the owner activity's handleSendStream.
 */
package unnamed

import android.content.ClipData
import android.os.Bundle
import android.text.TextUtils
import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.analytics.AnalyticsManager
import com.lanretix.android.cmail.external.ExternalIntentReceiverActivity
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.report.ReportGenericData
import java.io.File
import java.io.IOException

/**
 * Task responsible to process files shared with us at [ExternalIntentReceiverActivity]
 */
internal class ExternalFilesShareTask(
    private val owner: ExternalFilesShareOwner,
    private val files: List<SimpleResourceObject>,
    private val clipData: ClipData?,
    private val mimeType: String?,
    private val uri: URI
) : Runnable {
    override fun run() {
        // The owner's activity shows the dialog, errors and the final send. Dismissing the dialog
        // and the alive check use BaseActivity.currentActivity instead.
        val activity = this.owner.activity
        val logTag = activity.logTag

        // The name is kept in a local because the same name is used later to dismiss the dialog.
        val processingFileDialogName = "com.lanretix.android.cmail.EXTERNAL_PROCESSING_FILES"
        val dialogMessage = R.string.chat_file_transfer_processing_file.toString()
        val dialogLabels = DialogContentBuilder().build()
        val btnCancel = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
        btnCancel.text = R.string.dialog_cancel.toString()
        val actions = ArrayList<WmcDialogAction>()
        actions.add(btnCancel.build())
        val dialog = WMCDialog(processingFileDialogName,
            true,
            false,
            false,
            dialogMessage,
            "",
            false,
            actions
            , ArrayList<ChatOption>(), TypedBundle(Bundle()), TypedBundle(Bundle()), null, dialogLabels)
        WmcDialogHelper.showDialog(activity, dialog)
        val asd1 = ExternalIntentReceiverActivity.allowedKeyboardPackages
        val asd = this.clipData
        // Content counts as coming from a keyboard when the clip data's text contains the first
        // allowed keyboard package name. Null or empty clip data gives false.
        val isFromKeyboard: Boolean = (asd != null) &&
                (!TextUtils.isEmpty(asd.toString()) &&
                        asd.toString().contains(asd1[0]))
        // A null or empty intent type falls back to application/octet-stream, so mimeType2 is
        // never empty below.
        val mimeType2: String =
            if (TextUtils.isEmpty(this.mimeType)) {
                "application/octet-stream"
            } else {
                this.mimeType!!
            }
        val bList = this.files
        // Decided from the input list before processing, so the single-file type handling applies
        // only when exactly one file was passed in.
        val hasOnlyOneEntry: Boolean = bList.size == 1
        val buffer = ArrayList<SimpleResourceObject>()
        for (b in bList) {
            var simpleResourceObject: SimpleResourceObject? = b
            // Files coming from the allowed keyboard are copied to a temporary file first
            if (isFromKeyboard) {
                val resourcePath = b.resource
                var name = b.resourceName
                if (TextUtils.isEmpty(name)) {
                    name = getFileNameFromPath(resourcePath)
                }
                val mimeType3 = MimeType(b.type)
                // The temp file is created from the name and mimeType3.toString(1), and that same
                // value becomes the new object's type. A null temp file is turned into an
                // IOException so both failures share one path. On IOException the original,
                // uncopied resource is kept and the loop continues.
                try {
                    val tempFile = FileTransferUtils.createTempFile(name, mimeType3.toString(1))
                        ?: throw IOException("temporary file not created")
                    val absolutePath = tempFile.absolutePath
                    copyFile(resourcePath, absolutePath)
                    val extension = mimeType3.toString(1)
                    simpleResourceObject = SimpleResourceObject(absolutePath, tempFile.name, null, extension)
                } catch (e: IOException) {
                    UiLog.error(logTag, "getUniqueFilePath", "IOException occurred")
                }
            }
            if (simpleResourceObject == null) {
                UiLog.error(logTag, "processResources", "convertFileUris. error occurred with file")
                UiLog.debug(logTag, "showShareFileError", "")
                activity.showErrorToast(R.string.extension_share_error)
                continue
            }
            // For a single file, the type is resolved in this order. First the resource's own type
            // if known, passed through overrideMimeSubtype with the intent type. Next the type
            // guessed from the file extension, handled the same way. Last the intent type itself,
            // if known. If all three are unknown, the resource keeps its type. For example, a
            // resource with an unknown type whose path has a known extension takes the extension's
            // type.
            if (hasOnlyOneEntry) {
                val mimeType4 = simpleResourceObject.type
                if (!MediaTypeUtils.isUnknownMimeType(mimeType4)) {
                    simpleResourceObject = SimpleResourceObject(
                        simpleResourceObject.resource,
                        simpleResourceObject.resourceName,
                        null,
                        ExternalIntentReceiverActivity.overrideMimeSubtype(mimeType4, mimeType2)
                    )
                } else {
                    val mimeTypeByExtension = MediaTypeUtils.getMimeTypeFromExtension(simpleResourceObject.resource)
                    if (!MediaTypeUtils.isUnknownMimeType(mimeTypeByExtension)) {
                        UiLog.debug(
                            logTag,
                            "processSingleResourceMimeType",
                            "by extension mimetype=$mimeTypeByExtension"
                        )
                        simpleResourceObject =
                            SimpleResourceObject(
                                simpleResourceObject.resource, simpleResourceObject.resourceName, null,
                            ExternalIntentReceiverActivity.overrideMimeSubtype(mimeTypeByExtension, mimeType2)
                            )
                    } else {
                        UiLog.debug(
                            logTag,
                            "processSingleResourceMimeType",
                            "intent mimeType=$mimeType2"
                        )

                        if (!TextUtils.isEmpty(mimeType2) && !MediaTypeUtils.isUnknownMimeType(mimeType2)) {
                            simpleResourceObject = SimpleResourceObject(
                                simpleResourceObject.resource, simpleResourceObject.resourceName,
                                null, mimeType2
                            )
                        }
                    }
                }
            }
            buffer.add(simpleResourceObject)
        }
        // The current activity is read again after processing. If it is no longer an
        // ExternalIntentReceiverActivity, the dialog is not dismissed and nothing is sent.
        val activityForUIPosting = BaseActivity.currentActivity
        if (activityForUIPosting !is ExternalIntentReceiverActivity) {
            UiLog.warn(
                logTag,
                "processStreamData.onOperationFinish.runOnUiThread",
                "Activity not available, share process canceled"
            )
        } else {
            WmcDialogHelper.dismissDialog(activityForUIPosting, processingFileDialogName)
            // The buffer is empty only when no files were passed in.
            if (ListUtils2.isNullOrEmpty(buffer)) {
                activity.showError("Invalid action. The files list is empty")
            } else {
                if (!FragmentUtils.isActivityAlive(activityForUIPosting)) {
                    UiLog.warn(
                        logTag,
                        "processStreamData.onOperationFinish.runOnUiThread",
                        "Activity not available, share process canceled"
                    )
                } else {
                    val simpleFiles = ArrayList<SimpleResourceObject>()
                    for (simpleFile in buffer) {
                        // Files of length 0 are dropped. File.length also returns 0 for a path
                        // that does not exist, so missing files are dropped too. For example, with
                        // 3 files of which one is empty, size is 2 and the log reports 2 against 3
                        // requested.
                        val b = File(simpleFile.resource)
                        if (b.length() > 0) {
                            simpleFiles.add(simpleFile)
                        }
                    }
                    val size = simpleFiles.size
                    val countMessage = StringUtils2.joinMessage(
                        size,
                        "There are ",
                        " sharable resources from "
                    )
                    UiLog.debug(
                        logTag,
                        "processStreamData.onOperationFinish.runOnUiThread",
                        countMessage.append(buffer.size).append(" requested").toString()
                    )
                    // When every file is empty or missing, a file-deleted dialog with one dismiss
                    // button is shown and nothing is sent.
                    if (size == 0) {
                        val dialogMessage = R.string.dialog_file_deleted_message.toString()
                        val positiveB = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                        positiveB.text = R.string.dialog_dismiss.toString()
                        val actions = ArrayList<WmcDialogAction>()
                        actions.add(positiveB.build())
                        val dialog = WMCDialog(
                            "com.lanretix.android.cmail.CHAT_FILE_TRANSFER_NOT_AVAILABLE",
                            true,
                            true,
                            false,
                            R.string.dialog_file_deleted_title.toString(),
                            dialogMessage,
                            false,
                            actions,
                            ArrayList<ChatOption>(),
                            TypedBundle(Bundle()),
                            TypedBundle(Bundle()),
                            null,
                            null
                        )
                        WmcDialogHelper.showDialog(activity, dialog)
                    } else {
                        // This uses the intent's own type, not the octet-stream fallback. For a
                        // single file with an unknown intent type, the file's resolved type
                        // replaces it, so a lone shared image is routed by its own type.
                        var mimeType = MimeType(this.mimeType)
                        if (MediaTypeUtils.isUnknownMimeType(this.mimeType) && size == 1) {
                            val mimeType5 = simpleFiles[0].type
                            mimeType = MimeType(mimeType5)
                        }
                        // vCard content is reported to analytics as the start of a contact share
                        // and is loaded from the files before anything is sent.
                        if (MediaTypeUtils.isVcardContentType(mimeType)) {
                            val reportGenericData: ReportGenericData =
                                UxReportFactory.shareContactStart("external-action", false)
                            AnalyticsManager.getInstance().onReportSubmitted(reportGenericData)
                            VCardUtils.loadVCardFromResource(
                                simpleFiles,
                                ExternalFilesShareCallback(activity, simpleFiles, mimeType, this.uri)
                            )
                        } else {
                            // Every other type goes straight to the activity, along with the count
                            // of non-empty files.
                            activity.handleSendStream(size, mimeType, this.uri, simpleFiles)
                        }
                    }
                }
            }
        }
    }
}
