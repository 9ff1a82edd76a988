/*
 * Serves as one callback object for several interfaces, with each handler casting obj to the type
 * it needs. An instance therefore only works for the callbacks that match what obj is.
 */
package unnamed

import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.Location
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.BroadcastAPI
import com.dortatra.wcl.api.HistoryAPI
import com.dortatra.wcl.api.PeerAPI

class PeerCallbackAdapter(@JvmField val obj: Any) : PeerAPI.PeerListOperationCallback, CallAdapter.Callback, BroadcastAPI.LocationCallback, HistoryAPI.ChatLoadedCallback {
    override fun onChatLoaded(messages: List<HistoryEntry>?) {
        val fragment = obj as MediaExchangePreviewFragment

        // The loaded messages are handed to a submitted task rather than processed here.
        WmcTask.TaskBuilder("${fragment.logTag}.loadChat.onChatLoaded")
            .setRunnable(CallbackRunnable2(5, fragment, messages))
            .submit()
    }

    override fun onOperationFinished(toRevoke: List<URI?>, acceptedOrRejected: Boolean) {
        val fragment = obj as BaseChatListFragment
        // Nothing happens unless acceptedOrRejected is true. In that case the fragment action runs
        // on its UI thread and each URI is unpinned.
        if (acceptedOrRejected) {
            fragment.runOnUiThread(ActionRunnable(fragment, 2))
            for (uri in toRevoke) {
                COMLibApp.comLibCoreInstance().apis().peer().historySetPinned(null, uri, false)
            }
        }
    }

    override fun onLocation(loc: Location) {
        val controller = obj as LocationController
        // Skipped when the activity is gone. Otherwise it opens the broadcast screen for the
        // location's peer and finishes the current activity.
        if (FragmentUtils.isActivityAlive(controller.host.activity)) {
            controller.host.activity!!.startActivity(
                TypingNotificationHelper.getSharedInstance().createBroadcastIntent(
                    controller.host.activity,
                    loc.getPeer()
                )
            )
            controller.host.activity!!.finish()
        }
    }
}
