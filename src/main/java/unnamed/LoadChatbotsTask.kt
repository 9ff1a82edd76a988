package unnamed

import com.dortatra.wcl.COMLibApp
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs once COMLib is initialized: subscribes the enriched call manager to the call composer,
 * post call and generic file transfer events it handles. Later ready notifications subscribe
 * nothing more.
 */
class LoadChatbotsTask(private val manager: EnrichedCallManagerImpl) : Runnable {

    override fun run() {
        if (!subscribed.compareAndSet(false, true)) {
            return
        }
        UiLog.debug("EnrichedCallManagerImpl", "onStateChanged.runnable", "Subscribing to enriched calling events")
        val apis = COMLibApp.comLibInstance().apis()
        val enrichedCalling = apis.enrichedCalling()
        enrichedCalling.subscribeIncomingCallComposerEvent(manager)
        enrichedCalling.subscribeCallComposerStateChangedEvent(manager)
        enrichedCalling.subscribeIncomingPostCallEvent(manager)
        enrichedCalling.subscribePostCallStateChangedEvent(manager)
        apis.genericFileTransfer().subscribeStateChangedEvent(manager)
    }

    companion object {
        private val subscribed = AtomicBoolean(false)
    }
}
