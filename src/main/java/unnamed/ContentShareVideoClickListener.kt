package unnamed

import android.view.View

/**
 * Video share button of the ongoing call controls: starts a video share in the call's content
 * share screen. kind is the click kind of the posting code; 0 is the only one used.
 */
class ContentShareVideoClickListener(
    private val fragment: CallsOngoingControlFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        UiLog.debug(fragment.logTag, "onContentShareVideoClick", "kind=$kind")
        fragment.startVideoShare()
    }
}
