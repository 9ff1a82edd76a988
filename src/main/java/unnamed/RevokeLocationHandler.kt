/*
 * When the participant URIs for one location arrive, logs their count. It then submits a
 * priority-6 task that runs RevokeRunnable with those URIs, grouped under that location as the
 * only entry.
 */
package unnamed

import com.dortatra.wcl.URI
import java.util.ArrayList

class RevokeLocationHandler(
        private val revokeEntriesTask: RevokeEntriesTask,
        private val locationId: Int,
        private val callback: RevokeState.OnCompleteCallback?) : ParticipantUrisCallback {
    override fun onUrisFetched(uris: Set<URI>) {
        UiLog.debug(
            revokeEntriesTask.logTag, "revokeMessageLocation.getBroadcastParticipantUrisForLocation",
            "locationId=" + locationId + " urisCount=" + uris.size
        )

        // The copied list follows the set's iteration order.
        val urisList = ArrayList(uris)
        // The same empty map is passed for both of the first two map arguments.
        val emptyMap = emptyMap<Int, List<URI>>()
        // Holds a single entry keyed by the location. For example, locationId 7 with three URIs
        // gives {7=[u1, u2, u3]}.
        val groupedEntries = mapOf(locationId to urisList)
        SettingAction.submitTask(
            WmcTask.TaskBuilder(
                """${revokeEntriesTask.logTag}.revokeMessageLocation.onUrisFetched"""
            )
                .setPriority(6)
                .setRunnable(
                    RevokeRunnable(
                        revokeEntriesTask, emptyMap,
                        emptyMap, groupedEntries,
                        urisList, callback
                    )
                )
        )
    }
}
