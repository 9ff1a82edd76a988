/*
 * Hands the same URI list and hard-update flag to every listener in HiddenConversationsManager
 * when run.
 */
package unnamed

import com.dortatra.wcl.URI

class UriBroadcastTask(val mUris: List<URI>, val mHardUpdate: Boolean) : Runnable {
    override fun run() {
        for (listener in HiddenConversationsManager.listeners) {
            listener.onUrisUpdated(mUris, mHardUpdate)
        }
    }

}
