/*
 * Runs one of two deferred actions chosen by the constructor: mode 0 shows a voice call type
 * selection dialog from a contact profile, and mode 1 hands loaded history entries to a
 * chat-loaded callback. The fields are untyped slots whose meaning depends on mode: argument holds
 * the peer or the entry list, callback holds the peer URI or the callback, and shouldRefresh holds
 * either the start-call flag or whether to enrich the entries first.
 */
package unnamed

import android.os.Bundle
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.calls.VoiceCallActionUtils
import com.lanretix.android.cmail.contacts.profile.ui.ContactProfileFragment
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.HistoryAPI

class DeferredAction3 : Runnable {
    val callback: Any
    val mode: Int
    val argument: Any
    val target: Any
    val shouldRefresh: Boolean

    constructor(owner: ContactProfileFragment, peer: Peer, peerUri: URI, startCall: Boolean) {
        mode = 0
        target = owner
        this.argument = peer
        this.callback = peerUri
        shouldRefresh = startCall
    }

    /**
     * Always enriches the entries before delivery.
     */
    constructor(
        owner: HistoryManagerImpl,
        entries: List<*>,
        callback: HistoryAPI.ChatLoadedCallback
    ) {
        mode = 1
        target = owner
        shouldRefresh = true
        this.callback = callback
        this.argument = entries
    }

    /**
     * History mode with the caller's choice: [enrich] false delivers the loaded entries as they
     * came (a caller that only checks whether the chat still has entries).
     */
    constructor(
        owner: HistoryManagerImpl,
        entries: List<*>,
        callback: HistoryAPI.ChatLoadedCallback,
        enrich: Boolean
    ) {
        mode = 1
        target = owner
        shouldRefresh = enrich
        this.callback = callback
        this.argument = entries
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Any mode other than 0 takes the history branch, so the target must then be a
        // HistoryManagerImpl.
        when (mode) {
            0 -> (target as ContactProfileFragment).run {
                // Builds the voice call type selection dialog and shows it
                val positiveExtras = TypedBundle(Bundle())
                val negativeExtras = TypedBundle(Bundle())
                val items = ArrayList<ChatOption>()
                val buttons = ArrayList<WmcDialogAction>()
                val title = R.string.dialog_voice_call_type_title.toString()
                val dialog = WMCDialog(
                    "com.lanretix.android.cmail.CALLS_VOICE_ACTION_SELECTION", true, true, true, title, "",
                    false, buttons, items, positiveExtras, negativeExtras, null, null
                )
                // The peer rides in the extras under the CALL_PEER key, while the peer URI and
                // start-call flag go to the selector as separate arguments.
                val extras = Bundle()
                extras.putParcelable("com.lanretix.android.cmail.CALL_PEER", argument as Peer)
                VoiceCallActionUtils.showVoiceCallSelector(requireContext(), dialog, callback as URI, shouldRefresh, extras)
                WmcDialogHelper.showDialog(this, dialog)
            }

            else -> (target as HistoryManagerImpl).run {
                // Enrichment runs before the callback on the same list object the callback then
                // receives; with shouldRefresh false the entries pass through untouched.
                if (shouldRefresh) {
                    HistoryManagerImpl.enrichEntries(argument as MutableList<HistoryEntry>)
                }

                (callback as HistoryAPI.ChatLoadedCallback).onChatLoaded(argument as List<Nothing>)
            }
        }
    }
}
