/*
 * Tracks the image and video shares that the communication library reports, and uses them to drive
 * call notifications, the calls screen and share termination. At construction the controller
 * registers with ControlManagerImpl, and once the library is initialized setupController
 * subscribes it, a single time, to video share state, image share state and image share progress
 * events. Each state event updates contentShares and imageShareProgress and posts or dismisses a
 * call notification. It then fans the share out to the ShareResultListener lists in
 * stateSubscribers, keyed by peer URI. Callers accept, reject, start or terminate shares through
 * the library APIs. terminateContentShares groups several terminations under shared
 * ShareTerminationCallback tags, so the caller's callback fires once, after all of them finish.
 */
package com.lanretix.android.cmail.contentshare

import android.content.Intent
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.calls.CallsManager
import com.lanretix.android.cmail.calls.ui.CallsActivity
import com.lanretix.android.cmail.contentshare.ContentShareManager.ShareCallback
import com.lanretix.android.cmail.contentshare.ContentShareManager.ShareHandler
import com.lanretix.android.cmail.contentshare.ContentShareManager.ShareRange
import com.lanretix.android.cmail.contentshare.ContentShareManager.ShareResultListener
import com.lanretix.android.cmail.contentshare.ContentShareManager.ShareTag
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.notifications.AppNotificationManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.Call
import com.dortatra.wcl.EventSubscription
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.URI
import com.dortatra.wcl.URIUtils
import com.dortatra.wcl.VideoShare
import com.dortatra.wcl.api.ImageShareAPI
import com.dortatra.wcl.api.VideoShareAPI
import com.dortatra.wcl.jni.LocalStringRef
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.ActivityHooks
import unnamed.AppUtils
import unnamed.AttributeManager
import unnamed.BaseNotification
import unnamed.CallActionHelper
import unnamed.CallNotificationHelper
import unnamed.ChatbotFeatureController
import unnamed.ChatbotsLoadListener
import unnamed.ContentShare
import unnamed.ContentShare.ContentShareType
import unnamed.ControlManagerImpl
import unnamed.DebugStrings
import unnamed.FileTransferContentShare
import unnamed.IntentCreator
import unnamed.NotificationUtils
import unnamed.PeerUtils
import unnamed.ShareTerminationRunnable
import unnamed.SinglePeerChatbotNotification
import unnamed.SettingAction
import unnamed.TaskRunnable22
import unnamed.TypingNotificationHelper
import unnamed.ActionRouter
import unnamed.UiLog
import unnamed.UriUtils
import unnamed.VideoShareCallback
import unnamed.VideoShareItem
import unnamed.VideoShareStateListener
import unnamed.WmcTask

/**
 * Receives the library callbacks directly, and is also a ShareResultListener itself: its onResult
 * reacts to a share only by opening the calls screen.
 */
class ContentShareController : ShareSink,
    ImageShareAPI.EventImageShareStateChangedCallback,
    ImageShareAPI.EventImageShareProgressCallback,
    VideoShareAPI.EventVideoShareStateChangedCallback,
    ActivityHooks, ContentShareManager.ShareResultListener, ChatbotsLoadListener {

    /**
     * Holds one wrapper per share. An arriving wrapper equal to a stored one replaces it at the
     * same index, a new one is inserted at index 0, and wrappers are removed when their share
     * reaches a terminal state.
     */
    val contentShares: ContentShareList = ContentShareList()
    /**
     * Keyed by the share object, so lookups with a freshly built wrapper depend on ContentShare
     * equality and hashing. Entries are dropped when the share ends or is terminated.
     */
    val imageShareProgress: ConcurrentMap<ContentShare<*>, ShareRange> = ConcurrentHashMap()
    /**
     * One listener list per peer URI. CopyOnWriteArrayList lets onResult loops iterate a snapshot
     * while subscribe or unsubscribe runs.
     */
    val stateSubscribers: ConcurrentMap<URI, CopyOnWriteArrayList<ShareResultListener>> = ConcurrentHashMap()
    /**
     * Handlers are keyed by the file transfer's peer, and each receives every progress update for
     * that peer in onEventImageShareProgress.
     */
    val progressSubscribers: ConcurrentMap<URI, CopyOnWriteArrayList<ShareHandler>> = ConcurrentHashMap()
    val peerShares = HashMap<Any, Any>()

    /**
     * Guard that lets setupController subscribe to library events only once.
     */
    var subscribed = false
    @JvmField
    var videoShareSubscription: EventSubscription? = null

    /**
     * The listener is added before checking initialization, so a state change that arrives after
     * the check still reaches onStateChanged. If the library is already up, the listener is
     * removed and setup runs at once.
     */
    init {
        (ControlManager.getInstance() as ControlManagerImpl).addStateListener(this)
        if ((ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized) {
            (ControlManager.getInstance() as ControlManagerImpl).removeStateListener(this)
            setupController()
        }
    }

    /**
     * Acts only when an active call exists for the peer's account and the ActionRouter handler
     * accepts it. It then opens CallsActivity for the peer for a pending-accept image share or a
     * ringing video share; every other state is ignored.
     */
    override fun onResult(contentShare: ContentShare<*>) {
        val otherPeer = contentShare.peer
        val call = CallActionHelper.findCallByAccount(PeerUtils.fromUri(otherPeer))
        if (!CallActionHelper.isActive(call)) {
            return
        }

        val handler = ActionRouter.findHandler(call)
        if (!handler.canHandle(call)) {
            return
        }

        val type = contentShare.type
        when (type) {
            ContentShareType.IMAGE_SHARE -> {
                val imageShare = contentShare as FileTransferContentShare
                when (imageShare.fileTransferInfo.state) {
                    FileTransferInfo.State.FT_STATE_PENDING_ACCEPT -> {
                        TypingNotificationHelper.getSharedInstance()
                        val intent = Intent(COMLibApp.getContext(), CallsActivity::class.java)
                        intent.flags = 805339140
                        intent.putExtra(
                            "com.lanretix.android.cmail.intent.extra.EXTRA_CALL_URI",
                            otherPeer
                        )
                        COMLibApp.getContext().startActivity(intent)
                    }
                    else -> {}
                }
            }

            ContentShareType.VIDEO_SHARE -> {
                val videoShare = contentShare as VideoShareItem

                when (videoShare.videoShare.state) {
                    Call.State.STATE_RINGING -> {
                        TypingNotificationHelper.getSharedInstance()
                        val intent = Intent(COMLibApp.getContext(), CallsActivity::class.java)
                        intent.flags = 805339140
                        intent.putExtra(
                            "com.lanretix.android.cmail.intent.extra.EXTRA_CALL_URI",
                            otherPeer
                        )
                        COMLibApp.getContext().startActivity(intent)
                    }
                    else -> {}
                }
            }

            else -> UiLog.warn("ContentShareManager", "onContentShareStateChanged", "Unexpected type: $type")
        }
    }

    override fun onCancel() {
    }

    /**
     * Dispatches by share type to the image or video API using the share id; any other type is
     * only logged.
     */
    fun acceptContentShare(contentShare: ContentShare<*>) {
        UiLog.debug("ContentShareManager", "acceptContentShare", "contentShare=$contentShare")

        when (contentShare.type) {
            ContentShareType.IMAGE_SHARE -> {
                COMLibApp.comLibInstance().apis().imageShare()
                    .acceptImageShare(contentShare.getId())
            }
            ContentShareType.VIDEO_SHARE -> {
                COMLibApp.comLibInstance().apis().videoShare()
                    .acceptVideoShare(contentShare.getId())
            }
            else -> UiLog.warn(
                "ContentShareManager",
                "acceptContentShare",
                "Unexpected type: " + contentShare.type
            )
        }
    }

    /**
     * Returns a new list, so callers may change it freely. The filter must be non-null whenever at
     * least one share is stored, because the !! throws otherwise. All criteria must hold: for
     * example, type IMAGE_SHARE with ids {4} keeps only the image share with id 4.
     */
    fun getContentShares(filter: ContentShareFilter?): ArrayList<ContentShare<*>> {
        UiLog.debug("ContentShareManager", "getContentShares", "filter=$filter")
        val ret = ArrayList<ContentShare<*>>()
        for (contentShare in contentShares) {
            val incoming = filter!!.incoming
            // Direction filter: -1 matches both directions, 0 keeps incoming shares only, and any
            // other value keeps outgoing shares only.
            if (incoming != -1 && (incoming == 0) != contentShare.isIncoming) {
                continue
            }

            // A null type or peer, or an empty ids set, means no restriction on that property.
            val type = filter.type
            if (type != null && type != contentShare.type
                || filter.peer != null && !URIUtils.compare(contentShare.peer, filter.peer)
                || filter.ids.isNotEmpty() && !filter.ids.contains(contentShare.getId())
            ) {
                continue
            }

            // Exclusion runs after inclusion, so an id listed in both ids and idsToExclude is
            // dropped.
            val idsToExclude = filter.idsToExclude
            if (idsToExclude.isNotEmpty() && idsToExclude.contains(contentShare.getId())) {
                continue
            }

            ret.add(contentShare)
        }
        return ret
    }

    /**
     * Returns null both when no image share has this id and when the share exists but no progress
     * event has arrived yet. When several shares match, the first one is used.
     */
    fun getImageShareProgress(id: Int): ShareRange? {
        UiLog.debug("ContentShareManager", "getImageShareProgress", "id=$id")
        val filter = ContentShareFilter()
        filter.ids.add(id)
        filter.type = ContentShareType.IMAGE_SHARE
        val imageShares = getContentShares(filter)
        if (imageShares.isEmpty()) {
            UiLog.warn("ContentShareManager", "getImageShareProgress", "Invalid image share ID")
            return null
        } else {
            return imageShareProgress[imageShares[0]]
        }
    }

    /**
     * Mirrors acceptContentShare: dispatches by type to the image or video reject call; other
     * types are only logged.
     */
    fun rejectContentShare(contentShare: ContentShare<*>) {
        UiLog.debug(
            "ContentShareManager",
            "rejectContentShare",
            "rejectImageShare. contentShare=$contentShare"
        )
        when (contentShare.type) {
            ContentShareType.IMAGE_SHARE -> {
                COMLibApp.comLibInstance().apis().imageShare()
                    .rejectImageShare(contentShare.getId())
            }
            ContentShareType.VIDEO_SHARE -> {
                COMLibApp.comLibInstance().apis().videoShare()
                    .rejectVideoShare(contentShare.getId())
            }
            else -> UiLog.warn(
                "ContentShareManager",
                "rejectContentShare",
                "Unexpected type: " + contentShare.type
            )
        }
    }

    /**
     * The peer is converted to SCHEMA_OTHER before the request is made, and each start gets its
     * own new VideoShareCallback.
     */
    fun startVideoShare(peer: URI) {
        val uri = UriUtils.convertToUriWithSchema(peer, URI.Schema.SCHEMA_OTHER)
        UiLog.debug("ContentShareManager", "startVideoShare", "peer=$uri")
        COMLibApp.comLibInstance().apis().videoShare().startVideoShare(
            VideoShareCallback(),
            uri
        )
    }

    /**
     * Idempotent: the flag is set before subscribing, so a second call returns at once and the
     * three subscriptions are never duplicated.
     */
    fun setupController() {
        if (subscribed)
            return

        subscribed = true
        COMLibApp.comLibInstance().apis().videoShare()
            .subscribeEventVideoShareStateChanged(this as VideoShareAPI.EventVideoShareStateChangedCallback?)
        COMLibApp.comLibInstance().apis().imageShare()
            .subscribeImageShareStateChangedEvent(this as ImageShareAPI.EventImageShareStateChangedCallback?)
        COMLibApp.comLibInstance().apis().imageShare()
            .subscribeImageShareProgressEvent(this as ImageShareAPI.EventImageShareProgressCallback?)
        CallsManager.getInstance()
    }

    /**
     * Creates the URI's list on its first subscriber. One subscriber may register under several
     * URIs but only once per URI; a repeat is logged and ignored.
     */
    fun subscribeContentShareStateChangedEvents(uri: URI, subscriber: ShareResultListener) {

        if (!stateSubscribers.containsKey(uri)) {
            stateSubscribers[uri] = CopyOnWriteArrayList()
        } else if (stateSubscribers[uri]!!.contains(subscriber)) {
            UiLog.warn(
                "ContentShareManager",
                "subscribeContentShareStateChangedEvents",
                "Discarded a duplicate subscriber"
            )
            return
        }

        stateSubscribers[uri]!!.add(subscriber)
    }

    /**
     * A null callback means the caller is not told when termination completes; the share is still
     * terminated.
     */
    fun terminateContentShare(
        contentShare: ContentShare<*>,
        callback: ShareTerminationCallback?
    ) {
        UiLog.debug("ContentShareManager", "terminateContentShare", "contentShare=$contentShare")
        when (contentShare.type) {
            ContentShareType.IMAGE_SHARE -> {
                val imageShare = contentShare as FileTransferContentShare
                when (imageShare.fileTransferInfo.state) {
                    // In these states the library terminate call is not made. The share is removed
                    // from the list and the progress map, and a ShareTerminationRunnable carrying
                    // this controller, the callback and the share is queued as a task.
                    FileTransferInfo.State.FT_STATE_TRANSFERRED, FileTransferInfo.State.FT_STATE_SENDING, FileTransferInfo.State.FT_STATE_POST_PROCESSING -> {
                        contentShares.remove(imageShare)
                        imageShareProgress.remove(imageShare)
                        val builder = WmcTask.TaskBuilder("ContentShareManager" + ".terminateContentShare.1")
                        builder.priority = 6
                        builder.runnable = ShareTerminationRunnable(
                            this,
                            callback,
                            2,
                            imageShare
                        )
                        SettingAction.submitTask(builder)
                    }
                    else -> {
                        // The ContentShareCancelListener is subscribed before terminateImageShare
                        // runs, so it is already registered for the state event the termination
                        // produces.
                        if (callback != null) {
                            COMLibApp.comLibInstance().apis()
                                .imageShare().subscribeImageShareStateChangedEvent(
                                    ContentShareCancelListener(
                                        contentShare,
                                        callback,
                                        imageShare
                                    )
                                )
                        }

                        COMLibApp.comLibInstance().apis().imageShare()
                            .terminateImageShare(contentShare.getId())
                    }
                }
            }
            ContentShareType.VIDEO_SHARE -> {
                if (callback != null) {
                    // The same subscribe-then-terminate order is used here, with the subscription
                    // kept in videoShareSubscription.
                    videoShareSubscription = COMLibApp.comLibInstance().apis().videoShare()
                        .subscribeEventVideoShareStateChanged(
                            VideoShareStateListener(
                                this,
                                contentShare,
                                callback
                            )
                        )
                }

                COMLibApp.comLibInstance().apis().videoShare()
                    .terminateVideoShare(contentShare.getId())
            }
            else -> UiLog.warn(
                "ContentShareManager",
                "terminateContentShare",
                "Unexpected type: " + contentShare.type
            )
        }
    }

    /**
     * Returns false without calling the callback when nothing matches, and true once a terminate
     * has been issued for each match.
     */
    fun terminateContentShares(
        filter: ContentShareFilter?,
        callback: ShareCallback?
    ): Boolean {
        UiLog.debug(
            "ContentShareManager",
            "terminateContentShares",
            "filter=$filter; callback=$callback"
        )
        val found = getContentShares(filter)
        UiLog.debug(
            "ContentShareManager",
            "terminateContentShares",
            "Number of content shares found: " + found.size
        )
        if (found.isEmpty()) {
            return false
        } else {
            // All tags share this list. Every tag is added before any terminate call runs, so the
            // list empties and the callback fires only after the last share completes.
            val tags = CopyOnWriteArrayList<ShareTerminationCallback>()
            // pendingTags keeps nulls, so its indices line up with found. With three matches and a
            // callback, tags holds three entries before the first terminate. Each completion
            // removes one, and the third removal empties the list and fires the callback exactly
            // once.
            val pendingTags = ArrayList<ShareTerminationCallback?>()

            for (contentShare in found) {
                val tag: ShareTerminationCallback?

                if (callback == null) {
                    tag = null
                } else {
                    tag = ShareTerminationCallback(tags, callback)
                    tags.add(tag)
                }

                pendingTags.add(tag)
            }

            for (i in found.indices) {
                terminateContentShare(found[i], pendingTags[i])
            }

            return true
        }
    }

    /**
     * Removes the subscriber from every URI list, then prunes URIs whose lists became empty, so a
     * later subscribe starts a fresh list for that URI.
     */
    fun unsubscribeContentShareStateChangedEvents(subscriber: ShareResultListener) {
        for (subscribers in stateSubscribers.values) {
            if (subscribers.contains(subscriber)) {
                subscribers.remove(subscriber)
            }
        }

        // ConcurrentHashMap key-set iterators support remove, so pruning while iterating does not
        // throw.
        val iterator = stateSubscribers.keys.iterator()

        while (iterator.hasNext()) {
            val subscribers = stateSubscribers[iterator.next()]
            if (subscribers != null && subscribers.isEmpty()) {
                iterator.remove()
            }
        }
    }

    /**
     * Stores the latest progress as a range: with id 5, transferred 512 and total 2048, the share
     * maps to start 512 and end 2048, replacing any earlier range.
     */
    override fun onEventImageShareProgress(id: Int, total: Long, transferred: Long) {
        UiLog.debug(
            "ContentShareManager",
            "onEventImageShareProgress",
            "id=$id; transferred=$transferred; total=$total"
        )

        val filter = ContentShareFilter()
        filter.ids.add(id)
        filter.type = ContentShareType.IMAGE_SHARE

        val imageShares = getContentShares(filter)
        if (imageShares.isEmpty()) {
            // An unknown id is reported as an error, and no range is stored or dispatched.
            ChatbotFeatureController.reportError("getImageShareProgress. Invalid image share ID")
            return
        }

        val imageShare = imageShares[0] as FileTransferContentShare
        val progress = ShareRange()
        progress.start = transferred
        progress.end = total
        imageShareProgress[imageShare] = progress

        val handlers = progressSubscribers[imageShare.fileTransferInfo.peer]
        if (handlers != null) {
            for (handler: ShareHandler in handlers) {
                handler.onShare(imageShare, progress)
            }
        }
    }

    /**
     * Wraps the event in a new FileTransferContentShare and processes it unless it repeats the
     * stored state. Processing updates the list, progress and notifications, then notifies the
     * peer's state subscribers.
     */
    override fun onEventImageShareStateChanged(fileTransferInfo: FileTransferInfo) {
        UiLog.debug(
            "ContentShareManager",
            "onEventImageShareStateChanged",
            DebugStrings.fileTransferInfoToString(fileTransferInfo)
        )

        val imageShare = FileTransferContentShare(fileTransferInfo)
        val info = imageShare.fileTransferInfo

        val localContentShares = contentShares
        // If an equal share is already stored with the same state, the event is only logged, and
        // subscribers are not notified again.
        if (localContentShares.contains(imageShare) && (localContentShares[localContentShares.indexOf(imageShare)] as FileTransferContentShare).fileTransferInfo.state == info.state) {
            UiLog.warn(
                "ContentShareManager",
                "onEventImageShareStateChanged",
                "Dropping duplicate image share state: " + info.state
            )
        } else {
            val localProgress = imageShareProgress
            // Branches are keyed by the FileTransferInfo.State ordinal
            when (info.state.ordinal) {
                // Same as the next group, but this branch also discards the stored progress range.
                8 -> {
                    localContentShares.moveToFront(imageShare)
                    localProgress.remove(imageShare)
                    CallNotificationHelper.dismissCallNotification(info.peer)
                }

                7, 9, 5, 4, 6 -> {
                    localContentShares.moveToFront(imageShare)
                    CallNotificationHelper.dismissCallNotification(info.peer)
                }

                0, 1 -> {
                    localContentShares.moveToFront(imageShare)
                    CallNotificationHelper.dismissCallNotification(info.peer)
                }

                2 -> {
                    localContentShares.moveToFront(imageShare)
                    UiLog.debug(
                        "ContentShareNotificationsProvider",
                        "createImageShareNotification",
                        "imageShare=$imageShare"
                    )
                    // A notification is posted only when CallNotificationHelper allows it for this
                    // peer. Its id comes from the peer's URI hash, so repeated events for the same
                    // peer target the same notification.
                    if (CallNotificationHelper.shouldNotifyCall(info.peer)) {
                        val str: String = COMLibApp.getContext()
                            .getString(R.string.content_share_incoming_image_share)

                        TypingNotificationHelper.getSharedInstance()
                        val intent: Intent = IntentCreator.createCallsIntent()

                        val notification = SinglePeerChatbotNotification(
                            9,
                            NotificationUtils.getUriHash(info.peer), info.peer
                        )

                        notification.setSmallIconID(AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationCallIcon))
                        notification.setTicker(str)
                        notification.setText(str)
                        notification.contentIntent = intent
                        notification.setOngoing(true)
                        notification.setAlertOnUpdates(true)
                        notification.sound = BaseNotification.NotificationSound.VIBRATE

                        AppNotificationManager.getController().createNotification(notification)
                    }
                }

                // These states end tracking: the share leaves both the list and the progress map.
                3, 13, 11, 12, 10 -> {
                    localContentShares.remove(imageShare)
                    localProgress.remove(imageShare)
                    CallNotificationHelper.dismissCallNotification(info.peer)
                }

                else -> {
                    // Unlisted states dismiss the notification and return early, so subscribers
                    // never see them.
                    UiLog.warn(
                        "ContentShareManager",
                        "onEventImageShareStateChanged",
                        "Unexpected state: " + info.state
                    )
                    CallNotificationHelper.dismissCallNotification(info.peer)
                    return
                }
            }

            // Subscribers are looked up by the transfer's peer and receive the freshly built
            // wrapper, which is also the one now stored in the list.
            val subscribers = stateSubscribers[info.peer]
            if (subscribers != null && !subscribers.isEmpty()) {
                for (subscriber in subscribers) {
                    subscriber.onResult(imageShare)
                }
            }
        }
    }

    /**
     * Handles video share events the same way as image shares: duplicate states are dropped, then
     * the state drives the list, notifications and call handling, and finally the subscribers.
     */
    override fun onVideoShareStateChanged(videoShare: VideoShare, localStringReference: LocalStringRef) {
        UiLog.debug(
            "ContentShareManager",
            "onVideoShareStateChanged",
            DebugStrings.videoShareToString(videoShare)
        )

        val vs = VideoShareItem(videoShare)
        val call = vs.videoShare
        val localContentShares = contentShares
        if (localContentShares.contains(vs) && (localContentShares[localContentShares.indexOf(vs)] as VideoShareItem).videoShare.state == call.state) {
            UiLog.warn(
                "ContentShareManager",
                "onVideoShareStateChanged",
                "Dropping duplicate video share state: " + call.state
            )
        } else {
            when (call.state) {
                Call.State.STATE_CALLING -> localContentShares.moveToFront(vs)
                // Only incoming ringing shares raise a notification. It vibrates through AppUtils
                // before being posted, in addition to the VIBRATE sound setting.
                Call.State.STATE_RINGING -> {
                    localContentShares.moveToFront(vs)
                    if (call.incoming) {
                        UiLog.debug(
                            "ContentShareNotificationsProvider",
                            "createVideoShareNotification",
                            "videoShare=$vs"
                        )
                        if (CallNotificationHelper.shouldNotifyCall(call.peer)) {
                            val str = COMLibApp.getContext().getString(R.string.new_video_request_title)

                            TypingNotificationHelper.getSharedInstance()
                            val intent = IntentCreator.createCallsIntent()

                            val notification = SinglePeerChatbotNotification(
                                9,
                                NotificationUtils.getUriHash(call.peer), call.peer
                            )

                            notification.setSmallIconID(AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationCallIcon))
                            notification.setTicker(str)
                            notification.setText(str)
                            notification.contentIntent = intent
                            notification.setOngoing(true)
                            notification.setAlertOnUpdates(true)
                            notification.sound = BaseNotification.NotificationSound.VIBRATE

                            AppUtils.vibrateNotification()
                            AppNotificationManager.getController().createNotification(notification)
                        }
                    }
                }

                Call.State.STATE_CONNECTING -> localContentShares.moveToFront(vs)
                // An incoming share clears its notification. An outgoing one hangs up any call
                // found for the peer's account once the video share connects.
                Call.State.STATE_CONNECTED -> {
                    localContentShares.moveToFront(vs)
                    if (call.incoming)
                        CallNotificationHelper.dismissCallNotification(call.peer)
                    else {
                        val activeCall = CallActionHelper.findCallByAccount(PeerUtils.fromUri(call.peer))

                        if (activeCall != null) {
                            CallsManager.getInstance()
                            CallsManager.getInstance().hangup(activeCall)
                        }
                    }
                }

                // Terminal states remove the share, then apply the same incoming/outgoing handling
                // as the connected case.
                Call.State.STATE_DISCONNECTED, Call.State.STATE_NULL, Call.State.STATE_UNKNOWN -> {
                    localContentShares.remove(vs)
                    if (call.incoming) {
                        CallNotificationHelper.dismissCallNotification(call.peer)
                    } else {
                        val activeCall = CallActionHelper.findCallByAccount(PeerUtils.fromUri(call.peer))

                        if (activeCall != null) {
                            CallsManager.getInstance()
                            CallsManager.getInstance().hangup(activeCall)
                        }
                    }
                }

                else -> {
                    // Unexpected states dismiss the notification and return early, skipping the
                    // subscribers.
                    UiLog.warn(
                        "ContentShareManager",
                        "onVideoShareStateChanged",
                        "Unexpected state: " + call.state
                    )
                    CallNotificationHelper.dismissCallNotification(call.peer)
                    return
                }
            }

            val subscribers = stateSubscribers[call.peer]
            if (subscribers != null && !subscribers.isEmpty()) {
                for (subscriber in subscribers as Iterable<ShareResultListener>) {
                    subscriber.onResult(vs)
                }
            }
        }
    }

    /**
     * Ignores every state until the library is initialized. After that, each change queues a
     * TaskRunnable22 task with duplicatedPolicy 1 rather than working inline.
     */
    override fun onStateChanged(state: ControlManagerImpl.ControlState) {
        UiLog.debug("ContentShareManager", "onStateChanged", "State=$state")
        if (!(ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized)
            return

        val builder = WmcTask.TaskBuilder("ContentShareManager" + ".onStateChanged")
        builder.duplicatedPolicy = 1
        builder.priority = 1
        builder.runnable = TaskRunnable22(this, 3)
        SettingAction.submitTask(builder)
    }

    /**
     * A copy-on-write list whose add goes through moveToFront, so adding an equal share replaces
     * the stored one instead of creating a second entry.
     */
    class ContentShareList : CopyOnWriteArrayList<ContentShare<*>>() {
        companion object {
            private const val serialVersionUID = -7917838845954930231L
        }

        /**
         * Always returns true, even when the element replaced an equal one already present.
         */
        override fun add(element: ContentShare<*>): Boolean {
            moveToFront(element)
            return true
        }

        @Synchronized
        fun moveToFront(contentShare: ContentShare<*>) {
            if (this.contains(contentShare)) {
                val index = this.indexOf(contentShare)
                this.removeAt(index)
                this.add(index, contentShare)
            } else {
                this.add(0, contentShare)
            }
        }
    }

    /**
     * One tag per share being terminated. All tags from one terminateContentShares call share the
     * same list and the same caller callback.
     */
    class ShareTerminationCallback(
        val list: CopyOnWriteArrayList<ShareTerminationCallback>,
        val callback: ShareCallback
    ) : ShareTag {

        /**
         * Each completion removes this tag. Whichever completion empties the list triggers the
         * caller's onComplete.
         */
        override fun onComplete() {
            list.remove(this)
            if (list.isEmpty()) {
                callback.onComplete()
            }
        }
    }
}
