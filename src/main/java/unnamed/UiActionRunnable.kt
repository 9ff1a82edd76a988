/*
 * Performs one screen or service action per instance, chosen in run by runnableType. Branches
 * cover audio recorder views, backup dry runs, chat and group chat screens, camera opening,
 * contact photos, SIM cards, call controls, settings listeners, announcements, external intents,
 * map sharing and revoked file entries. Types without a branch of their own, 7 among them, fall to
 * the last branch, which treats the data as a store tab fragment.
 */
package unnamed

import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.ImageView
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.Location
import com.dortatra.wcl.api.backup.BackupConfig
import com.dortatra.wcl.sdk.platform.PlatformService
import com.google.android.material.snackbar.Snackbar
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.backup.BackupManager
import com.lanretix.android.cmail.chats.ui.messages.VCardItem
import com.lanretix.android.cmail.components.actionbar.CustomActionsBar
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.external.ExternalIntentReceiverActivity
import com.lanretix.android.cmail.location.ui.LocationActivity
import com.lanretix.android.cmail.media.camera.CameraBase
import com.lanretix.android.cmail.media.camera.CameraPreview
import com.lanretix.android.cmail.notifications.NotificationChannelUtils
import com.lanretix.android.cmail.peers.PeerSettingsManager
import com.lanretix.android.cmail.privacy.AppPrivacyManager
import com.lanretix.android.cmail.store.ui.stickersstore.StoreTabNavFragment
import com.lanretix.android.cmail.utils.DeviceUtils

/**
 * Class UiActionRunnable
 *
 *
 * Runs one of several UI actions, chosen by the runnable type, on the runnable data
 *
 * Shared Runnable dispatching on kind; target and argument are cast to the types each kind
 * expects, so a mismatched pair throws ClassCastException at run time. Only kinds 24 to 29 take
 * an argument.
 */
class UiActionRunnable(runnableData: Any?, runnableType: Int) : Runnable {
    // Runnable data
    val runnableData: Any?

    // Runnable type
    val runnableType: Int

    // Argument of kinds 24 to 29
    var argument: Any? = null

    /**
     * Takes the kind first, unlike the primary constructor; the primary constructor and the init
     * block store data and type before this body assigns argument.
     */
    constructor(kind: Int, target: Any?, argument: Any?) : this(target, kind) {
        this.argument = argument
    }

    override fun run() {
        val target = runnableData
        when (runnableType) {
            0 -> {
                // Update recorder views
                (runnableData as AudioRecorderFragment).updateViews()
            }
            // Starts a dry run for the backup configuration held in the data, reporting to a new
            // BackupDryRunListener of kind 0.
            1 -> BackupManager.getBackupApi().backupDryRun(
                BackupDryRunListener(0),
                runnableData as BackupConfig
            )
            // The nullable cast lets null through, so a null data object fails at fragment!! with
            // NullPointerException; the fragment must also be attached, as activity!! requires.
            2 -> {
                // Get fragment
                val fragment = runnableData as BaseChatFragment?

                // Log information
                UiLog.warn(
                    fragment!!.logTag,
                    "showChangeBackgroundError",
                    "Error loading background image"
                )

                // Show snack bar with warning that the background image
                // could not be loaded
                Snackbar.make(
                    fragment.activity!!.findViewById(android.R.id.content),
                    R.string.chat_background_not_loaded,
                    Snackbar.LENGTH_SHORT
                ).show()
            }
            3 -> {
                // Get fragment
                val fragment = runnableData as ResultForwardingFragment?

                // Update context menu
                fragment!!.updateContextMenu()
            }
            // openFrontCamera can only be switched on here: it stays true once set, and it also
            // becomes true when the preview is currently facing front.
            4 -> {
                // Get camera preview context
                val cameraPreview = runnableData as CameraPreview

                // Use the front camera when requested or when it is the current facing
                cameraPreview.openFrontCamera = cameraPreview.openFrontCamera ||
                    cameraPreview.cameraState === CameraBase.CameraFacing.CAMERA_FRONT

                val context = cameraPreview.getContext()

                // Get the preview's camera
                val camera = cameraPreview.cameraManager

                // Verify if a camera is available for the requested facing
                val cameraAvailable =
                    if (camera.hasFrontCamera(context) || camera.isBackCameraAvailable(cameraPreview.getContext())) {
                        // The value is 1 when the requested facing exists, else 0. For example, a
                        // device with only a back camera and openFrontCamera true gives 0, because
                        // the outer check passes but hasFrontCamera fails.
                        if (cameraPreview.openFrontCamera) {
                            // Verify if a front camera is available
                            if (camera.hasFrontCamera(cameraPreview.getContext())) 1 else 0
                        } else {
                            // Verify if a back camera is available
                            if (camera.isBackCameraAvailable(cameraPreview.getContext())) 1 else 0
                        }
                    } else {
                        0
                    }

                // Availability is set before openCamera is called, so openCamera sees the current
                // value.
                camera.setCameraAvailable(cameraAvailable)

                // Open camera
                camera.openCamera(cameraPreview)
            }
            // Needs a non-null fragment with a created view, both forced by !!. A present photo is
            // drawn as a circle at its own width and height; otherwise the theme's
            // avatarDefaultPlaceholder attribute supplies the image resource.
            5 -> {
                // Get contact edit fragment
                val editFragment = runnableData as ContactEditorFragment?

                // Get photo image view
                val photoImageView =
                    editFragment!!.view!!.findViewById<ImageView>(R.id.iv_photo)

                // Verify if photo bitmap is valid
                if (editFragment.photo != null) {
                    // Set an updated photo bitmap
                    photoImageView.setImageBitmap(
                        BitmapUtils.createCircleBitmap(
                            editFragment.photo!!, editFragment.photo!!.width, editFragment.photo!!.height
                        )
                    )
                } else {
                    // Set default avatar photo bitmap
                    photoImageView.setImageResource(
                        AttributeManager.INSTANCE.getResourceId(R.attr.avatarDefaultPlaceholder)
                    )
                }
            }
            6 -> {
                // Get manage sim cards fragment
                val manageSimFragment = runnableData as SettingManageSimCardsFragment?

                // Populate SIM cards
                manageSimFragment!!.populateSimCards()
            }
            8 -> {
                val fragment = target as CameraPreviewFragment
                WmcDialogHelper.dismissDialog(fragment, "com.lanretix.android.cmail.CAMERA_PROCESSING_PHOTO")
            }
            9 -> (target as IngoingCallControlFragment).answerIncomingCallDefault()
            10 -> (target as ChatbotDetailsFragment).updateHeaderIcons()
            11 -> (target as GroupChatFragment).updateMessages(null)
            // The slider refresh and the prediction clearing are independent: either, both or
            // neither may run.
            12 -> {
                val fragment = target as LocationFragment
                val slider = fragment.sliderFragment
                if (slider != null && FragmentUtils.isFragmentAlive(slider)) {
                    // mAdapter is forced with !!, so it must be set whenever the slider fragment
                    // is alive.
                    val adapter = slider.mAdapter!!
                    // Refreshes the label and avatar (payload 2) of every item of the slider list,
                    // only while the slider is alive.
                    adapter.notifyItemRangeChangedSafely(adapter.mItems.size, 2 as Any)
                }
                // The view model's prediction is cleared only while a prediction marker exists.
                if (fragment.predictionMarker != null) {
                    fragment.getViewModel().clearPrediction()
                }
            }
            // The control state listener is added on every run. The SIM slot listener and the
            // PeerSettingsHandler are set up once per manager, guarded by simSlotListening and a
            // null stateHolder.
            13 -> {
                val manager = target as AppSettingsManager
                (ControlManager.getInstance() as ControlManagerImpl).addStateListener(manager)
                // The flag is set before registering, so repeated runs of kind 13 add the SIM slot
                // listener a single time.
                if (!manager.simSlotListening) {
                    manager.simSlotListening = true
                    PlatformService.getInstance().deviceController().telephonyManager.addSIMSlotChangedListener(manager)
                }
                if (manager.stateHolder == null) {
                    manager.stateHolder = PeerSettingsHandler(manager)
                }
            }
            // Gives error feedback on the passcode input: a vibration, the pending reset flag,
            // then the error animation on the input view.
            14 -> with (target as BackupPasscodeFragment) {
                AppUtils.vibrateNotification()
                inputResetPending = true
                getInputView().startAnimation(errorAnimation)
            }
            15 -> with (target as BaseChatFragment) {
                deleteMessages(visiblePositions)
            }
            // The scroll bar is shown only while the list is not at the bottom; with no message
            // list nothing changes.
            16 -> with((target as AutoHideScrollListener).host) {
                messageList?.apply {
                    isVerticalScrollBarEnabled = !isScrolledToBottom()
                }
            }
            // Every step here hides, disables, removes or dismisses, and nothing is restored in
            // this branch. The signal strength, the overflow and three actions are switched off,
            // two actions are removed, five overlays are dismissed, and the call back button is
            // disabled and dimmed to alpha 0.5. The fragment's view must exist, as each lookup
            // forces it with !!.
            17 -> with(target as CallsOngoingActionsFragment){
                view!!.findViewById<View>(R.id.tv_call_signal_strength).visibility =
                    View.GONE
                val actionBar: CustomActionsBar =
                    view!!.findViewById(R.id.ab_custom_actions)
                actionBar.setOverflowViewEnable(false)
                actionBar.setActionEnable(
                    "com.lanretix.android.cmail.ACTION_SHARE_SKETCH_AND_MAP",
                    false
                )
                actionBar.setActionEnable("com.lanretix.android.cmail.ACTION_NEW_CALL", false)
                actionBar.setActionEnable("com.lanretix.android.cmail.ACTION_CHAT", false)
                actionBar.removeAction("com.lanretix.android.cmail.ACTION_ENRICHED")
                actionBar.removeAction("com.lanretix.android.cmail.ACTION_CONFERENCE_PARTICIPANTS")
                WmcOverlayHelper.dismissOverlays(this, "com.lanretix.android.cmail.OVERLAY_ID_OVERFLOW_ACTIONS_BAR")
                dismissEnrichCallOverlay()
                dismissConferenceParticipantsOverlay()
                dismissShareMapOverlay()
                dismissShareSketchOverlay()
                val callBackView = view!!.findViewById<ImageView>(R.id.iv_call_back)
                (callBackView).isEnabled = false
                (callBackView).alpha = 0.5f
            }
            // An item without a binding returns from with and is not refreshed; otherwise the
            // adapter refreshes the row at the item's position.
            18 -> with(target as VCardItem) {
                val binding = (binding as ChatMessageVcardBaseBinding?) ?: return@with
                chatContext.messageAdapter.refreshItem(position)
            }
            // Entries are reset only when ready is true and a listener is set; allEntries must
            // then be non-null because of !!.
            19 -> with(target as FilterChatListController) {
                ready.takeIf { it && listener != null }?.let {
                    UiLog.debug("FilterChatListController", "onConfigurationUpdated.runnable", "")
                    setEntries(allEntries!!)
                    notifyDataSetChanged()
                }
            }
            20 -> with(target as GroupChatDetailsFragment) {
                updateEditMenuItem()
                updateToolbarAvatar()
                updateHeader()
                setHeaderVisible(false)
            }
            // Queries peers with a custom ringtone through PeerSettingsFilter(1) and logs the
            // count as removed ringtones. Their channels are deleted only on Android O or later,
            // since notification channels exist from API 26, and only when the list is not empty.
            21 -> with(target as SettingsInitializer) {
                val messageSettings = (PeerSettingsManager.getInstance() as PeerSettingsManagerImpl)
                    .getPeerUrisWithCustomRingtone(PeerSettingsFilter(1))
                UiLog.debug(tag, "setSettingChatbotNotificationsRingtone.setResetSettingListener.runnable", "Removed ${messageSettings.size} ringtones from chatbot conversations")
                if (FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.O) && messageSettings.isNotEmpty()) {
                    NotificationChannelUtils.deleteConversationsNotificationChannels(messageSettings)
                }
            }
            22 -> with(target as SingleChatDetailsFragment) {
                setHeaderVisible(false)
            }
            // removeCallbacksAndMessages(null) drops every pending callback and message of the
            // handler before the toolbars are hidden and the quick share item is animated; a null
            // handler skips that step.
            23 -> with(target as SketchFragment) {
                handler?.removeCallbacksAndMessages(null)
                setToolbarsVisible(false, true)
                SketchFragment.animateVisibility(binding.quickShareItem, true, true)
            }
            // Removal, clearing current and showNext all run under controller.lock, so code
            // synchronizing on the same lock sees queue and current change together; showNext
            // starts with current already null.
            24 -> {
                val controller = target as AnnouncementController
                val params = argument as AnnouncementParams
                synchronized(controller.lock) {
                    UiLog.debug("AnnouncementController", "scheduleRemove.obtain.synchronized", "Removing $params")
                    controller.queue.remove(params)
                    controller.current = null
                    controller.showNext()
                }
            }

            // Shows the dialog passed as argument on the ongoing call fragment.
            25 -> WmcDialogHelper.showDialog(target as CallsOngoingActionsFragment, argument as WMCDialog)

            // A card without a binding does nothing, not even the availability refresh.
            26 -> {
                val view = target as ChatbotGeneralCardView
                val binding = view.binding as ChatbotCardBinding?
                if (binding != null) {
                    // A hidden title gets visibility 8 (View.GONE) and argument is never read, so
                    // it need not be a Chatbot. Otherwise argument must be a Chatbot, and its
                    // display name fills the title.
                    val hidden = view.shouldHideTitle()
                    val titleView = binding.title
                    if (hidden) {
                        titleView.visibility = 8
                    } else {
                        val chatbot = argument as Chatbot
                        view.bindText(titleView, chatbot, chatbot.displayName)
                    }
                    RemoteConfig.instance.refreshAvailability()
                }
            }

            // There are three outcomes. If no app resolves the intent, an error is shown. If the
            // app is unlocked, the intent starts for result with request code 88. If it is locked,
            // a locked result for 88 is delivered and the activity finishes.
            27 -> {
                val activity = target as ExternalIntentReceiverActivity
                val intent = argument as Intent
                if (AppUtils.canResolveIntent(activity, intent)) {
                    if (!(AppPrivacyManager.getInstance() as AppPrivacyManagerImpl).locked) {
                        activity.startActivityForResult(intent, 88)
                    } else {
                        UiLog.debug(activity.logTag, "internalStartActivityForResult", "App is locked! Request code=88")
                        activity.deliverLockedResult(88, intent)
                        activity.finish()
                    }
                } else {
                    LogHelper.warn(intent, "No application to handle intent ", activity.logTag, "openVCard.runOnUiThread")
                    activity.showError(R.string.action_cant_be_started)
                }
            }

            // Only the first incoming location matters: it opens the map for the whole group chat
            // and returns at once, and outgoing ones are skipped. With [outgoing, incoming,
            // incoming] the second opens the map and the third is never read, while the log still
            // reports 3 locations.
            28 -> {
                val fragment = target as GroupChatDetailsFragment
                val locations = argument as List<Location>
                for (location in locations) {
                    if (!location.isIncoming) {
                        continue
                    }
                    UiLog.debug(
                        fragment.logTag,
                        "doShowUsOnMapAction.listLastLocationsGroupChat.runnable",
                        "Opening map with " + locations.size + " locations",
                    )
                    // groupChatUri must be non-null, since the theme lookup forces it with !!.
                    val uri = fragment.groupChatUri
                    TypingNotificationHelper.getSharedInstance()
                    val intent = Intent(fragment.activity, LocationActivity::class.java)
                    val builder = LocationParams.Builder()
                    builder.locationMode = 4
                    builder.chatUri = uri
                    builder.chatTheme = ChatThemeManager.getChatTheme(ConversationIdMapper.fromUri(uri!!))
                    intent.putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet())
                    intent.putExtra("DISPLAY_EXTRA", builder.build())
                    fragment.startActivity(intent)
                    return
                }
                // Reached for an empty list or for one holding only outgoing locations;
                // ActionRunnable3 of kind 3 then goes to the fragment's runOnUiThread.
                UiLog.debug(
                    fragment.logTag,
                    "doShowUsOnMapAction.listLastLocationsGroupChat.runnable",
                    "No share locations in this group chat",
                )
                fragment.runOnUiThread(ActionRunnable3(fragment, 3))
            }

            // A null or empty entry list skips matching and adding, so only the empty-adapter
            // check runs.
            29 -> {
                val fragment = target as SingleRevokeEntriesFragment
                val logTag = fragment.logTag
                val fileTransfer = argument as FileTransferInfo
                UiLog.debug(logTag, "updateRevokeFileEntry", DebugStrings.fileTransferInfoToString(fileTransfer))
                val entries: List<ItemBase<*>> = fragment.entries
                if (!ListUtils2.isNullOrEmpty(entries)) {
                    var found = false
                    for (revokeEntry in entries) {
                        // Entries match when their entry id equals the transfer id; the first
                        // match ends the loop.
                        if (revokeEntry.historyId.entryId != fileTransfer.id) {
                            continue
                        }
                        // A matching entry is removed when the transfer is not revoked and kept
                        // when it is.
                        if (!RevocationDefaults.isFileRevoked(fileTransfer)) {
                            fragment.removeEntry(revokeEntry)
                        }
                        found = true
                        break
                    }
                    // Revoked transfers not yet listed are added as a new entry
                    if (!found && RevocationDefaults.isFileRevoked(fileTransfer) && ServiceFeatures.isChatRevokeWithFt()) {
                        // Adding needs all three conditions: no match, a revoked transfer, and the
                        // revoke-with-file-transfer feature on.
                        fragment.addEntry(
                            SingleRevokeEntriesFragment.createEntry(HistoryID(2, fileTransfer.id), fileTransfer),
                        )
                    }
                }
                // Checked after any removal, so removing the last entry finishes the fragment when
                // it is attached.
                if (fragment.isAdapterEmpty()) {
                    fragment.finishIfAttached()
                }
            }
            else ->                 // Get store tab navigation manager
                with(runnableData as StoreTabNavFragment) {
                    // Update tab navigation fragment views
                    onHostCreated()

                    // Update views as per availability
                    updateAvailabilityUi()
                }
        }
    }

    /**
     * Assigns the two vals declared without initializers. By this point argument's own initializer
     * has already set it to null, and a secondary constructor overwrites it afterwards.
     */
    init {
        // Set runnable data and type
        this.runnableData = runnableData
        this.runnableType = runnableType
    }
}
