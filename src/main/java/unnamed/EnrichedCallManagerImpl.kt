/*
 * Keeps per-peer call composer data from incoming enriched calls and relays call composer and
 * post-call events to registered listeners. Incoming composers from unblocked peers are stored in
 * callDataByUri keyed by peer, and hasEnrichedCallData and getEnrichedCallData read that map. File
 * transfer state changes either attach an incoming pre-call file to its stored entry or drive
 * outgoing composer uploads through callComposerUploadCallback. Incoming post calls go to
 * postCallListeners and may raise a notification, and failed post calls to non-phone peers are
 * handed to PostCallFailedCallback with an SMS-schema URI. The listener lists are copy-on-write,
 * so events can be delivered while listeners are added or removed.
 */
package unnamed

import android.content.Intent
import android.text.TextUtils

import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.capabilities.CapabilitiesManager
import com.lanretix.android.cmail.blacklist.BlackListManager
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.notifications.AppNotificationManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.GeoURI
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.EnrichedCallingAPI
import com.dortatra.wcl.api.GenericFileTransferAPI
import com.dortatra.wcl.api.enrichedcalling.callcomposer.EnrichedCallingCallComposer
import com.dortatra.wcl.api.enrichedcalling.postcall.EnrichedCallingPostCall
import com.dortatra.wcl.sdk.filestore.FileStore
import com.dortatra.wcl.sdk.filestore.FileStorePath

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class EnrichedCallManagerImpl : EnrichedCallManager, GenericFileTransferAPI.UploadFileCallback, EnrichedCallingAPI.EventIncomingCallComposerCallback, EnrichedCallingAPI.EventCallComposerStateChangeCallback, GenericFileTransferAPI.StateChangedCallback, EnrichedCallingAPI.EventIncomingPostCallCallback, EnrichedCallingAPI.EventPostCallStateChangeCallback, ChatbotsLoadListener {
    /**
     * Receives upload started and failed notices for outgoing composer files; while it is null,
     * those notices are only logged as warnings.
     */
    var callComposerUploadCallback: CallComposerUploadCallback? = null
    /**
     * Composer data of the current call; onCallComposerStateChanged replaces its composer only
     * when the peer matches.
     */
    var callData: CallComposerData? = null
    /**
     * Holds one entry per peer URI: a later incoming composer from the same peer overwrites the
     * earlier entry, and entries stay until removeEnrichedCallData removes them.
     */
    private val callDataByUri: ConcurrentHashMap<URI, CallComposerData> = ConcurrentHashMap<URI, CallComposerData>()
    /**
     * addIfAbsent keeps each listener at most once, and iteration works on a snapshot, so a
     * listener may unregister itself during delivery.
     */
    private val callComposerListeners: CopyOnWriteArrayList<FileTransferCallback> = CopyOnWriteArrayList<FileTransferCallback>()
    private val callComposerUploadListeners: CopyOnWriteArrayList<Any> = CopyOnWriteArrayList<Any>()
    private val postCallListeners: CopyOnWriteArrayList<PostCallTransferListener> = CopyOnWriteArrayList<PostCallTransferListener>()
    /**
     * -1 means no upload is known; onUploadFileCreated sets it and cancelUploadPhoto resets it
     * after terminating, refusing to act while it is -1.
     */
    private var uploadFileId = -1

    private var fileAction: com.dortatra.wcl.FileTransferInfo? = null

    /**
     * Checked only by the init block; onStateChanged submits the load task without reading it.
     */
    private var loadedChatbots = false

    /**
     * The state listener is registered before the readiness check, so later control state changes
     * also reach onStateChanged.
     */
    init {
        (ControlManager.getInstance() as ControlManagerImpl).addStateListener(this)
        // If control is already ready at construction, the chat-bot load task is submitted
        // right away.
        if ((ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized()) {
            if (!loadedChatbots) {
                loadedChatbots = true
                // Uses the same task name and duplicated policy as onStateChanged.
                SettingAction.submitTask(WmcTask.TaskBuilder("EnrichedCallManagerImpl" + ".onStateChanged").setDuplicatedPolicy(1).setRunnable(LoadChatbotsTask(this)))
            }
        }
    }

    /**
     * Stores the composer for its peer, forwards it to every call composer listener, and may bring
     * up the incoming call screen; every case with a null composer, a null peer or a blocked peer
     * returns before any of this.
     */
    override fun onIncomingCallComposer(
        callComposer: EnrichedCallingCallComposer?,
        callComposerFileTransfer: com.dortatra.wcl.FileTransferInfo?
    ) {
        if (callComposer == null || callComposer.peer == null) {
            UiLog.error("EnrichedCallManagerImpl", "onIncomingCallComposer", "EnrichedCall | data=null | peer=null")
            return
        }

        val peer = callComposer.peer

        val blackListChecker = BlackListManager.getInstance() as BlackListChecker
        // A blocked peer gets nothing stored, no listener callback and no activity launch, because
        // the method returns here.
        if (blackListChecker.isPeerBlocked(peer)) {
            UiLog.debug("EnrichedCallManagerImpl", "onIncomingCallComposer", "EnrichedCall | peer=" + peer + " is blocked")
            return
        } else {
            UiLog.debug("EnrichedCallManagerImpl", "onIncomingCallComposer", "data " + callComposer.toString() + " for peer: " + peer.toString() + " " + "| size: " + callDataByUri.size)
            // A fresh entry replaces any earlier one for this peer, so hasEnrichedCallData only
            // reflects the latest composer.
            val data = CallComposerData(0)
            data.composer = callComposer
            data.setFileTransferInfo(callComposerFileTransfer)
            callDataByUri[callComposer.peer] = data

            for (listener in callComposerListeners) {
                UiLog.debug("EnrichedCallManagerImpl", "onIncomingCallComposer", "send incoming enriched call to: $listener")
                listener.onFileTransferSent(callComposer, callComposerFileTransfer)
            }
        }

        // Reached only for unblocked peers; with no call for the peer's account the method ends,
        // otherwise the incoming call activity is launched only while the call's status is 1.
        val call = CallActionHelper.findCallByAccount(PeerUtils.fromUri(peer))
        if (call == null) {
            return
        }
        if (call.status == 1) {
            ActionRouter.findHandler(call).launchIncomingCallActivity(call, false, false)
        }
    }

    /**
     * Updates the current call's composer on received or sent states, then forwards every state
     * change to all call composer listeners.
     */
    override fun onCallComposerStateChanged(
        callComposer: EnrichedCallingCallComposer,
        b: com.dortatra.wcl.FileTransferInfo?
    ) {
        UiLog.debug("EnrichedCallManagerImpl", "onCallComposerStateChanged", "on data delivery update " + "for peer: " + callComposer.peer + ", state: " + callComposer.state)
        when (callComposer.state) {
            EnrichedCallingCallComposer.State.STATE_RECEIVED, EnrichedCallingCallComposer.State.STATE_SENT -> {
                val peerUri = callComposer.peer
                // Only callData is refreshed here; the entries in callDataByUri keep the composer
                // object stored when it arrived.
                if (callData != null && callData!!.composer != null && callData!!.composer!!.peer == peerUri) {
                    callData!!.composer = callComposer
                }
            }
            else -> {}
        }

        // Runs for every state, including those ignored by the when above, and delivers through
        // onFileTransferFailed.
        for (callComposerListener in callComposerListeners) {
            UiLog.debug("EnrichedCallManagerImpl", "onCallComposerStateChanged", "send enriched call state changed to: $callComposerListener")
            callComposerListener.onFileTransferFailed(callComposer, b)
        }
    }

    /**
     * Forwards an incoming post call to every post-call listener and, for incoming ones, raises a
     * notification unless the peer is blocked or the chat is muted.
     */
    override fun onIncomingPostCall(
        postCall: EnrichedCallingPostCall?, voiceNoteTransfer: com.dortatra.wcl.FileTransferInfo?
    ) {
        if (postCall == null || postCall.peer == null) {
            UiLog.error("EnrichedCallManagerImpl", "onIncomingPostCall", "PostCall | data=null | peer=null")
            return
        }

        val peer = postCall.peer
        UiLog.debug("EnrichedCallManagerImpl", "onIncomingPostCall", "on data delivery update for peer: " + peer + ", state: " + postCall.state)
        val blackListChecker = BlackListManager.getInstance() as BlackListChecker
        // For a blocked peer only the debug line is written: no listener sees the post call and no
        // notification is made.
        if (blackListChecker.isPeerBlocked(peer)) {
            UiLog.debug("EnrichedCallManagerImpl", "onIncomingPostCall", "PostCall | peer=" + peer + " is blocked")
        } else {
            for (listener in postCallListeners) {
                UiLog.debug("EnrichedCallManagerImpl", "onIncomingPostCall", "send incoming post call: $listener")
                listener.onTransferStarted(postCall, voiceNoteTransfer)
            }
            // Outgoing post calls still reach listeners above but never produce a notification.
            if (postCall.isIncoming) {
                UiLog.debug("EnrichedCallNotificationsProvider", "createPostCallNotification", "postCall= $postCall")
                if (postCall.peer == null) {
                    UiLog.error("EnrichedCallNotificationsProvider", "createPostCallNotification", "PostCall | peer=null")
                } else {
                    val callPeer = postCall.peer
                    // Both the global notification feature and the per-chat mute state must allow
                    // it.
                    if (NotificationUtils.isNotificationFeatureEnabled() && !ConversationRegistry.getInstance().isChatMuted(callPeer)) {
                        var reason = postCall.reason
                        // With an empty reason the text falls back by content: a voiceNoteFileId
                        // of 0 yields the new post call title, any other id the voice message
                        // description.
                        if (TextUtils.isEmpty(reason)) {
                            reason = if (postCall.voiceNoteFileId != 0) {
                                COMLibApp.getContext().getString(R.string.voice_message_description)
                            } else {
                                COMLibApp.getContext().getString(R.string.new_post_call_title)
                            }
                        }
                        // Opens the post-call screen for this peer when post-call is enabled,
                        // otherwise the app's main screen.
                        val intent: Intent = if (PostCallSettings.isEnabled()) {
                            TypingNotificationHelper.getSharedInstance().getPostCallIntent(COMLibApp.getContext(), callPeer)
                        } else {
                            TypingNotificationHelper.getSharedInstance().getMainIntent(COMLibApp.getContext())
                        }
                        // The identifier comes from the peer's URI hash, so each peer gets its own
                        // notification; with alert on updates set, a repeat from the same peer
                        // vibrates again.
                        val notification = PostCallNotification(14, NotificationUtils.getUriHash(callPeer), callPeer)
                        notification.setSmallIconID(AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationCallIcon))
                        notification.setTicker(reason)
                        notification.setText(reason)
                        notification.contentIntent = intent
                        notification.setAlertOnUpdates(true)
                        notification.sound = BaseNotification.NotificationSound.VIBRATE
                        AppNotificationManager.getController().createNotification(notification)
                    }
                }
            }
        }
    }

    /**
     * On a failed post call to a peer without a phone schema, hands the failure to
     * PostCallFailedCallback; in every non-null case listeners then get onTransferCompleted.
     */
    override fun onPostCallStateChange(
        postCall: EnrichedCallingPostCall?, voiceNoteTransfer: com.dortatra.wcl.FileTransferInfo?
    ) {
        if (postCall == null || postCall.peer == null) {
            UiLog.error("EnrichedCallManagerImpl", "onPostCallStateChange", "PostCall | data=null | peer=null")
            return
        }

        // Phone-schema peers are skipped here, so only non-phone peers get the SMS fallback path.
        if (postCall.state == EnrichedCallingPostCall.State.STATE_FAILED && !UriUtils.hasPhoneSchema(postCall.peer)) {
            val isVoiceNote = (postCall.voiceNoteFileId != 0)

            var duration = 0
            if (isVoiceNote) {
                // Assumes voiceNoteTransfer is non-null whenever voiceNoteFileId is not 0; the
                // integer division turns a duration of 4500 into 4.
                val filename = FileStore.fullpath(voiceNoteTransfer!!.filePath)
                duration = TextFormatter.getDuration(filename) / 1000
            }

            // The peer is rewritten with the SMS schema before the active SIM slot is requested
            // for the failure callback.
            val uri = UriUtils.convertToUriWithSchema(postCall.peer, URI.Schema.SCHEMA_SMS)
            SimCardUtils.requestActiveSimSlot(PostCallFailedCallback(this, uri, isVoiceNote, postCall, duration))
        }

        UiLog.debug("EnrichedCallManagerImpl", "onPostCallStateChange", "On data state changed id=" + postCall.id + " for peer: " + postCall.peer + ", state: " + postCall.state)

        // Listeners are told after the failure handling has been requested, whether or not the
        // state was failed.
        for (listener in postCallListeners) {
            UiLog.debug("EnrichedCallManagerImpl", "onPostCallStateChange", "send post call state changed: $listener")
            listener.onTransferCompleted(postCall, voiceNoteTransfer)
        }
    }

    /**
     * True when the stored entry carries a file transfer with a non-zero id, or its composer is
     * important, has a non-empty subject or has a valid location; for example an unimportant
     * composer with an empty subject, no location and no transfer gives false.
     */
    override fun hasEnrichedCallData(uri: URI?): Boolean {
        val data: CallComposerData? = if (uri == null || callDataByUri.isEmpty()) null else callDataByUri[uri]
        if (data == null || data.composer == null) {
            return false
        }

        val transferInfo: com.dortatra.wcl.FileTransferInfo? = data.fileTransferInfo
        if ((transferInfo != null) && (transferInfo.id != 0)) {
            return true
        }

        val callComposer = data.composer ?: return false
        val location: GeoURI? = callComposer.location
        // By De Morgan this is isImportant or a non-empty subject or a valid location.
        return !(!callComposer.isImportant() && (TextUtils.isEmpty(callComposer.subject)) && (location == null || !location.isValid))
    }

    /**
     * Returns the stored entry for the peer, or null for a null URI, an empty map or an unknown
     * peer.
     */
    override fun getEnrichedCallData(uri: URI?): CallComposerData? {
        val result: CallComposerData? = if (uri == null || callDataByUri.isEmpty()) null else callDataByUri[uri]
        UiLog.debug("EnrichedCallManagerImpl", "getEnrichedCallData", "uri=$uri; data=$result")
        return result
    }

    /** Enriched calling (call composer) is supported with [uri]: IP calls on and the peer has the capability. */
    fun isSupported(uri: URI?): Boolean {
        // Enriched calling is refused outright when the URI is null or calling is disabled, before
        // any capability lookup.
        if (uri == null || !ServiceFeatures.isCallEnabled()) {
            return false
        }
        val caps = CapabilitiesManager.getInstance().getCapabilities(uri)
        return caps != null && caps.hasCapability(ActionType.ENRICHED_CALL)
    }

    /** The enriched call session (call composer data) with [uri], or null without one. */
    fun getSession(uri: URI?): CallComposerData? = getEnrichedCallData(uri)

    /** Same as [getSession] (CallNotification). */
    fun findSession(uri: URI?): CallComposerData? = getEnrichedCallData(uri)

    /**
     * Drops the composer data kept for [uri] (a call start to that peer was cancelled), so a later
     * call to the same peer does not show stale content.
     */
    fun removeEnrichedCallData(uri: URI) {
        val removed = callDataByUri.remove(uri)
        UiLog.debug("EnrichedCallManagerImpl", "removeEnrichedCallData", "uri=$uri; data=$removed")
    }

    /**
     * Attaches an incoming file to the first stored composer whose pre-call file id matches the
     * transfer id, then stops; an entry with a null composer compares null to the id and is
     * skipped.
     */
    private fun onIncomingFileTransferStateChanged(fileTransferInfo: com.dortatra.wcl.FileTransferInfo) {
        for (uri in callDataByUri.keys) {
            val data = callDataByUri[uri] ?: continue
            if (data.composer?.preCallFileId == fileTransferInfo.id) {
                UiLog.info("EnrichedCallManagerImpl", "handleIncomingFileTransferStateChanged", "update call composer ft info")
                data.setFileTransferInfo(fileTransferInfo)
                return
            }
        }
    }

    /**
     * Incoming transfers update stored composer data, outgoing ones drive the composer upload
     * flow.
     */
    override fun onFileTransferStateChanged(fileTransferInfo: com.dortatra.wcl.FileTransferInfo) {
        UiLog.debug("EnrichedCallManagerImpl", "onFileTransferStateChanged", DebugStrings.fileTransferInfoToString(fileTransferInfo))
        if (fileTransferInfo.isIncoming) {
            onIncomingFileTransferStateChanged(fileTransferInfo)
        } else {
            onOutgoingFileTransferStateChanged(fileTransferInfo)
        }
    }

    /**
     * Keeps the id for cancelUploadPhoto and subscribes to its state on a background task rather
     * than in this callback.
     */
    override fun onUploadFileCreated(i: Int) {
        UiLog.debug("EnrichedCallManagerImpl", "onUploadFileCreated", "on call composer file created, id: $i")
        uploadFileId = i
        SettingAction.submitTask(WmcTask.TaskBuilder("EnrichedCallManagerImpl" + ".onUploadFileCreated").setRunnable(SubscribeTask(this, i)))
    }

    /**
     * Every state change seen after the library is initialized submits the chat-bot load task
     * again.
     */
    override fun onStateChanged(controlState: ControlManagerImpl.ControlState) {
        UiLog.debug("EnrichedCallManagerImpl", "onStateChanged", "State=$controlState")
        if (!(ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized()) {
            return
        }
        SettingAction.submitTask(WmcTask.TaskBuilder("EnrichedCallManagerImpl" + ".onStateChanged").setDuplicatedPolicy(1).setRunnable(LoadChatbotsTask(this)))
    }

    override fun cancelUploadPhoto() {
        if (uploadFileId == -1) {
            UiLog.error("EnrichedCallManagerImpl", "cancelUploadPhoto", "Error canceling file upload")
            return
        }
        UiLog.debug("EnrichedCallManagerImpl", "cancelUploadPhoto", "File upload id: $uploadFileId")
        // The transfer is terminated before the tracked id and last outgoing transfer info are
        // cleared.
        COMLibApp.comLibInstance().apis().genericFileTransfer().terminate(uploadFileId)
        fileAction = null
        uploadFileId = -1
    }

    override fun sendTextWithReason(uri: URI?, message: CharSequence) {
        // Passes null as the first argument and the message converted to a String.
        FeatureCheck.getEnrichedCallingApi().sendTextReason(null, uri, message.toString())
    }

    override fun sendVoiceNote(uri: URI?, filePath: String?) {
        // A null or empty path is rejected before any upload is created.
        if (TextUtils.isEmpty(filePath)) {
            UiLog.error("EnrichedCallManagerImpl", "sendVoiceNote", "error uploading invalid file")
            return
        }

        val fileStorePath = FileStorePath(filePath, FileStorePath.View.ORIGINAL)
        UiLog.debug("EnrichedCallManagerImpl", "sendVoiceNote", "Upload voice file.")
        // A new callback per voice note keeps its URI and path for that upload only, apart from
        // this manager's own upload callback.
        COMLibApp.comLibInstance().apis().genericFileTransfer().uploadFile(SendVoiceNoteUploadCallback(uri, filePath), uri, fileStorePath, null, null)
    }

    /**
     * Records the latest outgoing transfer, then asks the library to send the composer file once
     * it is sending or transferred, or reports failure for failed, expired or cancelled states.
     */
    private fun onOutgoingFileTransferStateChanged(fileTransferInfo: com.dortatra.wcl.FileTransferInfo) {
        UiLog.debug("EnrichedCallManagerImpl", "handleOutgoingFileTransferStateChanged", DebugStrings.fileTransferInfoToString(fileTransferInfo))
        fileAction = fileTransferInfo

        when (fileTransferInfo.state) {
            // Either state sends the file by the transfer's peer and id, then reports the upload
            // as started.
            FileTransferInfo.State.FT_STATE_TRANSFERRED, FileTransferInfo.State.FT_STATE_SENDING -> {
                UiLog.debug("EnrichedCallManagerImpl", "handleOutgoingFileTransferStateChanged", "start send file...")
                COMLibApp.comLibInstance().apis().enrichedCalling().sendCallComposerFile(fileTransferInfo.peer, fileTransferInfo.id)

                val callback = callComposerUploadCallback
                if (callback != null) {
                    callback.onUploadStarted(fileTransferInfo)
                } else {
                    UiLog.warn("EnrichedCallManagerImpl", "handleOutgoingFileTransferStateChanged", "null call composer upload action callback")
                }
            }
            // All four end states are reported the same way through onUploadFailed.
            FileTransferInfo.State.FT_STATE_FAILED, FileTransferInfo.State.FT_STATE_EXPIRED, FileTransferInfo.State.FT_STATE_CANCELLED_LOCALLY, FileTransferInfo.State.FT_STATE_CANCELLED_REMOTELY -> {
                val callback = callComposerUploadCallback
                if (callback != null) {
                    callback.onUploadFailed(fileTransferInfo)
                } else {
                    UiLog.warn("EnrichedCallManagerImpl", "handleOutgoingFileTransferStateChanged", "null call composer upload action callback")
                }
            }
            else -> {}
        }
    }

    /** Incoming call composers and their state changes go to [listener] until it is removed. */
    fun addCallComposerListener(listener: FileTransferCallback) {
        callComposerListeners.addIfAbsent(listener)
    }

    fun removeCallComposerListener(listener: FileTransferCallback) {
        callComposerListeners.remove(listener)
    }

    /** Post-call notes (started, completed) go to [listener] until it is removed. */
    fun addPostCallListener(listener: PostCallTransferListener) {
        postCallListeners.addIfAbsent(listener)
    }

    fun removePostCallListener(listener: PostCallTransferListener) {
        postCallListeners.remove(listener)
    }

    /**
     * Chains the voice note steps: upload created, state subscription on a task, then
     * SendVoiceNoteTask once the file is sending or transferred.
     */
    private inner class SendVoiceNoteUploadCallback(private val uri: URI?, private val filePath: String?) : GenericFileTransferAPI.UploadFileCallback {
        override fun onUploadFileCreated(fileTransferId: Int) {
            SettingAction.submitTask(WmcTask.TaskBuilder("EnrichedCallManagerImpl" + ".sendVoiceNote.2").setRunnable(SubscribeFileStateRunnable(fileTransferId)))
        }

        private inner class SubscribeFileStateRunnable(private val fileTransferId: Int) : Runnable {
            override fun run() {
                COMLibApp.comLibInstance().apis().genericFileTransfer().subscribeStateChangedEventById(VoiceNoteStateCallback(), fileTransferId)
            }

            private inner class VoiceNoteStateCallback : GenericFileTransferAPI.StateChangedCallback {
                override fun onFileTransferStateChanged(fileTransferInfo: com.dortatra.wcl.FileTransferInfo?) {
                    if (fileTransferInfo == null) {
                        return
                    }
                    // Other states are ignored, so a failed voice note upload never submits a send
                    // task.
                    if (fileTransferInfo.state == FileTransferInfo.State.FT_STATE_TRANSFERRED || fileTransferInfo.state == FileTransferInfo.State.FT_STATE_SENDING) {
                        UiLog.debug("EnrichedCallManagerImpl", "sendVoiceNote.onUploadFileCreated.run.onFileTransferStateChanged", "sendVoiceNote. onFileTransferStateChanged. " + "File" + " " + "ready to be sent.")
                        SettingAction.submitTask(WmcTask.TaskBuilder("EnrichedCallManagerImpl" + ".sendVoiceNote.1").setPriority(6).setRunnable(SendVoiceNoteTask(filePath, uri, fileTransferId)))
                    }
                }
            }
        }
    }
}
