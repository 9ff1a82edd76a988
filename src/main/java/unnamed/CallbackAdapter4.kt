/*
 * Routes several unrelated listener interfaces to one owner object and casts that owner to
 * whatever type each callback needs. A finished content share accepts the owner as a ContentShare.
 * Loaded chat entries are merged through a submitted task. A failed places lookup reports an empty
 * list. A history deletion result is either logged or followed by a call-log reload on the UI
 * thread.
 */
package unnamed

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.libraries.places.api.model.Place
import com.lanretix.android.cmail.calls.ui.CallsLogFragment
import com.lanretix.android.cmail.components.bottombar.BottomBarItem
import com.lanretix.android.cmail.contentshare.ContentShareController
import com.lanretix.android.cmail.contentshare.ContentShareManager
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.api.HistoryAPI

class CallbackAdapter4(@JvmField val owner: Any) : BottomBarItem.ItemListener, ContentShareManager.ShareCallback, HistoryAPI.DeleteHistoryCallback,
        OnFailureListener, HistoryAPI.ChatLoadedCallback {
    override fun onComplete() {
        (ContentShareManager.getInstance() as ContentShareController).acceptContentShare(owner as ContentShare<*>)
    }

    override fun onChatLoaded(entries: List<HistoryEntry>) {
        with(owner as MediaExchangeFragment) {
            SettingAction.submitTask(WmcTask.TaskBuilder("$logTag.loadMoreHistory.onChatLoaded").apply {
                setRunnable { removeOldEntriesAndAddNewOnes(entries) }
            })
        }
    }

    /**
     * The failure is logged and then answered with an empty list, so the owner's PlacesCallback is
     * still called when the lookup fails.
     */
    override fun onFailure(result: Exception) {
        UiLog.warn("LocationManager", "fetchCurrentPlaces.addOnFailureListener", result.toString())
        (owner as PlacesCallback).onPlacesLoaded(emptyList<Place>())
    }

    override fun onDeleteHistory(success: Boolean) =
            with(owner as CallsLogFragment) {
                if (!success) {
                    UiLog.error(logTag, "deleteAllEntries.deleteAllCalls", "Unable to delete the entire calls list.")
                } else {
                    runOnUiThread { loadCallLog() }
                }
            }
}
