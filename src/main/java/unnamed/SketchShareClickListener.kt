package unnamed

import android.view.View
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.sharedsketch.EnrichedCallingSharedSketch
import com.lanretix.android.cmail.calls.sharedsketchandmap.SharedSketchAndMapManager

/**
 * Sketch-share button of the ongoing call controls: starts a shared sketch with the call's peer
 * through the sibling actions screen (which warns first when a shared session is already running,
 * as its share overlay does); [progress] shows while the start is pending and is reset by the
 * sketch state update.
 */
class SketchShareClickListener(val fragment: CallsOngoingControlFragment, val progress: View) : View.OnClickListener {

    override fun onClick(v: View?) {
        val actions = fragment.parentFragment?.childFragmentManager
                ?.findFragmentByTag(CallsOngoingActionsFragment::class.java.name) as CallsOngoingActionsFragment?
        if (actions == null) {
            UiLog.error(fragment.logTag, "setFragmentOnClickListeners.setOnClickListener", "sketchShare button, actions view not available")
            return
        }
        val session = (SharedSketchAndMapManager.getInstance() as SharedSketchAndMapManagerImpl).currentSession
        if (session != null) {
            actions.showAlreadyOngoingWarning(session, EnrichedCallingSharedSketch())
            return
        }
        progress.visibility = View.VISIBLE
        actions.startSharedSketch()
    }
}
