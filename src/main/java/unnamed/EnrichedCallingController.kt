package unnamed

import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.URI
import com.dortatra.wcl.URIUtils
import com.dortatra.wcl.api.enrichedcalling.callcomposer.EnrichedCallingCallComposer
import com.dortatra.wcl.api.enrichedcalling.postcall.EnrichedCallingPostCall
import com.lanretix.android.cmail.calls.sharedsketchandmap.SharedSketchAndMapManager
import com.lanretix.android.cmail.capabilities.CapabilitiesManager

/** The same presenter as the calls actions screen names it. */
typealias SubscriptionPresenter = EnrichedCallingController

/**
 * Follows one peer for a screen while it is shown: the peer's incoming call composers and post-call
 * notes go to the listener, and a listener that is also a [SharedSketchListener] / [MapStateCallback]
 * is registered for the shared sketch / map sessions. [ResumeAction.RESUME_ACTION_DEFAULT] also
 * fetches the peer's capabilities; screens that must not fetch again use
 * [ResumeAction.RESUME_ACTION_SUBSCRIBE_ONLY].
 */
open class EnrichedCallingController(@JvmField var view: EnrichedCallingListener?) : FileTransferCallback, PostCallTransferListener {

    enum class ResumeAction {
        RESUME_ACTION_DEFAULT,
        RESUME_ACTION_SUBSCRIBE_ONLY
    }

    /** The screen told about the events; cleared when its view goes away. */
    var listener: EnrichedCallingListener?
        get() = view
        set(value) {
            view = value
        }

    /** The peer followed since the last [resume], null while paused. */
    @JvmField
    var uri: URI? = null

    /** The screen registered with the shared sketch / map manager by the last [resume]. */
    private var registered: EnrichedCallingListener? = null

    fun resume(uri: URI, action: ResumeAction) {
        pause()
        UiLog.debug("EnrichedCallingController", "resume", "action=$action")
        this.uri = uri
        val manager = ServiceLocator3.getInstance() as EnrichedCallManagerImpl
        manager.addCallComposerListener(this)
        manager.addPostCallListener(this)
        val screen = view
        if (screen != null) {
            val sharedManager = SharedSketchAndMapManager.getInstance() as SharedSketchAndMapManagerImpl
            if (screen is SharedSketchListener) {
                sharedManager.sketchListeners.addIfAbsent(screen)
            }
            if (screen is MapStateCallback) {
                sharedManager.mapListeners.addIfAbsent(screen)
            }
            registered = screen
        }
        if (action == ResumeAction.RESUME_ACTION_DEFAULT) {
            CapabilitiesManager.getInstance().fetchCapabilitiesQuietly(uri)
        }
    }

    fun subscribe(uri: URI, action: ResumeAction) = resume(uri, action)

    /** Stops following the peer; the listener stays set for a later [resume]. */
    fun pause() {
        if (uri == null) {
            return
        }
        uri = null
        val manager = ServiceLocator3.getInstance() as EnrichedCallManagerImpl
        manager.removeCallComposerListener(this)
        manager.removePostCallListener(this)
        val screen = registered ?: return
        val sharedManager = SharedSketchAndMapManager.getInstance() as SharedSketchAndMapManagerImpl
        if (screen is SharedSketchListener) {
            sharedManager.sketchListeners.remove(screen)
        }
        if (screen is MapStateCallback) {
            sharedManager.mapListeners.remove(screen)
        }
        registered = null
    }

    fun stop() = pause()

    fun unsubscribe() = pause()

    fun release() = pause()

    private fun isFollowed(peer: URI?): Boolean {
        val followed = uri ?: return false
        return peer != null && URIUtils.compare(peer, followed)
    }

    /** An incoming call composer of the followed peer (the manager reports arrivals under this name). */
    override fun onFileTransferSent(callComposer: EnrichedCallingCallComposer, info: FileTransferInfo) {
        if (isFollowed(callComposer.peer)) {
            view?.onEnrichedCallingCallAdded(callComposer, info)
        }
    }

    /**
     * A call composer changed state (the manager reports every state change under this name); the
     * screen reloads the composer entry it shows, as for an added one.
     */
    override fun onFileTransferFailed(callComposer: EnrichedCallingCallComposer, fileTransferInfo: FileTransferInfo) {
        if (isFollowed(callComposer.peer)) {
            view?.onEnrichedCallingCallAdded(callComposer, fileTransferInfo)
        }
    }

    override fun onTransferStarted(postCall: EnrichedCallingPostCall, transferInfo: FileTransferInfo) {
        if (isFollowed(postCall.peer)) {
            view?.onPostCallAdded(postCall, transferInfo)
        }
    }

    override fun onTransferCompleted(postCall: EnrichedCallingPostCall, transferInfo: FileTransferInfo) {
        if (isFollowed(postCall.peer)) {
            view?.onPostCallStateChanged(postCall, transferInfo)
        }
    }
}
