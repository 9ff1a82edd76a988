/*
 * Shows the call history tab: a list of call rows, selection through the toolbar action mode, and
 * the dialogs that start or retry calls. loadCallLog asks the history API for call groups, and
 * buildCallEntries turns each group into a conference row or a one-to-one row. Change events from
 * the history, contact, presence, capability and block-list managers mostly arrive off the UI
 * thread and are posted back to it. The three pending lists are applied by
 * processPendingHistoryEntries. registerListeners and unregisterListeners are paired through
 * onResume and onPause, and dialog answers return through handleDialogAction, keyed by the dialog
 * id.
 */
package com.lanretix.android.cmail.calls.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateFormat
import android.util.Pair
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.annotation.UiThread
import androidx.annotation.WorkerThread
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.TabNavActivity
import com.lanretix.android.cmail.analytics.AnalyticsManager
import com.lanretix.android.cmail.announcements.RolloutBar
import com.lanretix.android.cmail.blacklist.BlackListManager
import com.lanretix.android.cmail.calls.VoiceCallActionManager
import com.lanretix.android.cmail.calls.conference.ConferenceParticipantsActivity
import com.lanretix.android.cmail.calls.policy.CallsPolicyHelper
import com.lanretix.android.cmail.capabilities.CapabilitiesManager
import com.lanretix.android.cmail.chats.history.HistoryManager
import com.lanretix.android.cmail.chats.sms.SMSPolicyHelper
import com.lanretix.android.cmail.components.fab.CustomFabContainer
import com.lanretix.android.cmail.components.toolbar.CustomToolbar
import com.lanretix.android.cmail.contacts.ContactManager
import com.lanretix.android.cmail.notifications.AppNotificationManager
import com.lanretix.android.cmail.presence.PresenceManager
import com.lanretix.android.cmail.settings.ui.SettingsListActivity
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.Call
import com.dortatra.wcl.CallDefinitions
import com.dortatra.wcl.Configuration
import com.dortatra.wcl.ConversationId
import com.dortatra.wcl.EventSubscription
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.HistoryDefinitions
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryEntryCallGroup
import com.dortatra.wcl.HistoryFilter
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.PresenceData
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.HistoryAPI
import com.dortatra.wcl.api.enrichedcalling.EnrichedCallingModuleData
import com.dortatra.wcl.api.enrichedcalling.callcomposer.EnrichedCallingCallComposerFT
import com.dortatra.wcl.api.enrichedcalling.postcall.EnrichedCallingPostCall
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView
import java.util.Collections
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.ActionRouter
import unnamed.AppUtils
import unnamed.IntentUtils3
import unnamed.AnnouncementController
import unnamed.createCallsAnnouncement
import unnamed.AnnouncementParams
import unnamed.AnnouncementView
import unnamed.AudioCallValidator
import unnamed.BitUtils
import unnamed.BlackListListener
import unnamed.BlackListChecker
import unnamed.BlacklistChangeListener
import unnamed.BlockedCallRunnable
import unnamed.ConversationStateListener
import unnamed.CallActionHelper
import unnamed.CallChooserRunnable
import unnamed.CallDetailsFragment
import unnamed.CallFeatureGate
import unnamed.CallGroupCallbackAdapter
import unnamed.CallLogEntry
import unnamed.CallLogLoadMore
import unnamed.StartCallParams
import unnamed.CallUtils
import unnamed.CallbackAdapter4
import unnamed.CallbackRunnable2
import unnamed.CallsLogAdapter
import unnamed.CallsLogCallEntry
import unnamed.CallsLogScrollListener
import unnamed.CallsPolicyChecker
import unnamed.CapabilityObserver
import unnamed.ChatBlockRunnable
import unnamed.ChatBlockUtils
import unnamed.ChatCapabilityFilter
import unnamed.ChatDetailsListener
import unnamed.ChatLifecycleListener
import unnamed.ChatStateSource
import unnamed.ConferenceCallLogEntry
import unnamed.ConferenceCallValidator
import unnamed.CallsLogConferenceCallRunnable
import unnamed.ConfigurationRunnable
import unnamed.ConnectivityStateMachine
import unnamed.Contact
import unnamed.ContactChangeListener
import unnamed.ContactEditorCallbacks
import unnamed.ContactPointTypes
import unnamed.ContactUpdateRunnable
import unnamed.ContactUtils
import unnamed.ContactUtils2
import unnamed.ContactsController
import unnamed.ContactsRefreshRunnable
import unnamed.ContactsUriCache
import unnamed.ConversationHistoryListener
import unnamed.ConversationIdMapper
import unnamed.DateFormatter
import unnamed.DebugStrings
import unnamed.WmcDialogAction
import unnamed.DialogBuilder
import unnamed.ContentBuilder
import unnamed.OverlaySheetBuilder
import unnamed.ChatOption
import unnamed.WMCDialog
import unnamed.EntriesChangedRunnable
import unnamed.FeatureToggleListener
import unnamed.FragmentUtils
import unnamed.GroupChatInfoCache
import unnamed.HistoryEntrySorter
import unnamed.HistoryEntryMask
import unnamed.HistoryEntryUtils
import unnamed.HistoryFragmentHelper
import unnamed.HistoryIdLists
import unnamed.HistoryManagerImpl
import unnamed.IntentCreator
import unnamed.JunkLogTag
import unnamed.ListRefreshHelper
import unnamed.ListScreenHost
import unnamed.LogHelper
import unnamed.ListUtils2
import unnamed.UiLog
import unnamed.MarkDisplayedCallback
import androidx.annotation.Keep
import unnamed.Peer
import unnamed.PeerUtils
import unnamed.PermissionUtils
import unnamed.PermissionPresenter
import unnamed.PlaybackController
import unnamed.PostCallTransferListener
import unnamed.TaskRunnable7
import unnamed.PresenceManagerImpl
import unnamed.ActionRunnable2
import unnamed.ActionRunnable11
import unnamed.RemoteConfig
import unnamed.ResultForwardingFragment
import unnamed.RxUtils
import unnamed.ServiceFeatures
import unnamed.SessionListener
import unnamed.TaskRunnable
import unnamed.ThemeListener
import unnamed.TypedBundle
import unnamed.DispatchRunnable6
import unnamed.DeleteCallsCallback
import unnamed.MarkCallsDisplayedCallback
import unnamed.UriUtils
import java.util.UUID
import unnamed.UxReportFactory
import unnamed.WmcDialogHelper

@Keep
class CallsLogFragment : ResultForwardingFragment(), ContactEditorCallbacks, ContactChangeListener, ChatLifecycleListener,
    View.OnClickListener, View.OnLongClickListener, Toolbar.OnMenuItemClickListener, ChatDetailsListener, ThemeListener,
    RemoteConfig.AvailabilityListener, ConversationHistoryListener, CapabilityObserver, HistoryAPI.EventReloadCallback,
    BlackListListener, SessionListener, ListScreenHost, ChatStateSource, PostCallTransferListener, BlacklistChangeListener {
   /**
    * Created lazily in onResume or onPause and then reused, so the instance removed in onPause is
    * the same one added in onResume. A fresh instance on each call would leave the old listener
    * attached.
    */
   @JvmField var scrollListener: CallsLogScrollListener? = null
   /**
    * Handle from subscribeEventReload in registerListeners, released by unregisterListeners. Each
    * register overwrites it, so registers and unregisters must alternate or the earlier
    * subscription can no longer be released.
    */
   @JvmField var eventSubscription: EventSubscription? = null
   /**
    * Stays null when onActivityCreated ran without a context, so callers reach it through a safe
    * call.
    */
   @JvmField var permissionsRequester: PermissionPresenter? = null
   /**
    * Built in onActivityCreated and restored from the saved bundle right after construction;
    * onSaveInstanceState writes its state back.
    */
   @JvmField var announcementController: AnnouncementController? = null
   @JvmField var rolloutBar: RolloutBar? = null
   @JvmField var contactsController: ContactsController? = null
   @JvmField var listView: ListRecyclerView? = null
   @JvmField var adapter: CallsLogAdapter? = null
   /**
    * Created once in onActivityCreated with flag 2 and the entry-type mask. loadCallLog reuses the
    * same object and rewrites its count, offset and spam filter before every load.
    */
   @JvmField var historyFilter: HistoryFilter? = null
   @JvmField var emptyStateView: View? = null
   @JvmField var loadingView: TextView? = null
   /**
    * Read once in onActivityCreated from the system setting; it is not re-read while this fragment
    * lives.
    */
   @JvmField var is24HourFormat = false
   /**
    * Set by loadCallLog when a load starts and cleared by processPendingHistoryEntries.
    */
   @JvmField var loadingEntries = false
   /** A load-more page was asked for by the load-more row and has not arrived yet. */
   @JvmField var isLoading = false
   /**
    * Holds one HistoryID per selected row, although a row may own several ids (see
    * findSelectedHistoryId). A copy-on-write list lets loops such as onDestroyActionMode and the
    * delete action iterate a snapshot without a ConcurrentModificationException. It is saved and
    * restored through the instance-state bundle, and an empty list means no action mode.
    */
   @JvmField val selectedEntryIds = CopyOnWriteArrayList<HistoryID>()
   /**
    * Holds a row key, with -1 meaning none, not a list position. The delete action compares it
    * with the hashCode of a row's historyIds list, and refreshContent passes it to
    * adapter.findPosition. It survives recreation under BUNDLE_KEY_CURRENT_URI_ID.
    */
   @JvmField var pendingScrollPosition = -1
   /**
    * -1 until the first load. Afterwards it is the page size loadCallLog asks for, never below 16.
    */
   @JvmField var loadCount = -1L
   /**
    * These three lists, with the updated and deleted lists below, are applied in the order added,
    * updated, deleted by processPendingHistoryEntries, which then clears each one. They are plain
    * ArrayLists, so they are meant to be touched only on the UI thread, where that method runs.
    */
   @JvmField val pendingHistoryEntriesAdded = ArrayList<HistoryEntry>()
   @JvmField val pendingHistoryEntriesUpdated = ArrayList<HistoryEntry>()
   @JvmField val pendingHistoryEntriesDeleted = ArrayList<HistoryID>()

   init {
      // The tag used by every log call in this class.
      logTag = "CallsLogFragment"
   }

   override fun getState(): Int {
      // A fixed value, the same for every state of the fragment.
      return 20971520
   }

   /**
    * Intentionally empty: only the completed transfer is acted on, in onTransferCompleted.
    */
   override fun onTransferStarted(call: EnrichedCallingPostCall, info: FileTransferInfo) {}

   /**
    * Rebinds visible rows that involve the changed contact. It returns early when the contact id
    * is unknown, when there is no list, or when the host is a TabNavActivity whose Calls tab is
    * not selected. Group rows (layout id 1) are matched through each participant URI, using a
    * blocking group-info lookup. One-to-one rows are matched on the row URI itself. Each notify is
    * posted to the UI thread.
    */
   override fun onContactChanged(l: Long) {
      val contact = ContactManager.getInstance().getContactById(l) ?: return
      val listView = this.listView ?: return
      if (this.activity is TabNavActivity && !(this.activity as TabNavActivity).isTabSelected("Calls")) {
         return
      }
      val first = listView.getFirstVisiblePosition()
      val last = listView.getLastVisiblePosition()
      // Only on-screen rows are checked; rows that scroll into view later bind fresh data anyway.
      for (position in first..last) {
         val entry = this.adapter!!.getEntry(position)
         if (entry != null) {
            val uri = entry.uri ?: continue
            if (entry.getLayoutResId() == 1) {
               val groupChat = GroupChatInfoCache.getInstance().getGroupChatInfoBlocking(uri) ?: continue
               for (participant in groupChat.participants) {
                  if (ContactUtils2.containsPeer(contact, participant.uri)) {
                     runOnUiThread(Runnable { adapter?.notifyItemChanged(position) })
                     // This return ends the whole scan at the first matching group row, while
                     // matches on one-to-one rows let the loop go on.
                     return
                  }
               }
            } else {
               if (ContactUtils2.containsPeer(contact, uri)) {
                  runOnUiThread(Runnable { adapter?.notifyItemChanged(position) })
               }
            }
         }
      }
   }

   override fun onTransferCompleted(call: EnrichedCallingPostCall, info: FileTransferInfo) {
      // The post-call transfer result is logged here, and the row work is posted to the UI thread
      // with code 1.
      UiLog.debug(this.logTag, "onEventPostCallStateChanged", "$call | " + DebugStrings.fileTransferInfoToString(info))
      runOnUiThread(TaskRunnable7(1, this, call))
   }

   /**
    * Routes dialog answers by dialog id and returns true once an answer is handled. An id not
    * listed here, or a listed id whose action type matches no branch (for example
    * CALLS_CALL_FROM_CALL_LOG with another button), falls out of the when and reaches super.
    * CALLS_FALLBACK, CALLS_AIRPLANE_MODE and CALLS_BLOCKED_PARTICIPANTS_WARNING return true for
    * every answer.
    */
   override fun handleDialogAction(actionId: String, actionType: String, bundle: TypedBundle): Boolean {
      when (actionId) {
         "com.lanretix.android.cmail.CALLS_CHOOSE_A_PHONE_ACCOUNT",
         "com.lanretix.android.cmail.CALLS_MAXIMUM_CALLS_REACHED",
         "com.lanretix.android.cmail.CALLS_WEAK_DATA_CONNECTION",
         "com.lanretix.android.cmail.CALLS_VOIP_UNAVAILABLE",
         "com.lanretix.android.cmail.CALLS_CAMERA_UNAVAILABLE_CALL" -> {
            // These warning dialogs belong to the shared start-call flow, so their answers go back
            // to ActionRouter together with the stored extras.
            ActionRouter.resumeStartCallDialog(this, actionId, actionType, bundle)
            return true
         }

         "com.lanretix.android.cmail.CALLS_CALL_FROM_CALL_LOG" -> {
            // The VOICE_CALL extra is the action code that handleDefaultVoiceCallAction
            // understands (0 to 4). The line identity is read only when its key exists and is
            // otherwise passed as null.
            if ("com.lanretix.android.cmail.DEFAULT_VOICE_CALL" == actionType) {
               val uri = bundle.get("com.lanretix.android.cmail.URI") as URI
               val intValue = bundle.get("com.lanretix.android.cmail.VOICE_CALL") as Int
               this.handleDefaultVoiceCallAction(
                  uri,
                  if (bundle.containsKey("com.lanretix.android.cmail.CALL_LINE_IDENTITY"))
                     bundle.get("com.lanretix.android.cmail.CALL_LINE_IDENTITY") as String? else null,
                  intValue
               )
               return true
            } else if ("com.lanretix.android.cmail.IP_VIDEO_CALL" == actionType) {
               // Video call with no preferred line and the fallback flag set, which also makes
               // startVideoCall show its fallback notice.
               this.startVideoCall(bundle.get("com.lanretix.android.cmail.URI") as URI, null, true)
               return true
            }
         }

         "com.lanretix.android.cmail.CALLS_CLEAR_CALL_LOG" -> {
            // Only the destructive button clears the log. The adapter is emptied right away rather
            // than in CallbackAdapter4, so the list goes blank at once. updateDeleteMenuItem then
            // hides the clear-log item because the item count is now 0.
            if ("com.calmetra.wmc.dialogs.WMCDialog.DESTRUCTIVE" == actionType) {
               UiLog.debug(this.logTag, "processOnDialogResult", "Clearing Log...")
               COMLibApp.comLibCoreInstance().apis().history().deleteAllCalls(CallbackAdapter4(this), false, 983040)
               val adapter = this.adapter
               adapter!!.entries.clear()
               adapter.notifyDataSetChangedSafely()
               this.updateDeleteMenuItem()
               return true
            }
         }

         "com.lanretix.android.cmail.CALLS_FALLBACK" -> {
            // Answer to the fallback dialog built in onClick. It acts only on the positive button
            // and only when both URI and ACTION extras are present. Codes 2 and 128 start an audio
            // call with fallback true and false; codes 8 and 512 start a voice call with fallback
            // true and false. Any other code does nothing.
            if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == actionType
               && bundle.containsKey("com.lanretix.android.cmail.URI") && bundle.containsKey("com.lanretix.android.cmail.ACTION")) {
               val uri = bundle.get("com.lanretix.android.cmail.URI") as URI
               val fallbackAction = bundle.get("com.lanretix.android.cmail.ACTION") as Int
               UiLog.debug(this.logTag, "handleFallbackCallAction", "uri=" + uri.toString() + ", fallbackAction=" + fallbackAction)
               when (fallbackAction) {
                  2 -> this.startAudioCall(uri, null, true)
                  8 -> this.startVoiceCall(uri, null, true)
                  128 -> this.startAudioCall(uri, null, false)
                  512 -> this.startVoiceCall(uri, null, false)
               }
            }
            return true
         }

         "com.lanretix.android.cmail.CALLS_AIRPLANE_MODE" -> {
            var flag = false
            // flag records that the user chose the settings button, even when no activity could
            // open them and only a toast was shown. handleCallStartFallback then receives the
            // stored start result and parameters for either answer.
            if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == actionType) {
               val intent = IntentCreator.createAirplaneModeIntent()
               if (!AppUtils.safeStartActivity(this.context, intent)) {
                  UiLog.error(this.logTag, "processOnDialogResult", "No application to handle intent. $intent")
                  ContactUtils.showToast(R.string.action_cant_be_started)
               }

               flag = true
            }

            ActionRouter.handleCallStartFallback(
               this,
               bundle.get("com.lanretix.android.cmail.START_CALL_RESULT") as Int,
               flag,
               bundle.getParcelable("com.lanretix.android.cmail.START_CALL_PARAMS") as StartCallParams
            )
            return true
         }

         "com.lanretix.android.cmail.CALLS_BLOCKED_PARTICIPANTS_WARNING" -> {
            // The first peer of the stored parameters is the one the warning was about. On the
            // positive answer it is unblocked, and ConversationStateListener carries the stored
            // result and parameters on to the next step. Any other answer, or a peer without a
            // URI, goes to handleStartCallResult with result 1.
            val intValue = bundle.get("com.lanretix.android.cmail.START_CALL_RESULT") as Int
            val params = bundle.getParcelable("com.lanretix.android.cmail.START_CALL_PARAMS") as StartCallParams
            val uri = PeerUtils.toUri(params.peers.iterator().next(), false)
            if (uri != null && "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == actionType) {
               val instance = BlackListManager.getInstance()
               val runnable = ConversationStateListener(this, intValue, params)
               (instance as BlackListChecker).unblockPeer(uri, runnable)
               return true
            }

            ActionRouter.handleStartCallResult(this, 1, params)
            return true
         }

         "com.lanretix.android.cmail.CALLS_GROUP_CALL_FROM_CHAT" -> {
            // Options of the dialog built by showConferenceDialog. Voice and video start a
            // conference with the stored URI list and subject. Participants opens
            // ConferenceParticipantsActivity with the URIs in a HashSet, so a repeated URI is
            // listed once.
            if ("com.lanretix.android.cmail.GROUP_CALL" == actionType) {
               val list = bundle.getSerializableList<URI>("com.lanretix.android.cmail.URI_LIST")
               val subject = bundle.get("com.lanretix.android.cmail.SUBJECT") as String?
               this.startConferenceCall(list as List<URI>, CallDefinitions.CallType.CALLTYPE_VOICE, subject)
               return true
            } else if ("com.lanretix.android.cmail.GROUP_VIDEO_CALL" == actionType) {
               val list = bundle.getSerializableList<URI>("com.lanretix.android.cmail.URI_LIST")
               val subject = bundle.get("com.lanretix.android.cmail.SUBJECT") as String?
               this.startConferenceCall(list as List<URI>, CallDefinitions.CallType.CALLTYPE_VIDEO, subject)
               return true
            } else if ("com.lanretix.android.cmail.GROUP_PARTICIPANTS" == actionType) {
               val list = bundle.getSerializableList<URI>("com.lanretix.android.cmail.URI_LIST")
               val set = HashSet(list)
               val intent = Intent(this.activity, ConferenceParticipantsActivity::class.java)
               intent.putExtra("com.lanretix.android.cmail.intent.extra.CONFERENCE_PARTICIPANTS", set)
               this.startActivity(intent)
               return true
            }
         }
      }

      return super.handleDialogAction(actionId, actionType, bundle)
   }

   override fun onConfigurationUpdated(configuration: Configuration, z: Boolean) {
      // Unregisters before registering again so that no manager holds this fragment twice.
      // registerListeners reads the feature flags again, so the new set of subscriptions follows
      // the updated configuration.
      this.unregisterListeners()
      this.registerListeners()
      runOnUiThread(ConfigurationRunnable(this, 1))
   }

   fun getPosition(): Int {
      // A constant; the same value is returned in every state.
      return 0
   }

   fun onShown() {}

   fun onHidden() {}

   fun getToolbar(): CustomToolbar? {
      // The toolbar belongs to the activity layout, not to this fragment's view. Null is returned
      // once the fragment view is gone, and callers treat null as "no toolbar, skip".
      if (this.view != null) {
         val customToolbar = this.activity!!.findViewById<View>(R.id.toolbar) as CustomToolbar
         return customToolbar
      } else {
         return null
      }
   }

   override fun clearContent() {
      // Rebinds only the completely visible rows. count is last minus first, so one is added for
      // an inclusive range: first 3 and last 7 give 5 rows. When nothing is fully visible (-1),
      // the method returns before dismissing the notification and updating the menu.
      if (this.adapter != null) {
         val first = this.listView!!.getLayoutManager().findFirstCompletelyVisibleItemPosition()
         val count = this.listView!!.getLayoutManager().findLastCompletelyVisibleItemPosition() - first
         if (first < 0 || count < 0) {
            return
         }

         this.adapter!!.notifyItemRangeChangedSafely(first, count + 1)
      }

      // Dismisses notification type 14, the same type onResume dismisses.
      AppNotificationManager.getController().dismissTypeNotification(14)
      this.updateDeleteMenuItem()
   }

   @UiThread
   fun handleCallAction(uri: URI, z: Boolean) {
      val capabilities = CallActionHelper.getCallCapabilities(this.context, uri)
      if (capabilities == 32) {
         UiLog.debug(this.logTag, "handleCallAction", "Anonymous URI")
         return
      }
      val flags = capabilities.toLong()
      if (BitUtils.hasFlag(flags, 1024L)) {
         LogHelper.debug(uri, "Emergency Call number=", this.logTag, "handleCallAction")
         this.startEmergencyCall(uri)
         return
      }
      if ((BlackListManager.getInstance() as BlackListChecker).isBlocked(uri)) {
         ChatBlockUtils.showUnblockDialog(uri, BlockedCallRunnable(this, uri, z))
         return
      }
      val defaultAction = VoiceCallActionManager.getVoiceCallActionOption(uri)
      val canVideoCall = BitUtils.hasFlag(flags, 260L)
      val action = defaultAction.voiceCallType
      // The fallback argument of the video call is true exactly when bit 4 is set in the
      // capabilities.
      if (action == 0 && canVideoCall) {
         this.startVideoCall(uri, null, BitUtils.hasFlag(flags, 4L))
         return
      }
      if (!canVideoCall && action != 0) {
         this.handleDefaultVoiceCallAction(uri, defaultAction.lineIdentity, action)
         return
      }
      runOnUiThread(CallChooserRunnable(this, uri, capabilities, defaultAction))
   }

   fun handleDefaultVoiceCallAction(uri: URI, lineIdentity: String?, action: Int) {
      // Maps the stored default action code. 1 and 3 start a voice call without and with fallback;
      // 2 and 4 start an audio call without and with fallback. 0 is logged as invalid, and any
      // other value does nothing.
      when (action) {
         0 -> UiLog.error(this.logTag, "handleDefaultVoiceCallAction", "Invalid default call action")
         1 -> this.startVoiceCall(uri, lineIdentity, false)
         2 -> this.startAudioCall(uri, lineIdentity, false)
         3 -> this.startVoiceCall(uri, lineIdentity, true)
         4 -> this.startAudioCall(uri, lineIdentity, true)
      }
   }

   fun openCallComposer(entry: CallLogEntry) {
      // Reopens the composer for a call row, with the call type taken from whether the call had
      // video. Rows whose entry type is not 8 always get the plain enriched-call screen. For type
      // 8 the enriched data is scanned from last to first, and the first
      // EnrichedCallingCallComposerFT found, the newest, pre-fills the urgent-call screen.
      // Example: data [FT1, other, FT2] picks FT2. With no such item, the plain screen is used.
      val uri = entry.uri
      val type = if (entry.call.hasVideo) {
         CallDefinitions.CallType.CALLTYPE_VIDEO
      } else {
         CallDefinitions.CallType.CALLTYPE_VOICE
      }

      val composerMode = CallActionHelper.getCallComposerMode(entry.call)
      if (entry.historyId.entryType != 8) {
         this.startActivity(IntentCreator.createEnrichedCallIntent(requireActivity(), uri, type, "calls-log", composerMode))
         return
      }

      // The data is copied before reversing, so entry.enrichedData keeps its own order.
      val list = ArrayList<Any?>(entry.enrichedData)
      Collections.reverse(list)
      val iterator = list.iterator()

      var ft: EnrichedCallingCallComposerFT?
      while (true) {
         if (!iterator.hasNext()) {
            ft = null
            break
         }

         val data = iterator.next() as EnrichedCallingModuleData?
         if (data is EnrichedCallingCallComposerFT) {
            ft = data
            break
         }
      }

      if (ft == null) {
         this.startActivity(IntentCreator.createEnrichedCallIntent(requireActivity(), uri, type, "calls-log", composerMode))
         return
      }

      // Importance, subject, file path and location of the chosen item go into the intent. The
      // path is null when there is no file transfer.
      val fileTransfer: FileTransferInfo? = ft.getFileTransfer()
      val important: Boolean = ft.isImportant()
      val subject: String? = ft.getSubject()
      val path: String? = if (fileTransfer != null) fileTransfer.getFilePath().getPath() else null
      // Both coordinates become null when the location is invalid, so the intent then carries no
      // location.
      val latitude: Double? = if (ft.getLocation().isValid()) ft.getLocation().getLatitude() else null
      val longitude: Double? = if (ft.getLocation().isValid()) ft.getLocation().getLongitude() else null
      this.startActivity(
         IntentCreator.createUrgentCallIntent(
            requireActivity(), uri, type, composerMode, important, subject, path, latitude, longitude, "calls-log"
         )
      )
   }

   override fun setFabContainer(container: CustomFabContainer?) {
      // The calls tab has no floating button, so the container is hidden whenever this fragment is
      // alive.
      if (container != null && FragmentUtils.isFragmentAlive(this)) {
         container.setVisibility(View.GONE)
      }
   }

   fun isActionModeActive(): Boolean {
      // False when the view, and so the toolbar, is gone.
      val toolbar = this.getToolbar()
      return toolbar != null && toolbar.isActionModeActive
   }

   fun findSelectedHistoryId(entry: CallLogEntry?): HistoryID? {
      // A grouped row owns several history ids, but selection stores just one of them. This
      // returns the first of the row's ids, in row order, found in the selection, or null when the
      // row is not selected or is null.
      if (entry == null) {
         return null
      }
      for (historyId in entry.historyIds) {
         if (this.selectedEntryIds.contains(historyId)) {
            return historyId as HistoryID
         }
      }
      return null
   }

   fun loadCallLog() {
      // Nothing happens until onActivityCreated has built the adapter, which needs a view. The
      // loading text appears only when the list is empty, so a reload does not blank rows that are
      // already shown. The load always starts at offset 0 and asks for enough rows to cover what
      // is displayed, non-spam only; results come back through CallGroupCallbackAdapter.
      val adapter = this.adapter ?: return
      UiLog.info(this.logTag, "loadCallLog", "loadEntries...")
      this.loadingEntries = true
      this.showLoading(adapter.itemCount == 0)
      if (this.loadCount == -1L) {
         this.loadCount = 16
      } else {
         val itemCount = adapter.itemCount
         // The trailing load-more row is not counted. Example: 25 rows ending in CallLogLoadMore
         // give max(24, 16) = 24; 10 rows give 16; an empty list gives 16.
         this.loadCount = Math.max(
            if (adapter.itemCount != 0 && adapter.getEntry(itemCount - 1) is CallLogLoadMore) itemCount - 1 else itemCount,
            16
         ).toLong()
      }

      val filter = this.historyFilter!!
      filter.setCount(this.loadCount)
      filter.setOffset(0L)
      filter.setSpamFilter(HistoryFilter.SpamFilterType.NON_SPAM)
      COMLibApp.comLibCoreInstance().apis().history()
         .loadCallGroups(CallGroupCallbackAdapter(this), HistoryDefinitions.CallsFilter.NONE, filter)
   }

   override fun setToolbar(toolbar: CustomToolbar?) {
      // Runs each time this tab takes the shared toolbar: it clears whatever menu another tab left
      // and inflates the calls menu. When a selection survived, for example after restore, action
      // mode is started again unless it is already active, and its title is refreshed.
      if (toolbar != null && FragmentUtils.isFragmentAlive(this)) {
         toolbar.clearMenu()
         toolbar.clearNavigation()
         toolbar.subtitle = ""
         toolbar.inflateMenu(R.menu.calls_menu)
         toolbar.setOnMenuItemClickListener(this)
         toolbar.title = this.getString(R.string.tab_calls)
         if (!this.selectedEntryIds.isEmpty()) {
            if (!toolbar.isActionModeActive) {
               toolbar.startActionMode(requireActivity(), this, R.menu.action_mode_call_entry_menu)
            }

            this.updateActionModeTitle()
         }

         this.updateDeleteMenuItem()
      }
   }

   fun onBlacklistOperation(uri: URI, z: Boolean) {
      // Failed block or unblock operations change nothing on screen, so they stop after the log.
      UiLog.debug(this.logTag, "onBlacklistOperation", "uri: $uri Success: $z")
      if (!z) {
         return
      }
      // The action mode menu shows block or unblock for the selected entry.
      runOnUiThread(Runnable { refreshSelection() })
   }

   // Refreshes the visible entries that belong to any of the given URIs
   fun removeUris(set: Set<URI>) {
      // The range check skips the work when positions are -1 or the last visible position lies
      // past the adapter end. The URIs are converted to ConversationId keys once, so every row is
      // compared in the same key form. A group row (layout 1) is rebound at most once, because the
      // participant loop breaks at the first match.
      val first = this.listView!!.getFirstVisiblePosition()
      val last = this.listView!!.getLastVisiblePosition()
      if (first >= 0 && last >= 0 && last < this.adapter!!.itemCount) {
         val keys = HashSet<ConversationId>(set.size)
         for (uri in set) {
            keys.add(ConversationIdMapper.fromUri(uri))
         }

         for (position in first..last) {
            val entry = this.adapter!!.getEntry(position)
            if (entry != null) {
               val uri = entry.uri
               if (uri != null) {
                  if (entry.getLayoutResId() == 1) {
                     val groupChat = GroupChatInfoCache.getInstance().getGroupChatInfoBlocking(uri)
                     if (groupChat != null) {
                        for (participant in groupChat.participants) {
                           if (ConversationIdMapper.containsUri(keys, participant.uri)) {
                              this.adapter!!.notifyItemChangedSafely(position)
                              break
                           }
                        }
                     }
                  } else if (ConversationIdMapper.containsUri(keys, uri)) {
                     this.adapter!!.notifyItemChangedSafely(position)
                  }
               }
            }
         }
      }
   }

   fun processHistoryEntriesAdded(list: List<HistoryEntry>) {
      // Entries are sorted first, so insertEntrySorted receives them in sorter order. Each entry
      // is skipped when its type is not in the mask or its sender is blocked. An entry already
      // present updates its row, with the second argument true for type 8. Only types 8, 16 and 32
      // create new rows.
      if (list.isEmpty()) {
         return
      }
      ListUtils2.sortList(list, HistoryEntrySorter)
      for (entry in list) {
         val mask = HistoryEntryMask.INSTANCE
         var types = mask.persistentMask
         // A negative persistent mask counts as unset: the default 983208 is stored back into the
         // mask and used from then on. The same lazy default appears in
         // processHistoryEntriesUpdated and onActivityCreated.
         if (types < 0) {
            types = 983208
            mask.persistentMask = 983208
         }
         if (BitUtils.hasFlag(types.toLong(), entry.historyId.entryType.toLong())) {
            val instance = BlackListManager.getInstance()
            val uri = entry.getURI()
            if ((instance as BlackListChecker).isBlocked(uri)) {
               continue
            }

            if (this.adapter!!.indexOfEntry(entry) != -1) {
               UiLog.debug(this.logTag, "processHistoryEntriesAdded", "chat list entry already exists. Updating it.")
               this.adapter!!.updateEntry(entry, entry.historyId.entryType == 8)
               continue
            }

            val entryType = entry.historyId.entryType
            if (entryType != 8 && entryType != 16 && entryType != 32) {
               continue
            }
            val callLogEntry = HistoryEntryUtils.createEntry(this, entry)
            this.adapter!!.insertEntrySorted(callLogEntry)
         }
      }
   }

   override fun updateActionBar() {
      // Leaves action mode and then marks every call entry as displayed through refreshLayout.
      val toolbar = this.getToolbar()
      toolbar?.finishActionMode()

      this.refreshLayout()
   }

   override fun onMessageAdded(c: AnnouncementParams) {
      // Handles a click on an announcement. IntentUtils3 and then JunkLogTag get the first chance,
      // and either one ends the method by returning true. The remaining types are matched one by
      // one: 4 requests the SMS policy only when it is not enabled, 4194304 requests the calls
      // policy only when it is not configured, and 256 clears every announcement. Any type not
      // listed is reported as an assertion error.
      if (IntentUtils3.handleAction(this.activity!!, c)) {
         return
      }
      if (JunkLogTag.handleClick(this, c)) {
         return
      }

      val type = c.type
      when (type) {
         4 -> {
            if (!SMSPolicyHelper.getInstance().isEnabled(requireActivity())) {
               this.requestSmsPolicy()
            }
         }
         256 -> {
            this.announcementController!!.clearAll()
         }
         // These types are valid announcements that have no click action, so they are only logged.
         512, 1024, 2048, 4096, 16384, 32768, 131072 ->
            UiLog.debug(this.logTag, "onAnnouncementClicked", "Supported announcement doesn't have any click action")
         1048576 -> {
            // Opens the settings list at the general settings section.
            this.startActivity(IntentCreator.createSettingsListIntent(requireActivity(), "general_settings"))
         }
         4194304 -> {
            if (!CallsPolicyHelper.getInstance().isConfigured(requireActivity())) {
               this.requestCallsPolicy()
            }
         }
         else -> UiLog.reportAssertError(Error("Unexpected Announcement=$type"))
      }
   }

   override fun onMessageRemoved(c: AnnouncementParams) {}

   fun processHistoryEntriesDeleted(list: List<HistoryID>) {
      // Each id is looked up afresh, so positions that shifted after an earlier deletion in the
      // same batch are still right. Ids with no row are skipped.
      if (list.isEmpty()) {
         return
      }
      for (id in list) {
         UiLog.debug(this.logTag, "processHistoryEntriesDeleted", "entryId=" + id.entryId)
         val position = this.adapter!!.indexOfId(id)
         if (position == -1) {
            continue
         }
         this.adapter!!.deleteEntry(position)
      }
   }

   override fun showEmptyState() {
      // As in the chat list tab, the empty state ends the selection mode.
      this.getToolbar()?.finishActionMode()
   }

   override fun onThemeChanged() {
      // The rows are bound again with the new theme.
      this.adapter?.notifyDataSetChangedSafely()
   }

   override fun refreshContent() {
      // Only tablets use the pending key here: the matching row is rebound once and the key is
      // reset to -1. On phones the key is kept.
      if (this.pendingScrollPosition == -1) {
         return
      }
      if (DeviceUtils.isTablet()) {
         val key = this.pendingScrollPosition
         this.pendingScrollPosition = -1
         val position = this.adapter!!.findPosition(key)
         this.adapter!!.notifyItemChangedSafely(position)
      }
   }

   fun processHistoryEntriesUpdated(list: List<HistoryEntry>) {
      // Updates only rows that already exist; an update never creates a row, unlike
      // processHistoryEntriesAdded. The same entry-type mask and lazy default apply.
      if (list.isEmpty()) {
         return
      }
      ListUtils2.sortList(list, HistoryEntrySorter)
      for (entry in list) {
         val mask = HistoryEntryMask.INSTANCE
         var types = mask.persistentMask
         if (types < 0) {
            types = 983208
            mask.persistentMask = 983208
         }
         if (!BitUtils.hasFlag(types.toLong(), entry.historyId.entryType.toLong())) {
            continue
         }
         UiLog.debug(this.logTag, "processHistoryEntriesUpdated", DebugStrings.historyEntryToString(entry))
         if (this.adapter!!.indexOfEntry(entry) < 0) {
            continue
         }
         this.adapter!!.updateEntry(entry, false)
      }
   }

   @UiThread
   fun processPendingHistoryEntries() {
      // Marks the load as finished, logs the three list sizes, then applies additions, updates and
      // deletions in that order, clearing each list right after it is applied. showLoading(false)
      // at the end hides the loading text and shows the empty state when no row remains.
      this.loadingEntries = false
      val tag = this.logTag
      val builder = StringBuilder("mPendingHistoryEntriesAdded=")
      val added = this.pendingHistoryEntriesAdded
      val builder1 = builder.append(added.size).append("; mPendingHistoryEntriesUpdated=")
      val updated = this.pendingHistoryEntriesUpdated
      val builder2 = builder1.append(updated.size).append("; mPendingHistoryEntriesDeleted=")
      val deleted = this.pendingHistoryEntriesDeleted
      LogHelper.debug(deleted.size, builder2, tag, "processPendingHistoryEntries")
      this.processHistoryEntriesAdded(added)
      added.clear()
      this.processHistoryEntriesUpdated(updated)
      updated.clear()
      this.processHistoryEntriesDeleted(deleted)
      deleted.clear()
      this.showLoading(false)
   }

   /**
    * A load-more page was appended (CallLogUpdateTask): the page request is over.
    */
   fun onEntriesAdded() {
      // Clears the flag so that the load-more row may request the next page.
      this.isLoading = false
   }

   /**
    * Refreshes what depends on the row count after rows were appended: the loading / empty state
    * and the delete menu item.
    */
   fun refreshUi() {
      // Skips the work once the fragment is no longer alive or before the adapter exists.
      if (!FragmentUtils.isFragmentAlive(this) || this.adapter == null) {
         return
      }
      this.showLoading(false)
      this.updateDeleteMenuItem()
   }

   fun updateDeleteMenuItem() {
      // The clear-log item is visible only while the list has at least one row.
      val toolbar = this.getToolbar() ?: return
      toolbar.setMenuItemVisibility(R.id.action_delete_call_log, this.adapter!!.itemCount != 0)
   }

   fun removeCallDetailsFragment() {
      // Only a TabNavActivity hosts the call details pane; it is removed by its class-name tag
      // from the Calls tab.
      val activity = this.activity
      if (activity is TabNavActivity) {
         activity.removeTaggedFragment(CallDetailsFragment::class.java.name, "Calls")
      }
   }

   fun refreshSelection() {
      // With exactly one selected row still in the adapter, the whole action menu is rebuilt for
      // it. With zero or several selected rows, or when that row is gone, only the clear-log
      // item's visibility is refreshed.
      if (this.getToolbar() == null) {
         return
      }
      val t = this.selectedEntryIds
      if (t.size == 1) {
         val entry = this.adapter!!.findEntryById(t[0])
         if (entry != null) {
            this.updateActionModeMenu(entry)
            return
         }
      }

      this.updateDeleteMenuItem()
   }

   fun updateActionModeMenu(entry: CallLogEntry) {
      // With several rows selected, only delete is shown, with its enabled state. For one row,
      // items are shown case by case. An anonymous URI gets only delete and details. Chat needs
      // chat always allowed or an IM-capable URI. Add-to-contacts appears for a phone-number URI
      // that matches no contact, and that case also starts a contact load; a known contact gets
      // go-to-contact instead. Block needs a phone-number URI.
      val toolbar = this.getToolbar() ?: return
      if (this.selectedEntryIds.size > 1) {
         toolbar.setActionModeItemsVisible(listOf(R.id.action_delete))
         this.updateDeleteEnabled(toolbar)
         return
      }

      this.updateDeleteEnabled(toolbar)
      val unknownNumber = UriUtils.isAnonymousUri(entry.uri)
      if (!unknownNumber) {
         var list: MutableList<URI>? = ArrayList()
         if (ServiceFeatures.isChatAlwaysAllowed()) {
            list!!.add(entry.uri)
         } else {
            list = ChatCapabilityFilter.filterImCapableContacts(ListUtils2.listOf(entry.uri))
         }
         if (list != null && !list.isEmpty()) {
            toolbar.setActionModeMenuItemVisibility(R.id.action_chat, true)
         }
      }

      if (!unknownNumber && ServiceFeatures.isEditNumberEnabled()) {
         toolbar.setActionModeMenuItemVisibility(R.id.action_edit_number, true)
      }

      if (!unknownNumber) {
         if (ContactUtils2.findContactByUri(entry.uri) == null) {
            ContactUtils2.loadContacts()
            if (UriUtils.isPhoneNumberAddress(entry.uri)) {
               toolbar.setActionModeMenuItemVisibility(R.id.action_add_to_contacts, true)
            }

            toolbar.setActionModeMenuItemTitle(R.id.action_add_to_contacts, R.string.chat_more_option_add_contact)
         } else {
            toolbar.setActionModeMenuItemVisibility(R.id.action_go_to_contact, true)
         }
      }

      if (!unknownNumber) {
         toolbar.setActionModeMenuItemVisibility(R.id.action_call, true)
         toolbar.setActionModeMenuItemVisibility(R.id.action_copy_contact, true)
      }

      if (!unknownNumber && UriUtils.isPhoneNumberAddress(entry.uri)) {
         toolbar.setActionModeMenuItemVisibility(R.id.action_block_contact, true)
      }

      toolbar.setActionModeMenuItemVisibility(R.id.action_details, true)
      val uri = entry.uri
      val callToolbar = this.getToolbar()
      if (callToolbar != null) {
         // The call item, shown above for every non-anonymous URI, is finally shown and enabled
         // only when calling is enabled and the URI is not anonymous and has a valid number.
         val item = callToolbar.findActionModeItem(R.id.action_call)
         if (item != null) {
            val uris = ListUtils2.listOf(uri)
            val callableUris: ArrayList<URI>?
            if (ServiceFeatures.isCallEnabled()) {
               callableUris = ArrayList()
               for (candidate in uris) {
                  if (!UriUtils.isAnonymousUri(candidate) && ContactUtils2.isValidNumber(candidate.username)) {
                     callableUris.add(candidate)
                  }
               }
            } else {
               callableUris = null
            }
            item.setVisible(callableUris != null && !callableUris.isEmpty())
            item.setEnabled(callableUris != null && !callableUris.isEmpty())
         }
      }
   }

   override fun onBlacklistChanged() {
      // The calls policy announcement is added or removed only while the Calls tab is present. A
      // permission request then runs when a presenter exists.
      if (this.isCallsTabActive()) {
         val context = this.context
         if (CallsPolicyChecker.isPolicyPending(context)) {
            this.announcementController!!.enqueue(createCallsAnnouncement(requireContext()))
         } else {
            this.announcementController!!.removeByFlags(4194304)
         }
      }

      this.permissionsRequester?.requestPermissionsIfNeeded()
   }

   fun removeSelectedEntries() {
      // Sets up the action menu after a conference row is selected. Several selected rows show
      // only delete; one row also shows conference details. No entry is removed here.
      val toolbar = this.getToolbar() ?: return
      if (this.selectedEntryIds.size > 1) {
         toolbar.setActionModeItemsVisible(listOf(R.id.action_delete))
         this.updateDeleteEnabled(toolbar)
         return
      }

      this.updateDeleteEnabled(toolbar)
      toolbar.setActionModeMenuItemVisibility(R.id.action_conference_details, true)
      ServiceFeatures.isGroupCallEnabled()
   }

   // Marks all call entries as displayed
   override fun refreshLayout() {
      // The history types to mark depend on CallFeatureGate. The result arrives in
      // MarkCallsDisplayedCallback, and nothing is sent before the adapter exists or after the
      // fragment dies.
      if (FragmentUtils.isFragmentAlive(this) && this.adapter != null) {
         val types = if (!CallFeatureGate.isEnabled()) 983288 else 852216
         val filter = HistoryFilter()
         filter.setTypes(types)
         HistoryFragmentHelper.getHistoryApi().markAllAsDisplayed(MarkCallsDisplayedCallback(this), filter)
      }
   }

   fun isCallsTabActive(): Boolean {
      // Asks the host activity first and then the parent fragment whether a Calls tab is present.
      // The answer is false when neither one is a FeatureToggleListener.
      return when (this.activity) {
         is FeatureToggleListener -> (this.activity as FeatureToggleListener).contains("Calls")
         else -> {
            when (this.parentFragment) {
               is FeatureToggleListener -> return (this.parentFragment as FeatureToggleListener).contains("Calls")
               else -> false
            }
         }
      }
   }

   @SuppressLint("InflateParams")
   @UiThread
   fun showConferenceDialog(entry: ConferenceCallLogEntry, longAction: Boolean) {
      val date = DateFormatter.formatDate(this.context, entry.timestamp)
      val time = DateFormatter.formatTime(entry.timestamp)
      val dateTimeString = StringBuilder(
         if (date == time) this.activity!!.getString(R.string.chat_timestamp_today) else date
      ).append(" ").append(this.activity!!.getString(R.string.chat_message_at)).append(" ").append(time).toString()
      val durationString =
         "${DateFormatter.formatDuration(entry.call.duration, false)} " + this.activity!!.getString(R.string.call_minutes)
      val positiveExtras = TypedBundle(Bundle())
      val negativeExtras = TypedBundle(Bundle())
      val buttons = ArrayList<WmcDialogAction>()
      val items = ArrayList<ChatOption>()
      val title = this.getString(if (longAction) R.string.call_dialog_title_long_action else R.string.chat_dialog_details)
      val item = OverlaySheetBuilder(UUID.randomUUID().toString())
      item.setTitle(dateTimeString)
      item.subtitle = durationString
      item.checkable = false
      items.add(item.build())
      val params = WMCDialog(
         "com.lanretix.android.cmail.CALLS_GROUP_CALL_FROM_CHAT", true, true, false, title, "", false,
         buttons, items, positiveExtras, negativeExtras, null, null
      )

      val bundle = TypedBundle(Bundle())
      bundle.putSerializableList("com.lanretix.android.cmail.URI_LIST", entry.participants)
      bundle.putString("com.lanretix.android.cmail.SUBJECT", entry.call.getSubject())
      if (longAction) {
         ServiceFeatures.isGroupCallEnabled()
         ServiceFeatures.isGroupCallEnabled()
      } else {
         val participantsItem = OverlaySheetBuilder("com.lanretix.android.cmail.GROUP_PARTICIPANTS")
         participantsItem.title = R.string.conference_call_participants.toString()
         participantsItem.extras = bundle
         params.addOption(participantsItem)
      }

      WmcDialogHelper.showDialog(this, params)
   }

   fun startCall(params: StartCallParams) {
      // The start result from ActionRouter is only logged; any follow-up dialog answer comes back
      // through handleDialogAction.
      UiLog.debug(this.logTag, "startCall", "params=$params")
      LogHelper.debug(ActionRouter.startCall(this, params), "callStartResult=", this.logTag, "startCall")
   }

   @NonNull
   override fun getTitleText(): String {
      return "Calls"
   }

   @WorkerThread
   override fun onTransferUpdated(uri: URI, z: Boolean) {
      // The contacts refresh is posted with code 1, then onBlacklistOperation posts its own
      // selection refresh.
      runOnUiThread(ContactsRefreshRunnable(this, 1))
      this.onBlacklistOperation(uri, z)
   }

   fun startConferenceCall(list: List<URI>, callType: CallDefinitions.CallType, subject: String?) {
      // The permission check comes first. When it fails, the check receives a runnable that
      // carries the same participants, type and subject, and this call ends. The URIs become a set
      // of peers, so duplicates collapse, and an empty list throws IllegalArgumentException. The
      // parameters use tech 3 with enriched calling and warning dialogs on.
      UiLog.debug(this.logTag, "startConferenceCall", "participants=$list callType=$callType subject=$subject")
      if (CallActionHelper.isVideoCall(callType)) {
         if (!CallActionHelper.checkVideoCallPermissions(this, ConferenceCallValidator(this, list, callType, subject, 1))) {
            return
         }
      } else if (!CallActionHelper.checkVoiceCallPermissions(this, CallsLogConferenceCallRunnable(this, list, callType, subject))) {
         return
      }

      val peers = HashSet<Peer>()
      for (uri in list) {
         peers.add(PeerUtils.fromUri(uri))
      }

      if (ListUtils2.isNullOrEmpty(peers)) {
         throw IllegalArgumentException("invalid params mPeers=$peers callType=$callType")
      }
      val params = StartCallParams()
      params.peers = peers
      params.tech = 3
      params.callType = callType
      params.subject = subject
      params.useEnrichCall = true
      params.showWarningDialogs = true
      params.remoteNumber = "calls-log"
      params.useActionCall = false
      params.phoneAccountId = ""
      params.lineIdentity = null
      LogHelper.debug(ActionRouter.startCall(this, params), "callStartResult=", this.logTag, "startConferenceCall")
   }

   override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
      // Acts on the row of the first selected id; when that row is gone the click is still
      // consumed. The delete branch gathers the history ids of every selected row. It then leaves
      // action mode and refreshes the tabs, and it returns false, while all other handled items
      // return true.
      val adapter = this.adapter!!
      val t = this.selectedEntryIds
      val entry = adapter.findEntryById(t[0]) ?: return true

      val itemId = item.getItemId()
      when (itemId) {
         R.id.action_add_to_contacts -> {
            val intent = IntentCreator.createContactIntentForUri(requireActivity(), entry.uri)
            if (!AppUtils.safeStartActivity(this, intent!!)) {
               UiLog.error(this.logTag, "onActionItemClicked", "No application to handle intent. $intent")
               AppUtils.showToast(R.string.action_cant_be_started, 0, this.activity)
            }

            return true
         }
         R.id.action_block_contact -> {
            val uri = entry.uri
            val instance = BlackListManager.getInstance()
            (instance as BlackListChecker).blockPeer(uri, this)
            val report = UxReportFactory.blacklistBlockContact("calls-log")
            AnalyticsManager.getInstance().onReportSubmitted(report)
            return true
         }
         R.id.action_call -> {
            this.handleCallAction(entry.uri, true)
            return true
         }
         R.id.action_chat -> {
            val uri = entry.uri
            val instance = BlackListManager.getInstance()
            if ((instance as BlackListChecker).isBlocked(uri)) {
               ChatBlockUtils.showUnblockDialog(uri, ChatBlockRunnable(this))
            } else {
               this.activity!!.startActivity(IntentCreator.createChatIntentWithoutXms(requireActivity(), uri))
            }
            return true
         }
         R.id.action_copy_contact -> {
            val username = entry.uri.getUsername(true)
            if (username != null) {
               AppUtils.copyToClipboard(requireContext(), "Contact", username)
            }
            return true
         }
         R.id.action_delete -> {
            if (t.size < 1) {
               UiLog.error(this.logTag, "deleteSelectedCallEntries", "Empty entries list")
            } else {
               val dualPane = DeviceUtils.isTablet()
               val ids = LinkedList<HistoryID>()
               var currentKey = -1
               for (id in t) {
                  val selected = this.adapter!!.findEntryById(id) ?: continue
                  val entryIds = selected.historyIds
                  ids.addAll(entryIds as Collection<HistoryID>)
                  // On tablets, a selected row whose historyIds hashCode equals the pending key
                  // passes that key to DeleteCallsCallback. Otherwise the callback receives -1.
                  if (!dualPane || this.pendingScrollPosition != entryIds.hashCode()) {
                     continue
                  }
                  currentKey = this.pendingScrollPosition
               }
               HistoryFragmentHelper.getHistoryApi().deleteCalls(DeleteCallsCallback(this, currentKey), HistoryIdLists.toList(ids), 983040)
            }

            this.updateDeleteMenuItem()
            if (this.getToolbar() != null) {
               this.getToolbar()!!.finishActionMode()
            }

            if (FragmentUtils.isFragmentAlive(this) && this.activity is TabNavActivity) {
               (this.activity as TabNavActivity).refreshTabs()
            }

            return false
         }
         R.id.action_details -> {
            // Builds the details dialog: one line for date and time, as in showConferenceDialog,
            // and one line for the outcome.
            val date = DateFormatter.formatDate(this.context, entry.timestamp)
            val time = DateFormatter.formatTime(entry.timestamp)
            val dateTimeString = StringBuilder(
               if (date == time) getActivity()!!.getString(R.string.chat_timestamp_today) else date
            ).append(" ").append(getActivity()!!.getString(R.string.chat_message_at)).append(" ").append(time).toString()
            val infoPair: Pair<String, String>
            val call = entry.call
            // A missed call shows only the missed text, whatever its disconnect reason. Otherwise,
            // declined or picked up on another device gets its own text, and every other reason
            // shows the duration in minutes.
            if (call.missed) {
               infoPair = Pair(getActivity()!!.getString(if (call.hasVideo) R.string.call_missed_call_video_full else R.string.call_missed_call_voice_full), "")
            } else {
               when (call.stateDisconnectedReason) {
                  Call.DisconnectedStateReason.REASON_CANCELED_DECLINED_SOMEWHERE_ELSE -> {
                     infoPair = Pair(getActivity()!!.getString(if (call.hasVideo) R.string.call_video_rejected_by_other else R.string.call_voice_rejected_by_other), "")
                  }
                  Call.DisconnectedStateReason.REASON_CANCELED_PICKED_UP_SOMEWHERE_ELSE -> {
                     infoPair = Pair(getActivity()!!.getString(if (call.hasVideo) R.string.call_video_picked_by_other else R.string.call_voice_picked_by_other), "")
                  }
                  else -> {
                     infoPair = Pair(
                        getActivity()!!.getString(R.string.dialog_details_call_duration),
                        "${DateFormatter.formatDuration(call.duration, false)} " + getActivity()!!.getString(R.string.call_minutes)
                     )
                  }
               }
            }

            val builder = DialogBuilder("com.lanretix.android.cmail.CALLS_SHOW_CALL_DETAILS")
            builder.setTitle(R.string.chat_dialog_details.toString())
            val closeButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL")
            closeButton.text = R.string.dialog_close.toString()
            builder.addItem(closeButton)
            val dateItem = OverlaySheetBuilder(UUID.randomUUID().toString())
            dateItem.title = R.string.dialog_details_call_date_time.toString()
            dateItem.subtitle = dateTimeString
            dateItem.checkable = false
            builder.addAction(dateItem)
            val infoItem = OverlaySheetBuilder(UUID.randomUUID().toString())
            infoItem.setTitle(infoPair.first as CharSequence)
            infoItem.subtitle = infoPair.second as CharSequence
            infoItem.checkable = false
            builder.addAction(infoItem)
            builder.show(this)
            return true
         }
         R.id.action_edit_number -> {
            val username = entry.uri.username
            this.startActivity(IntentCreator.createDialerIntent(requireActivity(), username))
            return true
         }
         R.id.action_go_to_contact -> {
            val contact = ContactUtils2.findContactByUri(entry.uri)
            ContactUtils2.openContactCard(requireContext(), contact!!)
            return true
         }
         R.id.action_group_call -> {
            this.showConferenceDialog(entry as ConferenceCallLogEntry, true)
            return true
         }
         R.id.action_conference_details -> {
            this.showConferenceDialog(entry as ConferenceCallLogEntry, false)
            return true
         }
         else -> return false
      }
   }

   override fun onActivityCreated(bundle: Bundle?) {
      // The saved key and selection are restored before the adapter exists, so the first bind
      // already sees them. The permission presenter joins the announcement controllers only when a
      // context is present. The view lookups run only when a view exists; without one the adapter
      // stays null, and many methods here return early for that reason.
      super.onActivityCreated(bundle)
      if (bundle != null) {
         this.pendingScrollPosition = bundle.getInt("BUNDLE_KEY_CURRENT_URI_ID")
         val selectedIds = bundle.getParcelableArrayList<HistoryID>("BUNDLE_KEY_SELECTED_ENTRIES_IDS")
         if (selectedIds != null) {
            this.selectedEntryIds.addAll(selectedIds)
         }
      }

      val context = this.context
      if (context != null) {
         val permissions = PermissionUtils.getPermissionsToRequest(requireContext(), *PermissionUtils.getRequiredPermissions())
         this.permissionsRequester = PermissionPresenter(permissions.toTypedArray())
         val controllers = arrayOf<PlaybackController>(ConnectivityStateMachine(), this.permissionsRequester!!)
         this.announcementController = AnnouncementController(this, this, *controllers)
      } else {
         this.permissionsRequester = null
         val controllers = arrayOf<PlaybackController>(ConnectivityStateMachine())
         this.announcementController = AnnouncementController(this, this, *controllers)
      }

      this.announcementController!!.restoreState(bundle)
      this.is24HourFormat = DateFormat.is24HourFormat(COMLibApp.getContext())
      this.contactsController = ContactsController(this)
      // Flag 2 is added, and the filter is limited to the entry types in the persistent mask, with
      // the same lazy default as the entry processors.
      this.historyFilter = HistoryFilter().also { it.addFlag(2) }
      val filter = this.historyFilter!!

      val mask = HistoryEntryMask.INSTANCE
      var types = mask.persistentMask
      if (types < 0) {
         types = 983208
         mask.persistentMask = 983208
      }
      filter.setTypes(types)
      if (this.view != null) {
         this.rolloutBar = this.view!!.findViewById<RolloutBar>(R.id.rolloutbar)
         this.loadingView = this.view!!.findViewById(R.id.tv_loading_calls) as TextView
         this.emptyStateView = this.view!!.findViewById(R.id.ll_empty_state_wrapper) as View
         val emptyStateLabel = this.emptyStateView!!.findViewById(R.id.tv_empty_state_label) as TextView
         emptyStateLabel.setText(R.string.recent_no_activities)
         this.adapter = CallsLogAdapter(this)
         this.listView = this.view!!.findViewById(R.id.lv_calls) as ListRecyclerView
         this.listView!!.setAdapter(this.adapter)
         // The floating button and toolbar are attached only after the adapter and list are set
         // up.
         ListRefreshHelper.attachFabAndToolbar(this, true)
      }
   }

   override fun onClick(view: View) {
      // In action mode, clicking a call row toggles its selection. Otherwise it starts a call
      // chosen from the capability bits and the old call's tech and video state. When no direct
      // path fits, a fallback dialog is offered. A conference row toggles selection in action mode
      // and shows its details dialog otherwise.
      val position = this.listView!!.getChildAdapterPosition(view)
      val isCallEntry = this.adapter!!.getEntry(position) is CallsLogCallEntry
      var fallbackAction = 0
      if (isCallEntry) {
         val entry = this.adapter!!.getEntry(position)
         if (entry != null) {
            if (this.isActionModeActive()) {
               this.toggleSelection(entry)

               // After a toggle that leaves one selected row, the menu is built for that row,
               // which may differ from the clicked one. Example: with two rows selected, clicking
               // one deselects it, and the menu follows the other.
               val t = this.selectedEntryIds
               if (t.size == 1) {
                  val selected = this.adapter!!.findEntryById(t[0])
                  this.updateActionModeMenu(selected ?: entry)
               } else {
                  this.updateActionModeMenu(entry)
               }
            } else {
               UiLog.debug(this.logTag, "startCallFromEntry", "Entry uri=" + entry.uri)
               if (FragmentUtils.isFragmentAlive(this)) {
                  val uri = UriUtils.convertToUri(entry.uri)
                  val capabilities = CallActionHelper.getCallCapabilities(this.context, uri).toLong()
                  // Here the anonymous case is a bit test on 32, unlike the exact comparison in
                  // handleCallAction. The emergency bit 1024 is checked next.
                  if (BitUtils.hasFlag(capabilities, 32L)) {
                     UiLog.debug(this.logTag, "startCallFromEntry", "Anonymous URI")
                  } else if (BitUtils.hasFlag(capabilities, 1024L)) {
                     LogHelper.debug(uri, "Emergency Call number=", this.logTag, "startCallFromEntry")
                     this.startEmergencyCall(uri)
                  } else {
                     val call = entry.call
                     val tech = call.tech
                     val hasVideo = call.hasVideo
                     val moduleData = entry.enrichedData
                     // For a repeat of the same kind of call, bits 4, 2 and 8 (video, VoIP audio
                     // and CS voice) open the composer when the row has enriched data and call
                     // directly otherwise. Bits 256, 128 and 512 call directly. Only VoIP paths
                     // pass the old call's line identity. Each successful path returns before the
                     // fallback step.
                     when (entry.call.tech) {
                        Call.Tech.TECH_VOIP -> {
                           if (hasVideo) {
                              if (BitUtils.hasFlag(capabilities, 4L)) {
                                 if (moduleData.isEmpty()) {
                                    this.startVideoCall(uri, CallActionHelper.getLineIdentity(entry.call), false)
                                    return
                                 }

                                 this.openCallComposer(entry)
                                 return
                              }

                              if (BitUtils.hasFlag(capabilities, 256L)) {
                                 this.startVideoCall(uri, CallActionHelper.getLineIdentity(entry.call), false)
                                 return
                              }
                           } else {
                              if (BitUtils.hasFlag(capabilities, 2L)) {
                                 if (moduleData.isEmpty()) {
                                    this.startAudioCall(uri, CallActionHelper.getLineIdentity(entry.call), false)
                                    return
                                 }

                                 this.openCallComposer(entry)
                                 return
                              }

                              if (BitUtils.hasFlag(capabilities, 128L)) {
                                 this.startAudioCall(uri, CallActionHelper.getLineIdentity(entry.call), false)
                                 return
                              }
                           }
                        }
                        Call.Tech.TECH_CS -> {
                           if (BitUtils.hasFlag(capabilities, 8L)) {
                              if (moduleData.isEmpty()) {
                                 this.startVoiceCall(uri, null, false)
                                 return
                              }

                              this.openCallComposer(entry)
                              return
                           }

                           if (BitUtils.hasFlag(capabilities, 512L)) {
                              this.startVoiceCall(uri, null, false)
                              return
                           }
                        }
                        else -> {}
                     }

                     val isVideo = call.hasVideo
                     // The fallback is chosen by preference order. A VoIP video call tries 2, 128,
                     // 8, then 512. VoIP audio tries 8, then 512. CS tries 2, then 128. Example: a
                     // VoIP audio row whose capabilities have only bit 8 gets code 8, and a yes
                     // answer starts a voice call with fallback true.
                     when (tech) {
                        Call.Tech.TECH_VOIP -> {
                           if (isVideo) {
                              if (BitUtils.hasFlag(capabilities, 2L)) {
                                 fallbackAction = 2
                              } else if (BitUtils.hasFlag(capabilities, 128L)) {
                                 fallbackAction = 128
                              } else if (BitUtils.hasFlag(capabilities, 8L)) {
                                 fallbackAction = 8
                              } else if (BitUtils.hasFlag(capabilities, 512L)) {
                                 fallbackAction = 512
                              }
                           } else {
                              if (BitUtils.hasFlag(capabilities, 8L)) {
                                 fallbackAction = 8
                              } else if (BitUtils.hasFlag(capabilities, 512L)) {
                                 fallbackAction = 512
                              }
                           }
                        }
                        Call.Tech.TECH_CS -> {
                           if (BitUtils.hasFlag(capabilities, 2L)) {
                              fallbackAction = 2
                           } else if (BitUtils.hasFlag(capabilities, 128L)) {
                              fallbackAction = 128
                           }
                        }
                        else -> {
                           UiLog.error(this.logTag, "getFallbackAction", "Invalid Tech:$tech")
                        }
                     }

                     val hasVideoForTitle = call.hasVideo
                     val voipFallbackRes = R.string.calls_fallback_voip
                     // Names the tech that could not be used: video when the call had video,
                     // otherwise CS or VoIP by the call's tech.
                     val failedTech = this.getString(
                        if (hasVideoForTitle) R.string.calls_fallback_video
                        else if (tech == Call.Tech.TECH_CS) R.string.calls_fallback_cs
                        else R.string.calls_fallback_voip
                     )
                     val builder = DialogBuilder("com.lanretix.android.cmail.CALLS_FALLBACK")
                     builder.setTitle(R.string.calls_fallback_dialog_title.toString())
                     // With no fallback available, the dialog only explains and offers dismiss. No
                     // extras are attached, so handleDialogAction never receives a positive answer
                     // for it.
                     if (fallbackAction == 0) {
                        builder.setSubtitle(this.getString(R.string.calls_fallback_error_dialog_message, failedTech))
                        val dismissButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
                        dismissButton.text = R.string.dialog_dismiss.toString()
                        builder.addItem(dismissButton)
                     } else {
                        // The second argument names the offered tech: CS for codes 8 and 512, VoIP
                        // otherwise. URI and code ride on the yes button's extras.
                        val args = arrayOf<Any>(
                           failedTech,
                           this.getString(if (fallbackAction == 512 || fallbackAction == 8) R.string.calls_fallback_cs else voipFallbackRes)
                        )
                        val typedBundle = TypedBundle(Bundle())
                        typedBundle.putSerializable("com.lanretix.android.cmail.URI", uri)
                        typedBundle.putSerializable("com.lanretix.android.cmail.ACTION", fallbackAction)
                        builder.setSubtitle(this.getString(R.string.calls_fallback_dialog_message, *args))
                        val yesButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                        yesButton.text = R.string.dialog_yes.toString()
                        yesButton.extras = typedBundle
                        builder.addItem(yesButton)
                        val noButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
                        noButton.text = R.string.dialog_no.toString()
                        builder.addItem(noButton)
                     }
                     builder.show(this)
                  }
               }
            }
         }
      } else if (this.adapter!!.getEntry(position) is ConferenceCallLogEntry) {
         val conference = this.adapter!!.getEntry(position) as ConferenceCallLogEntry?
         if (conference != null) {
            if (this.isActionModeActive()) {
               this.toggleSelection(conference)
               this.removeSelectedEntries()
            } else {
               ServiceFeatures.isGroupCallEnabled()
               this.showConferenceDialog(conference, false)
            }
         }
      }
   }

   @Nullable
   override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
      // The view is inflated without attaching it, as the fragment framework requires.
      return inflater.inflate(R.layout.call_log_screen, group, false)
   }

   override fun onDestroyActionMode(mode: ActionMode) {
      // Rebinds every selected row that is still in the adapter so its highlight goes away, then
      // empties the selection.
      val t = this.selectedEntryIds
      for (id in t) {
         val position = this.adapter!!.indexOfId(id)
         if (position == -1) {
            continue
         }
         this.adapter!!.notifyItemChangedSafely(position)
      }

      t.clear()
   }

   override fun onEventEntriesChanged(added: List<HistoryEntry>, updated: List<HistoryEntry>, deleted: List<HistoryID>) {
      // The posted runnable works on its own copies, whatever the caller does with its lists after
      // this returns.
      val addedCopy = ArrayList(added)
      val updatedCopy = ArrayList(updated)
      val deletedCopy = ArrayList(deleted)
      runOnUiThread(EntriesChangedRunnable(this, addedCopy, updatedCopy, deletedCopy))
   }

   override fun onLongClick(view: View): Boolean {
      // A long press opens action mode only when it is not already active and the row has a URI;
      // the row becomes the first selection. Returning false leaves the press unconsumed, and
      // unknown row types are logged.
      val position = this.listView!!.getChildAdapterPosition(view)
      if (this.adapter!!.getEntry(position) is CallsLogCallEntry) {
         val entry = this.adapter!!.getEntry(position) as CallsLogCallEntry?
         return if (entry != null && entry.uri != null && !this.isActionModeActive()) {
            val toolbar = this.getToolbar()
            toolbar?.startActionMode(requireActivity(), this, R.menu.action_mode_call_entry_menu)
            this.toggleSelection(entry)
            val t = this.selectedEntryIds
            if (t.size == 1) {
               val selected = this.adapter!!.findEntryById(t[0])
               this.updateActionModeMenu(selected ?: entry)
            } else {
               this.updateActionModeMenu(entry)
            }
            true
         } else {
            false
         }
      } else if (this.adapter!!.getEntry(position) is ConferenceCallLogEntry) {
         val conference = this.adapter!!.getEntry(position) as ConferenceCallLogEntry?
         return if (conference != null && conference.uri != null && !this.isActionModeActive()) {
            val toolbar = this.getToolbar()
            toolbar?.startActionMode(requireActivity(), this, R.menu.action_mode_call_entry_menu)
            this.toggleSelection(conference)
            this.removeSelectedEntries()
            true
         } else {
            false
         }
      } else {
         UiLog.error(this.logTag, "onLongClick", "Unknown call log entry type")
         return false
      }
   }

   override fun onMenuItemClick(item: MenuItem): Boolean {
      // Menu clicks are dropped once the view is gone. Clear-log on a non-empty list asks for
      // confirmation, and the destructive answer is handled in handleDialogAction. On an empty
      // list it shows a short snackbar instead, since -1 is Snackbar.LENGTH_SHORT.
      if (!FragmentUtils.isFragmentAlive(this)) {
         UiLog.error(this.logTag, "onMenuItemClick", "Discarded. view not available anymore")
         return false
      }
      val itemId = item.getItemId()
      if (itemId == R.id.action_delete_call_log) {
         val adapter = this.adapter
         if (adapter != null && adapter.itemCount != 0) {
            val positiveExtras = TypedBundle(Bundle())
            val negativeExtras = TypedBundle(Bundle())
            val buttons = ArrayList<WmcDialogAction>()
            val items = ArrayList<ChatOption>()
            val title = R.string.chat_dialog_clear_all_title.toString()
            val message = R.string.calls_dialog_delete_confirmation.toString()
            val deleteButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.DESTRUCTIVE")
            deleteButton.text = R.string.dialog_delete.toString()
            buttons.add(deleteButton.build())
            val cancelButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
            cancelButton.text = R.string.dialog_cancel.toString()
            buttons.add(cancelButton.build())
            WmcDialogHelper.showDialog(
               this,
               WMCDialog(
                  "com.lanretix.android.cmail.CALLS_CLEAR_CALL_LOG", true, true, false, title, message, false, buttons,
                  items, positiveExtras, negativeExtras, null, null
               )
            )
         } else {
            Snackbar.make(this.view!!, R.string.call_call_log_is_empty, -1).show()
         }

         return true
      }
      if (itemId == R.id.action_open_settings) {
         this.startActivity(Intent(this.activity, SettingsListActivity::class.java))
         return true
      }
      return false
   }

   override fun onPause() {
      // Undoes onResume: the remote-config, scroll, contacts and manager listeners are removed.
      // When the Calls tab is the selected one, every call entry is marked as displayed before the
      // pause.
      RemoteConfig.instance.removeListener(this)
      val listView = this.listView
      if (this.scrollListener == null) {
         this.scrollListener = CallsLogScrollListener(this)
      }

      listView!!.removeOnScrollListener(this.scrollListener!!)
      this.contactsController!!.unregisterListeners()
      this.unregisterListeners()
      if (this.activity is TabNavActivity && (this.activity as TabNavActivity).isTabSelected("Calls")) {
         this.refreshLayout()
      }

      super.onPause()
   }

   override fun onReload() {
      // Capability changes on the server side trigger a full reload, posted with code 1.
      UiLog.debug(this.logTag, "onReload", "CMS capabilities changed, reloading call log")
      runOnUiThread(ActionRunnable11(this, 1))
   }

   override fun onResume() {
      // Listeners are registered before loadCallLog, so change events reach this fragment from the
      // moment loading starts. The calls policy announcement is then added or removed as in
      // onBlacklistChanged.
      super.onResume()
      RemoteConfig.instance.addListener(this)
      val listView: ListRecyclerView = this.listView!!
      if (this.scrollListener == null) {
         this.scrollListener = CallsLogScrollListener(this)
      }

      listView.addOnScrollListener(this.scrollListener!!)
      this.contactsController!!.registerListeners()
      this.registerListeners()
      AppNotificationManager.getController().dismissTypeNotification(14)
      this.loadCallLog()
      if (this.isCallsTabActive()) {
         val context: Context? = this.context
         if (CallsPolicyChecker.isPolicyPending(context)) {
            this.announcementController!!.enqueue(createCallsAnnouncement(requireContext()))
         } else {
            this.announcementController!!.removeByFlags(4194304)
         }
      }
   }

   override fun onSaveInstanceState(bundle: Bundle) {
      // Stores the pending key, a copy of the selection and the announcement state;
      // onActivityCreated reads them back.
      bundle.putInt("BUNDLE_KEY_CURRENT_URI_ID", this.pendingScrollPosition)
      bundle.putSerializable("BUNDLE_KEY_SELECTED_ENTRIES_IDS", ArrayList(this.selectedEntryIds))
      val controller = this.announcementController
      controller?.saveState(bundle)

      super.onSaveInstanceState(bundle)
   }

   @Nullable
   override fun getRecyclerView(): RecyclerView? {
      return this.listView
   }

   @Nullable
   override fun getLiveData(): AnnouncementView? {
      // The rollout bar is the view the announcement controller shows its messages in.
      return this.rolloutBar as AnnouncementView?
   }

   fun startVoiceCall(uri: URI, lineIdentity: String?, fallback: Boolean) {
      // Voice-only call with tech 2. The line identity goes into phoneAccountId, empty when null,
      // while lineIdentity itself stays null. The fallback argument sets useEnrichCall. Unlike the
      // audio and video starters, it runs no permission check before startCall.
      val type = CallDefinitions.CallType.CALLTYPE_VOICE_ONLY
      val set = ListUtils2.setOf(PeerUtils.fromUri(uri))
      val identity = lineIdentity ?: ""
      if (ListUtils2.isNullOrEmpty(set) || type == null) {
         throw IllegalArgumentException("invalid params mPeers=$set callType=$type")
      }
      val params = StartCallParams()
      params.peers = set
      params.tech = 2
      params.callType = type
      params.subject = null
      params.useEnrichCall = fallback
      params.showWarningDialogs = true
      params.remoteNumber = "calls-log"
      params.useActionCall = false
      params.phoneAccountId = identity
      params.lineIdentity = null
      this.startCall(params)
   }

   override fun onCapabilitiesUpdated(set: HashSet<URI>) {
      // Posted with code 2 so the affected rows are handled on the UI thread.
      runOnUiThread(TaskRunnable(2, this, set))
   }

   // A single URI's update refreshes its rows the same way as a batch of one.
   override fun onCapabilitiesUpdate(uri: URI, isMySelf: Boolean) {
      this.onCapabilitiesUpdated(hashSetOf(uri))
   }

   fun startEmergencyCall(uri: URI) {
      // Same parameters as startVoiceCall except that enriched calling is always off and no phone
      // account is set.
      val type = CallDefinitions.CallType.CALLTYPE_VOICE_ONLY
      val set = ListUtils2.setOf(PeerUtils.fromUri(uri))
      if (ListUtils2.isNullOrEmpty(set) || type == null) {
         throw IllegalArgumentException("invalid params mPeers=$set callType=$type")
      }
      val params = StartCallParams()
      params.peers = set
      params.tech = 2
      params.callType = type
      params.subject = null
      params.useEnrichCall = false
      params.showWarningDialogs = true
      params.remoteNumber = "calls-log"
      params.useActionCall = false
      params.phoneAccountId = ""
      params.lineIdentity = null
      this.startCall(params)
   }

   override fun onBlockedStateChanged(uri: URI, z: Boolean) {
      // The new blocked state is not passed on; only the URI goes to the posted runnable.
      runOnUiThread(DispatchRunnable6(1, this, uri))
   }

   fun startVideoCall(uri: URI, preferredLine: String?, fallback: Boolean) {
      // Video-only call with tech 1, using the preferred line as the line identity. When fallback
      // is on and no line was given, the user is told about the video fallback. If permission is
      // missing, the check receives a runnable that starts the same parameters later, and this
      // call stops.
      val type = CallDefinitions.CallType.CALLTYPE_VIDEO_ONLY
      val set = ListUtils2.setOf(PeerUtils.fromUri(uri))
      if (ListUtils2.isNullOrEmpty(set) || type == null) {
         throw IllegalArgumentException("invalid params mPeers=$set callType=$type")
      }
      val params = StartCallParams()
      params.peers = set
      params.tech = 1
      params.callType = type
      params.subject = null
      params.useEnrichCall = fallback
      params.showWarningDialogs = true
      params.remoteNumber = "calls-log"
      params.useActionCall = false
      params.phoneAccountId = ""
      params.lineIdentity = preferredLine
      if (TextUtils.isEmpty(preferredLine) && fallback) {
         CallUtils.notifyVideoFallback(this.context, uri)
      }

      if (!CallActionHelper.checkVideoCallPermissions(this, Runnable { startCall(params) })) {
         return
      }

      this.startCall(params)
   }

   override fun onRefresh() {
      // Uses the same reload runnable as onConfigurationUpdated, without registering listeners
      // again.
      runOnUiThread(ConfigurationRunnable(this, 1))
   }

   fun startAudioCall(uri: URI, preferredLine: String?, fallback: Boolean) {
      // Voice-only call with tech 1, with the same parameter rules as startVideoCall. The voice
      // fallback notice is shown when fallback is on and no preferred line was given, and
      // AudioCallValidator carries the parameters through the permission check.
      val type = CallDefinitions.CallType.CALLTYPE_VOICE_ONLY
      val set = ListUtils2.setOf(PeerUtils.fromUri(uri))
      if (ListUtils2.isNullOrEmpty(set) || type == null) {
         throw IllegalArgumentException("invalid params mPeers=$set callType=$type")
      }
      val params = StartCallParams()
      params.peers = set
      params.tech = 1
      params.callType = type
      params.subject = null
      params.useEnrichCall = fallback
      params.showWarningDialogs = true
      params.remoteNumber = "calls-log"
      params.useActionCall = false
      params.phoneAccountId = ""
      params.lineIdentity = preferredLine
      if (TextUtils.isEmpty(preferredLine) && fallback) {
         CallUtils.notifyVoiceFallback(this.context, uri)
      }

      if (!CallActionHelper.checkVoiceCallPermissions(this, AudioCallValidator(0, this, params))) {
         return
      }

      this.startCall(params)
   }

   fun registerListeners() {
      (HistoryManager.getInstance() as HistoryManagerImpl).subscribe(this)
      this.eventSubscription = COMLibApp.comLibCoreInstance().apis().history().subscribeEventReload(this)
      ContactManager.getInstance().addContactListener(this)
      ServiceFeatures.isPresenceProfileEnabled()
      ServiceFeatures.isCapabilitiesEnabled()
      if (ServiceFeatures.isPresenceOrCapabilitiesEnabled()) {
         (PresenceManager.getInstance() as PresenceManagerImpl).addPresenceListener(this)
         CapabilitiesManager.getInstance().addCapabilityObserver(this)
      }
      (BlackListManager.getInstance() as BlackListChecker).addListener(this)
      (BlackListManager.getInstance() as BlackListChecker).addChangeListener(this)
   }

   fun toggleSelection(entry: CallLogEntry) {
      // If any of the row's ids is selected, that id is removed; otherwise the row's main
      // historyId is added and the row is marked selected. The title update ends action mode once
      // nothing is left, and the row is rebound to show its new state.
      val id = this.findSelectedHistoryId(entry)
      val t = this.selectedEntryIds
      if (id != null) {
         t.remove(id)
      } else {
         t.add(entry.historyId)
         entry.selected = true
      }

      this.updateActionModeTitle()
      val position = this.adapter!!.indexOfItem(entry)
      this.adapter!!.notifyItemChangedSafely(position)
   }

   fun unregisterListeners() {
      (HistoryManager.getInstance() as HistoryManagerImpl).unsubscribe(this)
      RxUtils.unsubscribe(this.eventSubscription)
      ContactManager.getInstance().removeContactListener(this)
      ServiceFeatures.isPresenceProfileEnabled()
      ServiceFeatures.isCapabilitiesEnabled()
      if (ServiceFeatures.isPresenceOrCapabilitiesEnabled()) {
         (PresenceManager.getInstance() as PresenceManagerImpl).removePresenceListener(this)
         CapabilitiesManager.getInstance().removeCapabilityObserver(this)
      }
      (BlackListManager.getInstance() as BlackListChecker).removeListener(this)
      (BlackListManager.getInstance() as BlackListChecker).removeChangeListener(this)
   }

   override fun onContactUpdated(contact: Contact?) {
      // A contact with phone numbers rebinds only the fully visible rows whose URI equals the
      // cached URI of one of those numbers, stopping at the first matching number per row. A start
      // of -1 is raised to 0. Any other contact, or null, rebinds every fully visible row: start 2
      // and end 6 give a count of 5.
      val start = this.listView!!.getLayoutManager().findFirstCompletelyVisibleItemPosition()
      val end = this.listView!!.getLayoutManager().findLastCompletelyVisibleItemPosition()
      if (contact != null && contact.phoneNumbers.size > 0) {
         for (position in maxOf(start, 0)..end) {
            val uri = this.adapter!!.getEntry(position).uri
            if (uri != null) {
               for (number in contact.phoneNumbers) {
                  if (uri == ContactsUriCache.getUri(number)) {
                     this.adapter!!.notifyItemChangedSafely(position)
                     break
                  }
               }
            }
         }
         return
      }
      val count = end - start + 1
      if (start >= 0 && count >= 0) {
         this.adapter!!.notifyItemRangeChangedSafely(start, count)
      }
   }

   fun updateActionModeTitle() {
      // An empty selection ends action mode; otherwise the title shows the selected count through
      // the selected_items string.
      val toolbar = this.getActivity()!!.findViewById<View>(R.id.toolbar) as CustomToolbar
      if (this.selectedEntryIds.isEmpty()) {
         toolbar.finishActionMode()
      } else {
         toolbar.setActionModeTitle(this.getString(R.string.selected_items, this.selectedEntryIds.size))
      }
   }

   fun updateDeleteEnabled(toolbar: CustomToolbar) {
      // Does nothing when the selection is empty. With one row, delete is enabled unless that
      // row's peer is undeletable, and also when the row is gone. With several rows, a single
      // undeletable peer disables delete for the whole selection.
      val t = this.selectedEntryIds
      if (t.isEmpty()) {
         return
      }
      if (t.size == 1) {
         val entry = this.adapter!!.findEntryById(t[0])
         if (entry == null) {
            toolbar.setActionModeMenuItemEnabled(R.id.action_delete, true)
            return
         }
         toolbar.setActionModeMenuItemEnabled(R.id.action_delete, !ContactPointTypes.isUndeletable(PeerUtils.fromUri(entry.uri)))
         return
      }
      for (id in t) {
         val entry = this.adapter!!.findEntryById(id)
         if (entry == null || !ContactPointTypes.isUndeletable(PeerUtils.fromUri(entry.uri))) {
            continue
         }
         toolbar.setActionModeMenuItemEnabled(R.id.action_delete, false)
         return
      }
      toolbar.setActionModeMenuItemEnabled(R.id.action_delete, true)
   }

   override fun onPresenceUpdate(map: Map<URI, Pair<PresenceData, PresenceData>>) {
      // Presence changes are posted with code 0 and the old and new presence pairs.
      runOnUiThread(ActionRunnable2(0, this, map))
   }

   fun showLoading(z: Boolean) {
      // true shows the loading text and hides the empty state. false hides the loading text and
      // shows the empty state only when the list has no rows. Both are skipped when the fragment
      // is not alive or has no adapter.
      if (FragmentUtils.isFragmentAlive(this) && this.adapter != null) {
         if (z) {
            this.emptyStateView!!.setVisibility(View.GONE)
            this.loadingView!!.setVisibility(View.VISIBLE)
            return
         }
         this.loadingView!!.setVisibility(View.GONE)
         this.emptyStateView!!.setVisibility(if (this.adapter!!.itemCount != 0) View.GONE else View.VISIBLE)
      }
   }

   companion object {
      @JvmStatic
      fun buildCallEntries(list: List<HistoryEntryCallGroup?>, fragment: CallsLogFragment): ArrayList<CallLogEntry> {
         val entries = ArrayList<CallLogEntry>()
         for (group in list) {
            val entry: CallLogEntry?
            if (group == null) {
               UiLog.error("CallEntryBuilder", "buildBaseCallEntry", "Entry is null!")
               entry = null
            } else if (group.lastEntry.isGC()) {
               entry = ConferenceCallLogEntry(fragment, group)
            } else {
               entry = CallsLogCallEntry(fragment, group)
            }

            if (entry == null) {
               continue
            }

            entries.add(entry)
         }

         return entries
      }
   }
}
