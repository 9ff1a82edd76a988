package unnamed

import android.content.Intent
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.chats.ui.messages.MessageItemView
import com.lanretix.android.cmail.external.ExternalIntentReceiverActivity
import com.lanretix.android.cmail.location.ui.LocationActivity
import com.lanretix.android.cmail.privacy.AppPrivacyManager
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.Location

/**
 * Shared Runnable dispatching on kind; target and argument are cast to the types each kind
 * expects, so a mismatched pair throws ClassCastException at run time.
 */
class UiActionRunnable(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val argument: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val controller = target as AnnouncementController
                val params = argument as AnnouncementParams
                // The pending list, the current announcement and the queue are changed under the
                // controller lock so the next announcement starts from a consistent state.
                synchronized(controller.lock) {
                    UiLog.debug("AnnouncementController", "scheduleRemove.obtain.synchronized", "Removing $params")
                    controller.pendingAnnouncements.remove(params)
                    controller.currentAnnouncement = null
                    controller.processQueue()
                }
            }

            1 -> DialogManager.showDialog(target as CallsOngoingActionsFragment, argument as WmcDialog)

            2 -> {
                val view: MessageItemView = target as ChatbotGeneralCardView
                // No binding means the view is not inflated yet, so nothing is updated.
                val binding = view.binding as ChatbotCardBinding?
                if (binding != null) {
                    val hidden = view.shouldHideTitle()
                    val titleView = binding.title
                    if (hidden) {
                        // 8 is View.GONE, so the hidden title takes no layout space.
                        titleView.visibility = 8
                    } else {
                        val chatbot = argument as Chatbot
                        view.bindText(titleView, chatbot, chatbot.displayName)
                    }
                    ChatConfig.refresh()
                }
            }

            3 -> {
                val activity = target as ExternalIntentReceiverActivity
                val intent = argument as Intent
                if (IntentUtils.canResolve(activity, intent)) {
                    // While the app is locked the intent is not launched; a locked result is
                    // delivered for request code 88 and the activity finishes.
                    if (!(AppPrivacyManager.getInstance() as AppPrivacyManagerImpl).appLocked) {
                        activity.startActivityForResult(intent, 88)
                    } else {
                        UiLog.debug(activity.logTag, "internalStartActivityForResult", "App is locked! Request code=88")
                        activity.deliverLockedResult(88, intent)
                        activity.finish()
                    }
                } else {
                    ValueLogger.debug("No application to handle intent ", intent, activity.logTag, "openVCard.runOnUiThread")
                    activity.showError(R.string.action_cant_be_started)
                }
            }

            4 -> {
                val fragment = target as GroupChatDetailsFragment
                val locations = argument as List<Location>
                // The first incoming location opens the map and returns; the log reports the full
                // list size, not the count of incoming locations.
                for (location in locations) {
                    if (!location.isIncoming) {
                        continue
                    }
                    UiLog.debug(
                        fragment.logTag,
                        "doShowUsOnMapAction.listLastLocationsGroupChat.runnable",
                        "Opening map with " + locations.size + " locations",
                    )
                    val uri = fragment.chatUri
                    NavigationFactory.getLocationNavigator()
                    val intent = Intent(fragment.activity, LocationActivity::class.java)
                    val builder = LocationParams.Builder()
                    builder.mode = 4
                    builder.uri = uri
                    builder.chatTheme = ChatThemeManager.getTheme(ChatUtils.getThemeId(uri))
                    builder.isGroup = true
                    intent.putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet())
                    intent.putExtra("DISPLAY_EXTRA", builder.build())
                    fragment.startActivity(intent)
                    return
                }
                UiLog.debug(
                    fragment.logTag,
                    "doShowUsOnMapAction.listLastLocationsGroupChat.runnable",
                    "No share locations in this group chat",
                )
                // Reached only when no location in the list is incoming.
                fragment.postOnUiThread(FragmentActionRunnable(fragment, 3))
            }

            else -> {
                val fragment = target as SingleRevokeEntriesFragment
                val logTag = fragment.logTag
                val fileTransfer = argument as FileTransferInfo
                UiLog.debug(logTag, "updateRevokeFileEntry", FileTransferLogUtils.describe(fileTransfer))
                val entries: List<RevokeEntry> = fragment.entries
                if (!CollectionUtils.isEmpty(entries)) {
                    var found = false
                    for (revokeEntry in entries) {
                        if (revokeEntry.historyEntry.entryId != fileTransfer.id) {
                            continue
                        }
                        // A matching entry whose transfer is no longer revoked is removed; a
                        // still-revoked match stays as it is.
                        if (!FileTransferUtils.isRevoked(fileTransfer)) {
                            fragment.removeEntry(revokeEntry)
                        }
                        found = true
                        break
                    }
                    // Revoked transfers not yet listed are added as a new entry
                    if (!found && FileTransferUtils.isRevoked(fileTransfer) && ChatConfig.isFileRevokeEnabled()) {
                        fragment.addEntry(
                            SingleRevokeEntriesFragment.createEntry(HistoryID(2, fileTransfer.id), fileTransfer),
                        )
                    }
                }
                // Checked even when nothing changed, so an empty list always shows the empty view.
                if (fragment.isListEmpty()) {
                    fragment.showEmptyView()
                }
            }
        }
    }
}
