package unnamed

import android.view.View

/**
 * Click on the enriched-call entry of the ongoing call actions bar: opens the enriched call overlay.
 * The action type is the one of the actions bar item (1, enriched call).
 */
class ComposerClickListener(val fragment: CallsOngoingActionsFragment, val actionType: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.openEnrichedCall()
    }
}
