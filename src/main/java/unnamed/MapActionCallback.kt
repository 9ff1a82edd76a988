package unnamed

import com.dortatra.wcl.api.enrichedcalling.sharedmodules.actions.EnrichedCallingSharedModuleAction

/**
 * Told of the shared map actions that arrive from the peer.
 */
interface MapActionCallback {

    /** Called off the UI thread with the actions just received. */
    fun onSharedActionsChanged(actions: List<EnrichedCallingSharedModuleAction>)
}
