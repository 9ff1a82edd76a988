/*
 * Shows the file-transfer dialogs of a conversation (SIM choice, resize choice, download
 * confirmation, size and empty-file warnings, a processing notice and a sending prompt) and routes
 * the user's answer back to a caller-supplied callback. Each show method builds a dialog id by
 * prefixing one of the constant keys with conversage.getSelectedId(), stores the callback in the
 * shared callbacks map under that id, and writes the id into the dialog's extras under
 * FILE_TRANSFER_OPERATION_ID. When the dialog layer reports a result, processOnDialogResult reads
 * that id back, removes the callback and calls the method that matches the source key and response
 * id. A show call must therefore come before its result. hideDownloadingRemoteResourcesDialog
 * drops the processing dialog's pending callback, so a result that arrives later is not passed on.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.widget.Toast
import androidx.annotation.UiThread
import com.lanretix.android.cmail.R
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo
import java.util.UUID

object FileOperationHelper {
    /**
     * Source keys: each is appended to the conversation's selected id to form a dialog id, and
     * processOnDialogResult compares sourceId against the bare key to pick its branch.
     */
    private const val CHAT_EMPTY_FILE_WARNING = "com.lanretix.android.cmail.CHAT_EMPTY_FILE_WARNING"
    private const val CHAT_FILE_SELECT_SIM_SLOT = "com.lanretix.android.cmail.CHAT_FILE_SELECT_SIM_SLOT"
    private const val CHAT_FILE_DOWNLOADING_IN_PROGRESS = "com.lanretix.android.cmail.CHAT_FILE_DOWNLOADING_IN_PROGRESS"
    private const val CHAT_FILE_MAX_SIZE_REACHED = "com.lanretix.android.cmail.CHAT_FILE_MAX_SIZE_REACHED"
    private const val NOT_WHITELISTED_SENDING_FILE_TRANSFER =
        "com.lanretix.android.cmail.NOT_WHITELISTED_SENDING_FILE_TRANSFER"
    private const val CHAT_SELECT_FILE_RESIZE_OPTION = "com.lanretix.android.cmail.CHAT_SELECT_FILE_RESIZE_OPTION"
    private const val CHAT_FILE_SIZE_WARNING = "com.lanretix.android.cmail.CHAT_FILE_SIZE_WARNING"
    private const val CHAT_DOWNLOAD_FILE_CONFIRMATION = "com.lanretix.android.cmail.CHAT_DOWNLOAD_FILE_CONFIRMATION"
    /**
     * Extras key that carries the dialog id from each dialog or option back to
     * processOnDialogResult; a result whose extras lack it is not handled.
     */
    private const val FILE_TRANSFER_OPERATION_ID = "com.lanretix.android.cmail.FILE_TRANSFER_OPERATION_ID"
    /**
     * Extras key for the slot id, set on each SIM option and read back as Int when an option is
     * picked.
     */
    private const val SIM_SLOT_ID = "com.lanretix.android.cmail.SIM_SLOT_ID"
    /**
     * Extras key for the ResizeOption of a resize option, read back and cast to
     * FileTransferResize.ResizeOption in processOnDialogResult.
     */
    private const val FILE_TRANSFER_RESOURCE_RESIZE = "com.lanretix.android.cmail.FILE_TRANSFER_RESOURCE_RESIZE"

    // The trailing space is part of the key; it is used the same way when storing and reading
    private const val FILE_TRANSFER_RESOURCE_TYPES = "com.lanretix.android.cmail.FILE_TRANSFER_RESOURCE_TYPES "
    /**
     * Response ids that processOnDialogResult compares with responseId. The show methods build
     * their buttons with the same literal strings rather than these constants, so the two must
     * stay equal.
     */
    private const val POSITIVE = "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE"
    private const val NEGATIVE = "com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE"
    private const val DISMISS = "com.calmetra.wmc.dialogs.WMCDialog.DISMISS"
    /**
     * Extras key read as Boolean when a resize option is picked; true makes the chosen size the
     * stored default.
     */
    private const val BOTTOM_IS_CHECKED = "com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_IS_CHECKED"
    /**
     * Type codes for resizable content. They choose the resize dialog title and decide which
     * preferences get stored; any other code still gets the generic title but stores nothing.
     */
    private const val FT_TYPE_IMAGE = 1
    private const val FT_TYPE_VIDEO = 2

    @Deprecated("")
    @JvmField
    val callbacks = ArrayMap<String, OperationCallback>()

    /**
     * Resolves a SIM slot for sending. When hasMultipleReadySims is false it answers at once
     * without a dialog; otherwise it lists the ready slots if SMS over IP is allowed, and reports
     * -1 if not. With a dialog, the answer comes later through processOnDialogResult, as
     * onSimSelected with the option's slot id or as onDismiss.
     */
    @UiThread
    @JvmStatic
    fun showSimSlotSelectionDialog(conversage: ConversationView, callback: SimSlotChoiceCallback) {
        if (!SimCardUtils.hasMultipleReadySims()) {
            // A result of -1 falls back to getActiveSlotId; in both cases the callback runs before
            // this method returns.
            val simId = SimCardUtils.getFirstReadySlotId()
            if (simId != -1) {
                callback.onSimSelected(simId)
            } else {
                callback.onSimSelected(SimCardUtils.getActiveSlotId())
            }
            return
        }

        if (ServiceFeatures.isSmsOverIpAllowed()) {
            // Registered before showDialog, so the callback is already in the map when the result
            // comes back.
            val dialogId = createDialogId(conversage, CHAT_FILE_SELECT_SIM_SLOT)
            registerCallback(dialogId, callback)

            val operationExtras = TypedBundle(Bundle())
            operationExtras.putSerializable(FILE_TRANSFER_OPERATION_ID, dialogId)
            val dialog = WMCDialog(
                dialogId,
                true,
                true,
                false,
                R.string.choose_sim.toString(),
                "",
                false,
                mutableListOf(),
                mutableListOf(),
                TypedBundle(Bundle()),
                operationExtras,
                null,
                null
            )
            // Options follow SimSlotComparator order. The label shows the slot id plus one, so
            // slot 0 gets the hard_sim string followed by " 1".
            val readySims = SimCardUtils.readySimSlots
            ListUtils2.sortList(readySims, SimSlotComparator())
            for (simSlot in readySims as ArrayList<SIMSlotInfo>) {
                val simLabel = COMLibApp.getContext().getString(
                    R.string.hard_sim
                ) + " " + (simSlot.getSlotId() + 1)

                val carrierName = simSlot.getCarrierName()
                // Each option carries both the dialog id and its own slot id, so
                // processOnDialogResult can find the callback and the chosen slot from the
                // option's extras alone.
                val optionExtras = TypedBundle(Bundle())
                optionExtras.putSerializable(FILE_TRANSFER_OPERATION_ID, dialogId)
                optionExtras.putSerializable(SIM_SLOT_ID, simSlot.getSlotId())

                // The carrier name becomes a subtitle only when it is non-empty; apart from that,
                // both branches build the same option with a random UUID id.
                if (TextUtils.isEmpty(carrierName)) {
                    val option = OverlaySheetBuilder(UUID.randomUUID().toString())
                    option.setTitle(simLabel)
                    option.extras = optionExtras
                    dialog.addOption(option)
                } else {
                    val option = OverlaySheetBuilder(UUID.randomUUID().toString())
                    option.setTitle(simLabel)
                    option.setSubtitle(carrierName)
                    option.extras = optionExtras
                    dialog.addOption(option)
                }
            }

            WmcDialogHelper.showDialog(conversage, dialog)
        } else {
            // Several ready SIMs but SMS over IP not allowed: no dialog is shown and the callback
            // gets -1 at once.
            callback.onSimSelected(-1)
        }
    }

    /**
     * Shows one option per entry of sizeOptions, in list order, plus a don't-ask-again checkbox.
     * The pick arrives through processOnDialogResult, which may also save it as the default for
     * the listed types.
     */
    @UiThread
    @JvmStatic
    fun showResizeOptionDialog(
        conversage: ConversationView,
        resizableTypes: MutableSet<Int>,
        sizeOptions: MutableList<FileTransferResize.ResizeOption>,
        callback: ResizeCallback
    ) {
        // The title names images or videos only when exactly one type is resizable. Several types,
        // or a type other than image or video, fall back to the generic title. An empty set calls
        // CrashReporter.report and, if execution goes on, uses the generic title.
        val titleRes: Int = when {
            resizableTypes.isEmpty() -> {
                CrashReporter.report("ResizeTypes is empty")
                R.string.chat_resize_file_dialog_title_simple
            }
            resizableTypes.size > 1 -> {
                R.string.chat_resize_file_dialog_title_simple
            }
            else -> {
                // Example: {FT_TYPE_VIDEO} gives the video title. {FT_TYPE_IMAGE, FT_TYPE_VIDEO}
                // never reaches this point, because the size check above already chose the generic
                // title.
                when (resizableTypes.iterator().next()) {
                    FT_TYPE_IMAGE -> R.string.chat_resize_image_dialog_title_simple
                    FT_TYPE_VIDEO -> R.string.chat_resize_video_dialog_title_simple
                    else -> R.string.chat_resize_file_dialog_title_simple
                }
            }
        }

        val dialogId = createDialogId(conversage, CHAT_SELECT_FILE_RESIZE_OPTION)
        registerCallback(dialogId, callback)

        val operationExtras = TypedBundle(Bundle())
        operationExtras.putSerializable(FILE_TRANSFER_OPERATION_ID, dialogId)
        val dialog = WMCDialog(
            dialogId,
            true,
            true,
            false,
            titleRes.toString(),
            "",
            false,
            mutableListOf(),
            mutableListOf(),
            TypedBundle(Bundle()),
            operationExtras,
            null,
            CheckboxOption().apply {
                text = R.string.chat_dialog_not_ask_again.toString()
            }.build()
        )
        // Every option carries the dialog id, its ResizeOption and the whole set of resizable
        // types, because the result handler needs the types to know which preferences to write.
        for (size in sizeOptions) {
            val optionExtras = TypedBundle(Bundle())
            optionExtras.putSerializable(FILE_TRANSFER_OPERATION_ID, dialogId)
            optionExtras.putSerializable(FILE_TRANSFER_RESOURCE_RESIZE, size)
            optionExtras.putSerializableList(FILE_TRANSFER_RESOURCE_TYPES, resizableTypes)
            // Labels depend on the enum position: ordinals 0 to 2 map to small, medium and large,
            // and any later ordinal gets the original-size label. Ordinal 3 is the expected one
            // there; a higher one, say 4, is reported through UiLog.reportAssertException but is
            // still labelled original.
            val label = when (size.ordinal) {
                0 -> R.string.chat_resize_image_small_size
                1 -> R.string.chat_resize_image_medium_size
                2 -> R.string.chat_resize_image_large_size
                else -> {
                    if (size.ordinal != 3) {
                        UiLog.reportAssertException(IllegalArgumentException("getResizeDialogItemLabel. Unexpected size: $size"))
                    }
                    R.string.chat_resize_image_original_size
                }
            }
            OverlaySheetBuilder(UUID.randomUUID().toString()).apply {
                title = label.toString()
                extras = optionExtras
            }.run(dialog::addOption)
        }
        WmcDialogHelper.showDialog(conversage, dialog)
    }

    /**
     * Asks for confirmation with two buttons. In processOnDialogResult, POSITIVE leads to
     * onConfirm, NEGATIVE to onDecline and DISMISS to onDismiss.
     */
    @UiThread
    @JvmStatic
    fun showDownloadConfirmationDialog(conversage: ConversationView, callback: FileConfirmCallback) {
        val dialogId = createDialogId(conversage, CHAT_DOWNLOAD_FILE_CONFIRMATION)
        // Both buttons and the dialog are given the same extras, so either button reports this
        // dialog id.
        val operationExtras = TypedBundle(Bundle())
        registerCallback(dialogId, callback)
        operationExtras.putSerializable(FILE_TRANSFER_OPERATION_ID, dialogId)

        val positiveAction = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
            .also {
                it.text = R.string.remote_resourses_dialog_positive_button_text.toString()
                it.extras = operationExtras
            }
            .build()
        val negativeAction = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
            .also {
                it.text = R.string.remote_resourses_dialog_negative_button_text.toString()
                it.extras = operationExtras
            }
            .build()
        val dialog = WMCDialog(
            dialogId,
            true,
            true,
            false,
            R.string.remote_resourses_dialog_title.toString(),
            R.string.remote_resourses_dialog_text.toString(),
            false,
            mutableListOf(positiveAction, negativeAction),
            mutableListOf(),
            TypedBundle(Bundle()),
            operationExtras,
            null,
            null
        )
        WmcDialogHelper.showDialog(conversage, dialog)
    }

    /**
     * Shows the size limit, formatted by NavigationUtils.formatFileSize, with a single OK button.
     */
    @UiThread
    @JvmStatic
    fun showMaxSizeReachedDialog(conversage: ConversationView, warningResourcesSize: Long, refreshable: Refreshable) {
        val context = COMLibApp.getContext()
        val dialogId = createDialogId(conversage, CHAT_FILE_MAX_SIZE_REACHED)
        val operationExtras = TypedBundle(Bundle())
        registerCallback(dialogId, refreshable)
        operationExtras.putSerializable(FILE_TRANSFER_OPERATION_ID, dialogId)
        // The OK button uses the NEGATIVE id, which processOnDialogResult turns into refresh for
        // this dialog; DISMISS turns into onDismiss.
        val okAction = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE").apply {
            text = R.string.dialog_ok.toString()
            extras = operationExtras
        }.build()
        val dialog = WMCDialog(
            dialogId,
            true,
            true,
            false,
            R.string.file_transfer_size_exceeded.toString(),
            context.getString(
                R.string.chat_file_transfer_send_max_size_alert,
                NavigationUtils.formatFileSize(context, warningResourcesSize)
            ),
            false,
            mutableListOf(okAction),
            mutableListOf(),
            TypedBundle(Bundle()),
            operationExtras,
            null,
            null
        )
        WmcDialogHelper.showDialog(conversage, dialog)
    }

    /**
     * Asks whether to go on sending the listed files. Yes leads to refresh and no leads to
     * onDismiss.
     */
    @UiThread
    @JvmStatic
    fun showNotWhitelistedSendingDialog(
        conversage: ConversationView,
        resourcesCount: Int,
        filesPaths: MutableList<String>,
        refreshable: Refreshable
    ) {
        // Returns early while WmcDialogHelper reports a visible dialog for this key, so the
        // earlier callback stays registered and no second dialog opens.
        if (WmcDialogHelper.isDialogVisible(conversage, NOT_WHITELISTED_SENDING_FILE_TRANSFER)) {
            return
        }
        val dialogId = createDialogId(conversage, NOT_WHITELISTED_SENDING_FILE_TRANSFER)
        val operationExtras = TypedBundle(Bundle())
        registerCallback(dialogId, refreshable)
        operationExtras.putSerializable(FILE_TRANSFER_OPERATION_ID, dialogId)
        // resourcesCount picks the wording, not filesPaths.size: a count of 1 uses the single
        // description even when several paths are passed.
        val dialogDescription = if (resourcesCount == 1) {
            COMLibApp.getContext()
                .getString(R.string.dialog_extensions_filetransfer_sending_single_description)
        } else {
            val descriptionBuilder = StringBuilder()
            val filesNameBuilder = StringBuilder()
            // At most five file names are listed, the rest is summarized as a count
            var i = 0
            while (i < 5 && i < filesPaths.size) {
                filesNameBuilder.append(
                    COMLibApp.getContext().getString(
                        R.string.dialog_extensions_filetransfer_sending_multiple_item,
                        filesPaths[i]
                    )
                )
                ++i
            }
            if (filesPaths.size > 5) {
                filesNameBuilder.append(
                    COMLibApp.getContext().getString(
                        R.string.dialog_extensions_filetransfer_sending_multiple_more,
                        filesPaths.size - 5
                    )
                )
            }
            // The name block is wrapped twice: first into the multiple_files string, then into the
            // multiple_description string.
            descriptionBuilder.append(
                COMLibApp.getContext().getString(
                    R.string.dialog_extensions_filetransfer_sending_multiple_description,
                    COMLibApp.getContext()
                        .getString(
                            R.string.dialog_extensions_filetransfer_sending_multiple_files,
                            filesNameBuilder.toString()
                        )
                )
            )
            descriptionBuilder.toString()
        }
        val positiveAction = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE").apply {
            text = R.string.dialog_yes.toString()
            extras = operationExtras
        }.build()
        val negativeAction = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE").apply {
            text = R.string.dialog_no.toString()
            extras = operationExtras
        }.build()
        // Here the dialog gets an empty bundle as its last extras argument, so the dialog id
        // reaches processOnDialogResult through the buttons' extras.
        val dialog = WMCDialog(
            dialogId,
            true,
            false,
            false,
            R.string.dialog_extensions_filetransfer_sending_title.toString(),
            dialogDescription,
            false,
            mutableListOf(positiveAction, negativeAction),
            mutableListOf(),
            TypedBundle(Bundle()),
            TypedBundle(Bundle()),
            null,
            null
        )
        WmcDialogHelper.showDialog(conversage, dialog)
    }

    /**
     * Warns about an empty file with a single OK button tagged NEGATIVE, which
     * processOnDialogResult turns into refresh.
     */
    @UiThread
    @JvmStatic
    fun showEmptyFileWarningDialog(conversage: ConversationView, refreshable: Refreshable) {
        val dialogId = createDialogId(conversage, CHAT_EMPTY_FILE_WARNING)
        val operationExtras = TypedBundle(Bundle())
        registerCallback(dialogId, refreshable)
        operationExtras.putSerializable(FILE_TRANSFER_OPERATION_ID, dialogId)
        val okAction = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE").apply {
            text = R.string.dialog_ok.toString()
            extras = operationExtras
        }.build()
        val dialog = WMCDialog(
            dialogId,
            true,
            true,
            false,
            R.string.chat_file_transfer_warning_title.toString(),
            R.string.chat_file_transfer_empty_file.toString(),
            false,
            mutableListOf(okAction),
            mutableListOf(),
            TypedBundle(Bundle()),
            operationExtras,
            null,
            null
        )
        WmcDialogHelper.showDialog(conversage, dialog)
    }

    /**
     * Shows a processing notice with a Cancel button tagged NEGATIVE, which leads to refresh.
     * hideDownloadingRemoteResourcesDialog closes it and drops the callback.
     */
    @UiThread
    @JvmStatic
    fun showFileProcessingDialog(conversage: ConversationView, refreshable: Refreshable) {
        val dialogId = createDialogId(conversage, CHAT_FILE_DOWNLOADING_IN_PROGRESS)
        val operationExtras = TypedBundle(Bundle())
        registerCallback(dialogId, refreshable)
        operationExtras.putSerializable(FILE_TRANSFER_OPERATION_ID, dialogId)
        val cancelAction = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE").apply {
            text = R.string.dialog_cancel.toString()
            extras = operationExtras
        }.build()
        val dialog = WMCDialog(
            dialogId,
            false,
            true,
            false,
            R.string.chat_file_transfer_processing_file.toString(),
            "",
            false,
            mutableListOf(cancelAction),
            mutableListOf(),
            TypedBundle(Bundle()),
            operationExtras,
            null,
            DialogContentBuilder().build()
        )
        WmcDialogHelper.showDialog(conversage, dialog)
    }

    /**
     * Warns about a large transfer, with OK (POSITIVE, leading to onConfirm) and Cancel (NEGATIVE,
     * leading to onDecline).
     */
    @UiThread
    @JvmStatic
    fun showFileSizeWarningDialog(
        conversage: ConversationView,
        warningResourcesSize: Long,
        isMultipleFilesMessage: Boolean,
        callback: FileConfirmCallback
    ) {
        val context = COMLibApp.getContext()
        // The same formatted size fills either the multiple-files text or the single-file text,
        // chosen by isMultipleFilesMessage.
        val description = if (isMultipleFilesMessage) {
            context.getString(
                R.string.chat_file_transfer_max_size_limit_multiple_generic,
                NavigationUtils.formatFileSize(
                    context,
                    warningResourcesSize
                )
            )
        } else {
            context.getString(
                R.string.chat_file_transfer_send_size_alert,
                NavigationUtils.formatFileSize(
                    context,
                    warningResourcesSize
                )
            )
        }
        val dialogId = createDialogId(conversage, CHAT_FILE_SIZE_WARNING)
        val operationExtras = TypedBundle(Bundle())
        registerCallback(dialogId, callback)
        operationExtras.putSerializable(FILE_TRANSFER_OPERATION_ID, dialogId)
        val okAction = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
            .apply {
                text = R.string.dialog_ok.toString()
                extras = operationExtras
            }
            .build()
        val cancelAction = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
            .apply {
                text = R.string.dialog_cancel.toString()
                extras = operationExtras
            }
            .build()
        val dialog = WMCDialog(
            dialogId,
            true,
            true,
            false,
            R.string.chat_file_transfer_warning_title.toString(),
            description,
            false,
            mutableListOf(okAction, cancelAction),
            mutableListOf(),
            TypedBundle(Bundle()),
            operationExtras,
            null,
            null
        )
        WmcDialogHelper.showDialog(conversage, dialog)
    }

    /**
     * Returns false when the extras lack a dialog id or when no branch handles the pair of
     * sourceId and responseId. Returns true once a callback has been called, and also when the id
     * is present but its callback is already gone. The callback is removed before dispatch, so
     * each registration is answered at most once.
     */
    @UiThread
    @JvmStatic
    fun processOnDialogResult(sourceId: String, responseId: String, actionExtras: TypedBundle): Boolean {
        if (!actionExtras.containsKey(FILE_TRANSFER_OPERATION_ID)) {
            UiLog.debug(
                "FileOperationHelper",
                "processOnDialogResult",
                "FILE_TRANSFER_OPERATION_ID not found. id= $sourceId"
            )
            return false
        }
        // This is the full dialog id, prefix included, so it matches the key used in
        // registerCallback.
        val operationId = actionExtras.getSerializable(FILE_TRANSFER_OPERATION_ID) as String
        val callback = callbacks[operationId]
        // A missing callback still counts as handled. This happens, for example, after
        // hideDownloadingRemoteResourcesDialog or on a repeated result for the same id.
        if (callback == null) {
            UiLog.debug("FileOperationHelper", "processOnDialogResult", "Callback not found for operation=$operationId")
            return true
        }
        UiLog.debug("FileOperationHelper", "processOnDialogResult", "Operation=$operationId")
        // Removal comes before the branch runs, so a response id that no branch recognises leaves
        // the callback unregistered and returns false.
        callbacks.remove(operationId)
        // The cast in each branch relies on the callback kind that the matching show method
        // registered, so sourceId and the stored callback must agree.
        when (sourceId) {
            CHAT_FILE_SELECT_SIM_SLOT -> {
                val simCardCallback = callback as SimSlotChoiceCallback
                when {
                    // Any WMC action id counts as a dismissal here; every other response is taken
                    // as a picked option, and its slot id comes from the option's extras.
                    WmcDialogHelper.isWmcActionId(responseId) -> {
                        simCardCallback.onDismiss()
                        return true
                    }
                    else -> {
                        val simSlotId = actionExtras.getSerializable(SIM_SLOT_ID) as Int
                        simCardCallback.onSimSelected(simSlotId)
                        return true
                    }
                }
            }
            CHAT_SELECT_FILE_RESIZE_OPTION -> {
                val resizeCallback = callback as ResizeCallback
                when {
                    WmcDialogHelper.isWmcActionId(responseId) -> {
                        resizeCallback.onDismiss()
                        return true
                    }
                    else -> {
                        val option =
                            actionExtras.getSerializable(FILE_TRANSFER_RESOURCE_RESIZE) as FileTransferResize.ResizeOption
                        val typesList = actionExtras.getSerializableList<Int>(FILE_TRANSFER_RESOURCE_TYPES)
                        // When the checkbox was ticked, the chosen size becomes the default. For
                        // each stored type, the matching ask-again flag is set to false and the
                        // media size ordinal is saved; types other than image and video are
                        // skipped.
                        val checkedState = actionExtras.getSerializable(BOTTOM_IS_CHECKED) as Boolean
                        if (checkedState) {
                            // Copying the list into a set means each type is written once, even if
                            // it appears twice.
                            val typesSet = HashSet<Int>(typesList as List<Int>)
                            UiLog.debug(
                                "FileTransferUtils",
                                "setResizePreferences",
                                "size=$option resizableTypes=$typesSet"
                            )
                            // toMediaSize turns the dialog option into the value kept in
                            // preferences; its ordinal, not the ResizeOption ordinal, is what gets
                            // saved.
                            val mediaSize = FileTransferUtils.toMediaSize(option)
                            for (type in typesSet) {
                                when (type) {
                                    FT_TYPE_IMAGE -> {
                                        UiLog.info(
                                            "FileTransferUtils",
                                            "setResizePreferences",
                                            "Saving resize preferences for images. mediaSize=$mediaSize"
                                        )
                                        PreferencesManager.getInstance(false).putBoolean("dialog_resize_enable", false)
                                        PreferencesManager.getInstance(false)
                                            .putInt("setting_resize_dimension", mediaSize.ordinal)
                                    }
                                    FT_TYPE_VIDEO -> {
                                        UiLog.info(
                                            "FileTransferUtils",
                                            "setResizePreferences",
                                            "Saving resize preferences for videos. mediaSize=$mediaSize"
                                        )
                                        PreferencesManager.getInstance(false)
                                            .putBoolean("dialog_video_resize_enable", false)
                                        PreferencesManager.getInstance(false)
                                            .putInt("setting_video_resize_dimension", mediaSize.ordinal)
                                    }
                                }
                            }
                        }
                        // The callback gets the option whether or not it was saved.
                        resizeCallback.onResizeOption(option)
                        return true
                    }
                }
            }
            // A response id other than the three below falls out of the when, and the method
            // returns false.
            CHAT_DOWNLOAD_FILE_CONFIRMATION -> {
                val confirmCallback = callback as FileConfirmCallback
                if (POSITIVE == responseId) {
                    confirmCallback.onConfirm()
                    return true
                } else if (NEGATIVE == responseId) {
                    confirmCallback.onDecline()
                    return true
                } else if (DISMISS == responseId) {
                    confirmCallback.onDismiss()
                    return true
                }
            }
            // The single button of this dialog was built with the NEGATIVE id, so pressing it
            // calls refresh rather than any decline method.
            CHAT_FILE_MAX_SIZE_REACHED -> {
                val refreshCallback = callback as Refreshable
                if (NEGATIVE == responseId) {
                    refreshCallback.refresh()
                    return true
                } else if (DISMISS == responseId) {
                    refreshCallback.onDismiss()
                    return true
                }
            }
            CHAT_EMPTY_FILE_WARNING -> {
                val refreshCallback = callback as Refreshable
                if (NEGATIVE == responseId) {
                    refreshCallback.refresh()
                    return true
                } else if (DISMISS == responseId) {
                    refreshCallback.onDismiss()
                    return true
                }
            }
            CHAT_FILE_DOWNLOADING_IN_PROGRESS -> {
                val refreshCallback = callback as Refreshable
                if (NEGATIVE == responseId) {
                    refreshCallback.refresh()
                    return true
                } else if (DISMISS == responseId) {
                    refreshCallback.onDismiss()
                    return true
                }
            }
            CHAT_FILE_SIZE_WARNING -> {
                val confirmCallback = callback as FileConfirmCallback
                if (POSITIVE == responseId) {
                    confirmCallback.onConfirm()
                    return true
                } else if (NEGATIVE == responseId) {
                    confirmCallback.onDecline()
                    return true
                } else if (DISMISS == responseId) {
                    confirmCallback.onDismiss()
                    return true
                }
            }
            // This branch returns true for any response. POSITIVE calls refresh, NEGATIVE calls
            // onDismiss, and anything else, DISMISS included, calls neither.
            NOT_WHITELISTED_SENDING_FILE_TRANSFER -> {
                val refreshCallback = callback as Refreshable
                if (POSITIVE == responseId) {
                    refreshCallback.refresh()
                }
                if (NEGATIVE == responseId) {
                    refreshCallback.onDismiss()
                }
                return true
            }
        }

        return false
    }

    /**
     * Uses the passed context both to load the string and to build the toast, which shows for
     * Toast.LENGTH_LONG.
     */
    @UiThread
    @JvmStatic
    fun showOperationTerminatedToast(context: Context) {
        Toast.makeText(
            context,
            context.getString(R.string.file_transfer_unsuccessful_operation_terminated),
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Stores or replaces the callback for operationId. It does not check how the id was built, so
     * outside callers must use createDialogId for processOnDialogResult to find the entry.
     */
    @Deprecated("")
    @JvmStatic
    fun registerCallback(operationId: String, callback: OperationCallback) {
        UiLog.debug("FileOperationHelper", "getOperationId", "operationId=$operationId callback=$callback")
        callbacks[operationId] = callback
    }

    /**
     * Rebuilds the processing dialog's id for the same conversation, closes that dialog and
     * removes its callback. A result that still arrives then finds no callback and calls neither
     * refresh nor onDismiss.
     */
    @JvmStatic
    fun hideDownloadingRemoteResourcesDialog(conversage: ConversationView) {
        val dialogId = createDialogId(conversage, CHAT_FILE_DOWNLOADING_IN_PROGRESS)
        WmcDialogHelper.dismissDialog(conversage, dialogId)
        UiLog.debug("FileOperationHelper", "hideDownloadingRemoteResourcesDialog", "Removing callback $dialogId")
        callbacks.remove(dialogId)
    }

    /**
     * Concatenates with no separator: a selected id of "42" and CHAT_EMPTY_FILE_WARNING give "42"
     * followed by the full key. The same selected id and key always give the same id, which is why
     * a repeated show replaces the earlier callback.
     */
    @JvmStatic
    fun createDialogId(conversage: ConversationView, dialogId: String): String {
        return conversage.getSelectedId() + dialogId
    }
}
