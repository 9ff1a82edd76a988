/*
 * Runs one of several actions picked by kind, applying it to a target object with an optional
 * argument. Target and argument are cast to the types that kind expects, so a mismatched pair
 * throws ClassCastException inside run. Kinds 0 to 5 update a call-head icon, hand a capabilities
 * list to its manager, push a location change into active chat lists, remove dialer chips matching
 * a URI, fill a backup-restore screen, and return a saved sketch file. Any other kind reports a
 * citizen verification result.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import androidx.core.content.ContextCompat
import com.lanretix.android.cmail.R
import com.dortatra.wcl.Location
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.backup.RestoreInfo
import java.util.Collections

class DispatchRunnable26(private val kind: Int, private val target: Any, private val argument: Any?) : Runnable {

    /**
     * Builds kind 0 with a null argument, so the icon follows the current call's own video flag.
     */
    constructor(target: HeartbeatScheduler): this(0, target, null)

    override fun run() {
        when (kind) {
            0 -> {
                val handler = target as HeartbeatScheduler
                // Does nothing when there is no duration view or no current call.
                handler.durationView ?: return
                val currentCall = CallActionHelper.getCurrentCall() ?: return

                val callOnHold = currentCall.isOnHold()
                UiLog.debug(handler.logTag, "updateCallIcon.post",
                            "Setting new icon - hold: $callOnHold isVideo: ${currentCall.isVideoCall()} videoState: $argument")

                val context = handler.context

                // Hold takes precedence. After that, a non-null argument is read as a Boolean
                // video flag that overrides the call, e.g. argument false on a video call shows
                // the voice icon. With a null argument the icon comes from isVideoCall.
                when {
                    callOnHold -> handler.durationView.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(
                            context, AttributeManager.INSTANCE.getResourceId(R.attr.callHeadHoldIcon)
                        ), null, null, null
                    )
                    argument != null -> handler.durationView.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(
                            context, if (argument as Boolean) AttributeManager.INSTANCE.getResourceId(R.attr.callHeadVideoIcon) else AttributeManager.INSTANCE.getResourceId(
                                R.attr.callHeadVoiceIcon
                            )
                        ), null, null, null
                    )
                    else -> handler.durationView.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(
                            context, if (currentCall.isVideoCall()) AttributeManager.INSTANCE.getResourceId(R.attr.callHeadVideoIcon) else AttributeManager.INSTANCE.getResourceId(
                                R.attr.callHeadVoiceIcon
                            )
                        ), null, null, null
                    )
                }
            }
            1 -> {
                val handler = target as CapabilitiesManagerImpl
                handler.handleCapabilitiesList(argument as List<android.util.Pair<com.dortatra.wcl.Capabilities, Boolean>>)
            }
            2 -> {
                val manager = target as ChatListManagerImpl
                for (next in manager.chatLists) {
                    // Inactive chat lists are skipped and get no update.
                    if (!next.isActive) {
                        continue
                    }

                    LogHelper.debug("chatList=", next.chatListSource.id, " | processing onEventLocationStateChanged event...", "ChatListManagerImpl", "onEventLocationStateChanged.runnable")

                    // When the processor returns no entry for a list, nothing is posted for that
                    // list.
                    val locationEntry = ChatListProcessor.updateFileTransferEntry(
                        next, 16384, argument as Location
                    ) ?: continue

                    ChatListManagerImpl.postEntriesChanged(next, Collections.singletonList(locationEntry))
                }
            }
            3 -> {
                val adapter = target as ChatbotChatChipList.ChatbotChatChipListAdapter
                val uri = argument as URI

                // Only DialerAction chips take part. Each chip number is normalized into a phone
                // URI, and chips whose number yields no URI are skipped.
                for ((index, chip) in adapter.chips.withIndex()) {
                    if (chip !is DialerAction) {
                        continue
                    }

                    val chipUri = UriUtils.makePhoneNumberURI(
                        TextNormalizer.normalize(1, chip.number)
                    ) ?: continue

                    // Both URIs are rendered with the same format argument, so equal numbers
                    // written differently can still match.
                    if (chipUri.toString(1) == uri.toString(1)) {
                        adapter.removeChip(index)
                    }
                }
            }
            4 -> {
                val fragment = target as BackupRestoreFragment
                val restoreInfo = argument as RestoreInfo

                val bindingProgressButton = fragment.progressButtonBinding
                bindingProgressButton.progressButton.isEnabled = true

                // A new list replaces any previous thread infos, so entries from an earlier
                // restore do not remain.
                fragment.restoreInfo = restoreInfo
                fragment.threadsInfo = ArrayList()

                val threadsInfo = BackupThreadInfoMapper.createValidThreadInfos(restoreInfo)
                fragment.threadsInfo.addAll(threadsInfo)

                // These refresh and registration calls run only after restoreInfo and threadsInfo
                // have both been assigned.
                fragment.updateSizeLabel()
                fragment.refreshThreadList()
                fragment.registerListeners()
                fragment.refreshSwitches()
            }
            5 -> {
                val fragment = target as SketchFragment
                WmcDialogHelper.dismissDialog(fragment, "com.lanretix.android.cmail.SKETCH_PREPARE_IMAGE_TO_SAVE")

                // The argument string is looked up through the file manager. A null result throws
                // at file!! before the result is built.
                val file = (FileLocatorHolder.getInstance() as FileManagerImpl).getFile(
                    argument as String
                )

                val activity = fragment.requireActivity()
                val result = Intent().apply {
                    putExtra("com.lanretix.android.cmail.intent.extra.FILE_PATH", file!!.path)
                }

                // Returns the file path to the caller as a successful result, then closes the
                // sketch activity.
                activity.setResult(Activity.RESULT_OK, result)
                activity.finish()
            }
            else -> {
                // The picker is chosen by the params' method type from a lazily created service
                // instance.
                val params = target as CitizenVerificationParams
                WmcCitizenVerificationManager.notifyInvokeMethodOperationResult(
                    LazyServiceHolder.lazyInstance.value.getPicker(params.methodType),
                    argument as CitizenVerificationOperation
                )
            }
        }
    }
}
