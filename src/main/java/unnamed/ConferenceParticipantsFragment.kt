/*
 * Shows the participants of the current conference call as a list in an overlay. applyBackground
 * rebuilds the list from the current call each time it runs and passes this fragment to the
 * adapter as its click listener, so a tap comes back to onParticipantSelected. That method opens
 * the matching contact card if one is found. Otherwise it starts a contact intent built from the
 * URI's username, and shows a toast if that cannot start.
 */
package unnamed

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.lanretix.android.cmail.R
import com.dortatra.wcl.URI
import java.util.Collections

class ConferenceParticipantsFragment : WmcOverlayDialogFragment<OverlayPreview, OverlayConferenceParticipantsDisplayBinding>(),
    ParticipantsAdapter.ParticipantViewHolder.ParticipantClickListener {
    @get:LayoutRes
    override val layoutRes: Int get() {
        return R.layout.overlay_conference_participants_display
    }

    override fun onParticipantSelected(uri: URI) {
        // The return inside this inline run block leaves onParticipantSelected itself, so the
        // fallback below is skipped once a contact card opens.
        run {
            val contact: Contact? = ContactUtils2.findContactByUri(uri)
            if (contact != null) {
                ContactUtils2.openContactCard(requireContext(), contact)
                return
            }
        }
        ContactUtils2.handleModeSwitch()
        val moveToContactCardIntent: Intent? = TypingNotificationHelper.getSharedInstance().createContactIntent(requireContext(),
            uri.username, null
        )
        // Short-circuit: a null intent and a failed start both end in the same toast.
        if (moveToContactCardIntent == null || !AppUtils.safeStartActivity(
                requireContext(),
                moveToContactCardIntent
            )
        ) {
            Toast.makeText(
                requireContext(),
                R.string.action_cant_be_started,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun applyBackground() {
        super.applyBackground()
        val conference: Call2? = CallActionHelper.getCurrentCall()
        // The list is empty when there is no current call or the call is not a conference.
        // Otherwise the participants are copied into a new ArrayList, and that copy is sorted.
        val participants: List<WmcCallParticipant> =
            if (conference == null || !conference.isConference()) Collections.emptyList() else ArrayList<WmcCallParticipant>(
                ActionRouter.findHandler(
                    conference
                ).getCallParticipants(conference) as List<WmcCallParticipant>
            ).also { ListUtils2.sortList(it, null) }
        val urisParticipants: ArrayList<URI> = ArrayList<URI>()
        val participantsIterator = participants.iterator()
        while (participantsIterator.hasNext()) {
            val participant: WmcCallParticipant = participantsIterator.next()
            // Peers that toUri maps to null are dropped, so the adapter can get fewer entries than
            // there are participants. The sorted order is kept.
            PeerUtils.toUri(participant.peer, false)?.let { urisParticipants.add(it) }
        }
        binding!!.recyclerView.adapter = ParticipantsAdapter(urisParticipants, this)
        binding!!.toolbar.setTitle(R.string.group_chat_participants)
        binding!!.toolbar.setTitleTextColor(
            ContextCompat.getColor(
                context!!,
                AttributeManager.INSTANCE.getResourceId(R.attr.textViewCallsTopBarComponentTextColor)
            )
        )
        // The toolbar back button dismisses the overlay.
        binding!!.toolbar.setBackAction(
            AttributeManager.INSTANCE.getResourceId(R.attr.topBarCancelButton),
            View.OnClickListener { dismiss() })
    }
}
