/*
 * A location callback that forwards the received location, possibly null, with the history id and
 * cache to DispatchRunnable24 in a queued task.
 */
package unnamed

import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.Location
import com.dortatra.wcl.api.BroadcastAPI

/**
 *
 * Schedules loading of a participant's location into the cache.
 *
 */
class ParticipantsLocationCallback(val cache: ParticipantStateProvider,
                                   val historyId: HistoryID) : BroadcastAPI.LocationCallback {

    override fun onLocation(location: Location?) {
        val task = WmcTask.TaskBuilder("BroadcastParticipantsStatesCache.loadLocation")
        task.runnable = DispatchRunnable24(cache, location, 0, historyId)
        SettingAction.submitTask(task)
    }
}
