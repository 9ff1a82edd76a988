/*
 * Runs one of several UI actions chosen by kind, casting target and payload to the types that kind
 * expects. A mismatched target or payload throws ClassCastException. Kind 1 hides the speaker icon
 * in the calls control fragment, and kind 3 refreshes a contact profile's action section. Kind 4
 * forwards start-call parameters to a dispatcher's result handler, and any other kind delivers
 * loaded vCards to a selection callback.
 */
package unnamed

import android.view.View
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.components.LoadingImageView
import com.lanretix.android.cmail.contacts.profile.ui.ContactProfileFragment
import com.lanretix.android.cmail.contacts.profile.ui.ProfileItem
import com.dortatra.wcl.URI
import com.dortatra.wcl.vcard.VCard
import java.util.Collections

class DispatchRunnable20(
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            1 -> {
                // The fragment's view must exist; the not-null assertion throws if it has not been
                // created yet or has already been destroyed.
                val callControlView = (target as CallsOngoingControlFragment).view!!
                    .findViewById<LoadingImageView>(R.id.iv_call_speaker)
                val call = payload as Call2
                if (call.isActive()) {
                    CallActionHelper.touchCall(call)
                }
                callControlView.visibility = View.GONE
            }
            3 -> {
                val fragment = target as ContactProfileFragment
                val updatedItems = fragment.buildActionList()
                val sections = fragment.adapter!!.headerPositions

                // Only the first header position is updated with the rebuilt action list; with no
                // headers the list update is skipped, but the dialog check below still runs.
                if (!sections.isEmpty()) {
                    val sectionId = sections[0] as Int
                    val section = fragment.adapter!!.getItem(sectionId) as ProfileItem
                    section.items = updatedItems
                    fragment.adapter!!.notifyItemChangedSafely(sectionId)
                }

                val uri = payload as URI?
                if (uri == null) {
                    UiLog.debug(fragment.logTag, "updateProfileActionUi.runOnUiThread", "uri is null")
                } else {
                    // A call starts only while the voice action selection dialog is showing,
                    // matching the single payload URI against the freshly built actions.
                    if (WmcDialogHelper.isDialogVisible(fragment, "com.lanretix.android.cmail.CALLS_VOICE_ACTION_SELECTION")) {
                        UiLog.debug(fragment.logTag, "updateProfileActionUi.runOnUiThread", "dialog visible=com.lanretix.android.cmail.CALLS_VOICE_ACTION_SELECTION")
                        fragment.startCallForMatchingUri(updatedItems, Collections.singleton(uri))
                    }
                }
            }
            4 -> {
                val dialogResultHandler = target as ActionDispatcher
                val params = payload as StartCallParams
                dialogResultHandler.resultHandler.onMessage(params)
            }
            else -> {
                // A null callback drops the vCards; the payload is cast to a list without checking
                // its element type.
                val callback = target as ContactSelectionCallback?
                callback?.onVCardsLoaded(payload as List<VCard>)
            }
        }
    }
}
