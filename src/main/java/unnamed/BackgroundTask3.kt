/*
 * Runs one of several deferred jobs as a Runnable, chosen by an integer type code and applied to a
 * target object whose class must match that code. Each branch casts the target and then does one
 * job: it reports analytics events, syncs blocked peers, shows a chatbot, location or storage
 * dialog, refreshes chatbot subscriptions, forwards a scheduled task, or loads extra presence data
 * from a private JSON file. The instance keeps no state beyond its two constructor fields, so the
 * caller decides when and on which thread it runs. The presence branch expects to run off the main
 * thread.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.JoynService
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.control.ControlManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ConversationId
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.URI
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * target and type are fixed at construction. If the target's class does not match the branch for
 * type, run fails with ClassCastException.
 */
class BackgroundTask3(@JvmField val target: Any?, @JvmField val type: Int) : Runnable {

    override fun run() {
        // A type code without a branch here, such as 6, makes run return without doing anything.
        when (type) {
            // target must be a list of history entries. Each entry is logged and, when it maps to
            // a nonempty event name, reported through AdjustManager.
            0 -> for (historyEntry in target as List<HistoryEntry>) {
                val eventName: String = getConversationEventName(historyEntry)
                UiLog.debug("AdjustManager", "onEventEntriesChanged.Runnable",
                    "added entryId=" + historyEntry.historyId + " + event=" + eventName)
                // An entry whose event name is empty is only logged and never reported.
                if ("" != eventName) {
                    AdjustManager.internalReportEvent(eventName)
                }
            }
            1 -> (target as CameraPreviewFragment).onDelayedUpdate()
            2 -> {
                // Brings the cached blocked conversations in line with the blocked peers the
                // manager reports now.
                val blackListManager: BlackListChecker = (target as BlackListReceiver).blackListManager
                val i: List<URI> = blackListManager.getBlockedPeers()
                // When no peers are blocked any more, the cache is emptied without calling
                // onPeerBlockedStateChanged for the peers it held.
                if (i.isEmpty()) {
                    blackListManager.blockedConversations.clear()
                } else if (blackListManager.blockedConversations.isEmpty()) {
                    // With an empty cache, every reported peer is announced as blocked, so three
                    // blocked peers give three calls.
                    for (j in i) {
                        blackListManager.onPeerBlockedStateChanged(j, true)
                    }
                } else {
                    // Only peers that are not yet known as blocked
                    val newlyBlocked: ArrayList<URI> = ConversationIdMapper.excludeExisting(i, blackListManager.blockedConversations)
                    if (!newlyBlocked.isEmpty()) {
                        for (k in newlyBlocked) {
                            blackListManager.onPeerBlockedStateChanged(k, true)
                        }
                    }
                }
            }
            3 -> {
                val chatbotDetailsFragment = target as ChatbotDetailsFragment
                // The download failed dialog is shown only for a chatbot that is not blacklisted;
                // a blacklisted bot gets no dialog.
                if (!ChatbotsUtils.isChatbotBlacklisted(chatbotDetailsFragment.chatbotUri)) {
                    ChatbotsUtils.showDownloadFailedDialog(chatbotDetailsFragment)
                }
            }
            4 -> {
                val chatbotManager: ChatbotsManagerImpl = target as ChatbotsManagerImpl
                // The cache is cleared first, so nothing cached is left when
                // addChatbotsAsKnownPeers runs.
                chatbotManager.mSubscribeStateCache.clear()
                chatbotManager.addChatbotsAsKnownPeers()
            }
            5 -> {
                val chatTabsFragment = target as EnrichedCallFragment
                // If the picker is not suppressed and a location is shared, a dialog with a remove
                // option is shown. Otherwise the location screen opens for the fragment's peer.
                if (!chatTabsFragment.pickerSuppressed && chatTabsFragment.hasSharedLocation) {
                    val dialogExtras = TypedBundle(Bundle())
                    val resultExtras = TypedBundle(Bundle())
                    val buttons = ArrayList<WmcDialogAction>()
                    val items = ArrayList<ChatOption>()
                    val title = R.string.location_current_location.toString()
                    val dialog = WMCDialog("com.lanretix.android.cmail.CALLS_ENRICH_LOCATION_PICKER", true, true, false,
                        title, "", false, buttons, items, dialogExtras, resultExtras, null, null)
                    if (chatTabsFragment.hasSharedLocation) {
                        val removeItem = OverlaySheetBuilder("com.lanretix.android.cmail.REMOVE")
                        removeItem.title = R.string.dialog_remove.toString()
                        dialog.addOption(removeItem)
                    }
                    WmcDialogHelper.showDialog(chatTabsFragment, dialog)
                } else {
                    TypingNotificationHelper.getSharedInstance()
                    val activity: FragmentActivity? = chatTabsFragment.activity
                    val id: ConversationId = ConversationIdMapper.fromUri(chatTabsFragment.peer)
                    // activity is nullable and forced here, so this throws when the fragment is
                    // not attached to an activity.
                    val intent: Intent = IntentCreator.createLocationIntent(activity!!, id)
                    intent.putExtra("com.lanretix.android.cmail.intent.extra.TOOLBAR_ICON_RESOURCE",
                        AttributeManager.INSTANCE.getResourceId(R.attr.actionBarDoneIcon))
                    // The result comes back to the fragment's onActivityResult with request code
                    // 14.
                    chatTabsFragment.startActivityForResult(intent, 14)
                }
            }
            7 -> {
                val joynService: JoynService = target as JoynService
                // The storage warning is considered only when no permission rationale should be
                // shown for the service.
                if (!PermissionUtils.shouldShowRationale(joynService)) {
                    val securityWarningWillBeDisplayed =
                        (ControlManager.getInstance() as ControlManagerImpl).requiresInitialization()
                    // The dialog appears only when the app is installed on external storage. Both
                    // buttons carry the same extras, which hold the requires initialization flag
                    // computed above.
                    if (AppUtils.isInstalledOnExternalStorage()) {
                        val buttonExtras = TypedBundle(Bundle())
                        buttonExtras.putSerializable("com.lanretix.android.cmail.FLAG_REQUIRES_INIT",
                            securityWarningWillBeDisplayed)
                        val dialogExtras = TypedBundle(Bundle())
                        val resultExtras = TypedBundle(Bundle())
                        val buttons = ArrayList<WmcDialogAction>()
                        val items = ArrayList<ChatOption>()
                        val title = R.string.dialog_sdcard_warning_title.toString()
                        val message = R.string.dialog_sdcard_warning_message.toString()
                        val positiveButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                        positiveButton.text = R.string.dialog_discard_button.toString()
                        positiveButton.extras = buttonExtras
                        buttons.add(positiveButton.build())
                        val neutralButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL")
                        neutralButton.text = R.string.dialog_app_info_button.toString()
                        neutralButton.extras = buttonExtras
                        buttons.add(neutralButton.build())
                        // The dialog is shown on whatever activity BaseActivity.currentActivity
                        // holds, not on the service target.
                        WmcDialogHelper.showDialog(BaseActivity.currentActivity,
                            WMCDialog("com.lanretix.android.cmail.STORAGE_SD_CARD_WARNING", true, false, true,
                                title, message, false, buttons, items, dialogExtras, resultExtras, null, null))
                    }
                }
            }
            // target is a WmcTask, handed straight to the scheduler.
            8 -> NabRemoteTaskScheduler.executeTask(target as WmcTask)
            9 -> {
                val presenceDataHolder = target as PresenceManagerImpl
                val data: AdditionalPresenceData
                // Reading the file is blocking I/O. On the main thread the read is skipped, an
                // assertion is reported, and the holder receives empty data.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    UiLog.reportAssertException(RuntimeException("This operation must not run on the main thread"))
                    data = AdditionalPresenceData()
                } else {
                    data = AdditionalPresenceData()
                    var stream: FileInputStream? = null
                    try {
                        // Reads other_info.json from the app's private files. Lines are joined
                        // without separators, which does not change how the JSON parses, because
                        // raw line breaks can only be whitespace between tokens.
                        stream = COMLibApp.getContext().openFileInput("other_info.json")
                        val reader = InputStreamReader(stream)
                        val bufferedReader = BufferedReader(reader)
                        val builder = StringBuilder()
                        while (true) {
                            val line = bufferedReader.readLine() ?: break
                            builder.append(line)
                        }
                        reader.close()
                        bufferedReader.close()
                        // phones, emails and company are all required keys. A missing key throws
                        // JSONException after earlier items were already added, so the holder can
                        // receive partly filled data.
                        val json = JSONObject(builder.toString())
                        val phones: JSONArray = json.getJSONArray("phones")
                        for (index in 0 until phones.length()) {
                            data.phoneNumbers.add(PresenceJsonParser.parsePhone(phones.getJSONObject(index)))
                        }
                        val emails: JSONArray = json.getJSONArray("emails")
                        for (index in 0 until emails.length()) {
                            data.emails.add(PresenceJsonParser.parseEmail(emails.getJSONObject(index)))
                        }
                        data.organization = json.getString("company")
                    } catch (e: IOException) {
                        UiLog.debug("AdditionalPresenceDataParser", "parse",
                            "Failed loading the additional presence data file: " + e.message)
                    } catch (e: JSONException) {
                        UiLog.debug("AdditionalPresenceDataParser", "parse",
                            "Failed parsing the additional presence data file: " + e.message)
                    } finally {
                        // The stream is closed here on every path, including when an exception
                        // left the readers open.
                        AppUtils.closeQuietly(stream)
                    }
                    UiLog.debug("AdditionalPresenceDataParser", "parse",
                        "saveAdditionalPresenceData. JSON object successfully read. data=" + data)
                }
                // The holder always receives a new object, which is empty when run on the main
                // thread or when the read failed early.
                presenceDataHolder.additionalPresenceData = data
            }
        }
    }
}
