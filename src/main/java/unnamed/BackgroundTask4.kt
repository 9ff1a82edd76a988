/*
 * Runs one of several UI or messaging jobs chosen by kind, with payload and extra cast to the
 * types that job expects. Kind 0 refreshes a chat list fragment. Kind 1 collects history ids and
 * hands them to the notification controller. Kind 2 looks up the chatbot entry of a location and
 * sends that location. Kind 3 pushes group subject and picture edits, and every other kind sets a
 * chat fragment's toolbar logo. A payload or extra of the wrong type for its kind throws
 * ClassCastException.
 */
package unnamed

import android.graphics.drawable.Drawable
import com.google.android.material.snackbar.Snackbar
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.location.LocationManager
import com.lanretix.android.cmail.notifications.AppNotificationManager
import com.dortatra.wcl.Call
import com.dortatra.wcl.ChatMessage
import com.dortatra.wcl.ChatbotMessage
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryEntryData
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.Location
import com.dortatra.wcl.URI
import com.dortatra.wcl.sdk.filestore.FileStorePath
import java.util.HashSet

class BackgroundTask4(
    val kind: Int,
    val payload: Any?,
    val extra: Any?
) : Runnable {
    override fun run() {
        // Any kind other than 0 to 3, negatives included, falls to the last branch and is treated
        // as a toolbar-logo update.
        when (this.kind) {
            0 -> {
                val baseChatListFragment = this.payload as BaseChatListFragment
                // The toolbar menu is rebuilt only while a selection exists and it includes the
                // conversation mapped from the URI in extra; the visible range is refreshed in
                // every case.
                if (baseChatListFragment.selectedUris != null && baseChatListFragment.isSelected(
                        ConversationIdMapper.fromUri(this.extra as URI)
                    )
                ) {
                    baseChatListFragment.updateToolbarMenu()
                }
                baseChatListFragment.refreshVisibleRange()
            }

            1 -> run {
                // Two sets are kept because their ids go to the controller under different types:
                // 5 for message-like entries and 2 for calls. HashSet drops an id seen twice, for
                // example once from an entry and again from extra.
                val notifsToDismiss = HashSet<HistoryID>()
                val chatMessagesToDismiss = HashSet<HistoryID>()

                val entries = this.payload as List<HistoryEntry>

                // Use the displayed state carried by each entry
                for (e in entries) {
                    // This is a var because a chatbot entry may replace it with the id of its
                    // content.
                    var id = e.historyId
                    var dismiss = false

                    when (id.entryType) {
                        1 -> {
                            val m = (e as HistoryEntryData<*>).data as ChatMessage
                            if (m.incoming && m.displayed) {
                                dismiss = true
                            }
                        }

                        // Both types carry FileTransferInfo and are handled alike.
                        2, 16384 -> {
                            val ft = (e as HistoryEntryData<*>).data as FileTransferInfo
                            if (ft.isIncoming && ft.isDisplayed) {
                                dismiss = true
                            }
                        }

                        8 -> {
                            val call = (e as HistoryEntryData<*>).data as Call
                            if (call.incoming && call.missed && call.displayed) {
                                notifsToDismiss.add(id)
                            }
                            // continue skips the shared dismiss step below, so a call id lands
                            // only in notifsToDismiss, and only when the call is incoming, missed
                            // and displayed.
                            continue
                        }

                        256 -> {
                            val message = (e as HistoryEntryData<*>).data as ChatbotMessage
                            // Unlike messages and transfers, a chatbot entry only has to be
                            // displayed; there is no incoming check.
                            dismiss = message.displayed
                            // If the content is not of type 1, the content's own HistoryID is
                            // collected instead of the entry's id; for example, content of type
                            // 16384 is dismissed under that type-16384 id.
                            if (message.content.entryType != 1) {
                                id = message.content
                            }
                        }

                        else -> {
                        }
                    }

                    if (dismiss) {
                        chatMessagesToDismiss.add(id)
                    }
                }

                // Also dismiss the notifications of the given history ids
                for (id in this.extra as List<HistoryID>) {
                    // Ids passed in extra are added with no displayed check and are sorted by type
                    // alone; types outside the listed ones are ignored.
                    when (id.entryType) {
                        1, 2, 256, 16384 -> {
                            chatMessagesToDismiss.add(id)
                        }

                        8 -> {
                            notifsToDismiss.add(id)
                        }

                        else -> {
                        }
                    }
                }

                // The controller is called only when a set is non-empty, and each non-empty set
                // gets its own call.
                if (chatMessagesToDismiss.isNotEmpty()) {
                    AppNotificationManager.getController().getNotificationsFromType(
                        5,
                        NotificationIdFilter(chatMessagesToDismiss)
                    )
                }


                if (notifsToDismiss.isNotEmpty()) {
                    AppNotificationManager.getController().getNotificationsFromType(
                        2,
                        NotificationDismisser(notifsToDismiss)
                    )
                }
            }

            2 -> {
                val targetLocation = this.payload as Location
                // The location id is wrapped as a type-16384 history id to find the chatbot
                // message whose content it is.
                val loadedEntry = HistoryEntryUtils.loadChatbotEntryFromContentId(
                    HistoryID(
                        16384,
                        targetLocation.id
                    )
                )
                // No stored entry means there is nothing to send.
                if (loadedEntry == null) {
                    return
                }
                var date = (loadedEntry as HistoryEntryData<*>).data as ChatbotMessage
                // Stops unless the loaded message's content has the same type, 16384, that was
                // used for the lookup.
                if (date.content.entryType != 16384) {
                    return
                }
                val botNotPeer = ChatbotsUtils.isBotNotPeer(date)
                val displayed = date.displayed
                val chatbotMessageTexts = ChatbotsUtils.getChatbotMessageTexts(date)
                // The message's displayed flag, its bot-versus-peer result and its texts go to
                // sendLocation, together with extra as the NotificationHandler.
                LocationManager.sendLocation(
                    targetLocation,
                    displayed,
                    true,
                    botNotPeer,
                    false,
                    this.extra as NotificationHandler,
                    chatbotMessageTexts
                )
            }

            3 -> {
                val newGroupChatFragment = this.payload as NewGroupChatFragment
                var subject: String? = newGroupChatFragment.subject
                val newSubject = (this.extra as String)

                // An unchanged subject is passed on as null; only a subject that differs is sent.
                if (newSubject == subject) {
                    subject = null
                } else {
                    subject = newSubject
                }
                var storeFile: FileStorePath? = null

                // storeFile stays null, so no picture is sent, unless the picture changed and a
                // path is set.
                if (newGroupChatFragment.pictureChanged && newGroupChatFragment.avatarPath != null) {
                    if (isAssetPath(newGroupChatFragment.avatarPath?.path)) {
                        val bitmap = BitmapUtils.loadBitmapFromAssets(newGroupChatFragment.requireContext(), newGroupChatFragment.avatarPath!!.path.replace("asset://", ""))
                        // If loading fails, a short Snackbar is shown and the method returns, so
                        // the subject change is not sent either.
                        if (bitmap == null) {
                            Snackbar.make(
                                newGroupChatFragment.view!!,
                                R.string.error_loading_group_chat_picture,
                                Snackbar.LENGTH_SHORT
                            ).show()
                            return
                        }
                        storeFile = createTemporaryFileFromBitmap(bitmap, null)
                        // From here on, the fragment's avatarPath points at the temporary file
                        // instead of the asset path.
                        newGroupChatFragment.avatarPath = storeFile
                    } else {
                        storeFile = newGroupChatFragment.avatarPath
                    }
                }
                // Receives null for the subject and for the picture whenever that item is not
                // changing.
                ParticipantUtils.updateGroupChat(newGroupChatFragment.contactUri, subject, storeFile)
            }

            else -> (this.payload as SingleChatFragment).toolbar.setLogo(this.extra as Drawable)
        }
    }
}
