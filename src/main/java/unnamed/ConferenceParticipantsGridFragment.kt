/*
 * Lays out up to four call-participant cells in the fragment's container. Each cell shows an
 * avatar, a display name and a state line, taken from the participant list held in the companion
 * object. Every entry point (onActivityCreated, onConfigurationChanged, refresh) gets the current
 * call's participants through the action router, sorts a copy, stores it in that shared list and
 * only then calls drawParticipantsGrid, which reads the list. Drawing only appends views, so the
 * redraw paths clear the container first.
 */
package unnamed

import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lanretix.android.cmail.R
import java.util.LinkedList

class ConferenceParticipantsGridFragment : ResultForwardingFragment() {

    /**
     * Shared by every instance of the fragment. drawParticipantsGrid reads whatever list was
     * stored last, so the list must be set before drawing.
     */
    companion object {
        @JvmField
        var participants: List<WmcCallParticipant> = LinkedList<WmcCallParticipant>()
    }

    init {
        logTag = "ConferenceParticipantsGridFragment"
    }

    /**
     * Builds the rows and cells one index at a time and needs the fragment view to exist, since
     * view!! throws otherwise. In portrait with three participants, indices 0 and 2 start rows.
     * Row one holds cells 0 and 1. Row two holds cell 2 plus an empty placeholder at index 3,
     * which stays visible because there are more than two participants.
     */
    fun drawParticipantsGrid() {
        // This parent is never attached to the container. With no participants in portrait, index
        // 0 starts no row, so the GONE placeholders land here and nothing shows.
        var rowLayout: ViewGroup = LinearLayout(activity)
        val container = view!!.findViewById<LinearLayout>(R.id.ll_conference_participants)
        val isPortrait = DisplayUtils.isDevicePortrait(context)
        val verticalLayout = !isPortrait

        // Up to four cells; a new row starts on every second cell, or on every cell when not in portrait
        for (index in 0 until 4) {
            // A row is started only for an index that has a participant, so trailing placeholders
            // join the last row started. In landscape with three participants, indices 0, 1 and 2
            // each get their own row.
            if ((index % 2 == 0 && index < participants.size) || (verticalLayout && index < participants.size)) {
                // -1 is MATCH_PARENT for both width and height, and weight 1 splits the
                // container's space evenly among the rows.
                val rowParams = LinearLayout.LayoutParams(-1, -1)
                rowParams.weight = 1.toFloat()
                rowParams.gravity = Gravity.CENTER
                val newRow = LinearLayout(activity)
                newRow.setLayoutParams(rowParams)
                // In portrait a row stacks its two cells vertically. Otherwise each row holds a
                // single cell and is horizontal.
                newRow.setOrientation(if (isPortrait) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL)
                container.addView(newRow)
                rowLayout = newRow
            }

            val itemParams = LinearLayout.LayoutParams(-1, -1)
            itemParams.weight = 1.toFloat()
            itemParams.gravity = Gravity.CENTER
            val inflater = LayoutInflater.from(activity)
            // Inflated without attaching, so the cell joins the row only through the addView at
            // the end of the iteration.
            val participantView = inflater.inflate(R.layout.conference_participant, rowLayout, false)
            participantView.setLayoutParams(itemParams)

            if (index < participants.size) {
                val participant = participants[index]
                // A participant of any other type gets no cell at all, because continue skips the
                // addView below.
                if (participant !is ConferenceParticipant) {
                    UiLog.error(logTag, "drawParticipantsGrid", "invalid participant")
                    continue
                }
                val conparticipant = participant
                val peerUri = PeerUtils.toUri(participant.peer, false)
                val avatarBuilder = AvatarRequest.AvatarRequestBuilder()
                val avatarView = participantView.findViewById<ImageView>(R.id.iv_participant_avatar)
                avatarBuilder.imageView = avatarView
                val avatarSize = AppUtils.getDimensionSize(container.getContext(), R.dimen.contact_list_avatar_width, R.dimen.contact_list_avatar_height)
                avatarBuilder.size = avatarSize
                val shape = ContactAvatarLoader.avatarStyleFor(peerUri, true)
                avatarBuilder.shape = shape
                AvatarShape.fromFlags(R.attr.calls_avatar_style)
                avatarBuilder.peers.add(peerUri)
                val request = AvatarRequest(avatarBuilder)
                AvatarLoader.load(request)

                val formatParams = ContactDisplayName.FormatParams()
                formatParams.peerUri = peerUri
                formatParams.nameStyle = StringFormatter.TextStyle.fromMask(R.attr.callContactNameTextStyle)
                val contactName = ContactDisplayName()
                val name = contactName.getDisplayName(formatParams)
                val nameView = participantView.findViewById<TextView>(R.id.tv_participant_name)
                nameView.text = name

                val stateText: String
                // Maps the state codes to the label text. State 1 with an audio state other than
                // 0, 2 or 3 leaves the label empty, as does any state code not listed.
                when (conparticipant.participantState) {
                    0 -> {
                        stateText = this.getString(R.string.conference_participant_invited)
                    }
                    1 -> {
                        val audioState = conparticipant.audioState
                        if (audioState == 0 || audioState == 2) {
                            stateText = this.getString(R.string.call_on_hold)
                        } else if (audioState == 3) {
                            stateText = this.getString(R.string.call_remote_hold)
                        } else {
                            stateText = ""
                        }
                    }
                    2, 3 -> {
                        stateText = this.getString(R.string.conference_participant_disconnected)
                    }
                    4 -> {
                        stateText = this.getString(R.string.conference_participant_invited)
                    }
                    else -> {
                        stateText = ""
                    }
                }

                val stateView = participantView.findViewById<TextView>(R.id.tv_participant_state)
                stateView.text = stateText
            } else {
                // Empty slot: the avatar and name are hidden but keep their space, so the cell
                // still takes its share of the row.
                val avatarView = participantView.findViewById<View>(R.id.iv_participant_avatar)
                val nameView = participantView.findViewById<View>(R.id.tv_participant_name)
                avatarView.visibility = View.INVISIBLE
                nameView.visibility = View.INVISIBLE
            }

            // With one or two participants, empty slots are GONE and the shown cells fill the
            // space. With three, the fourth slot stays as a blank cell.
            if (index >= participants.size && participants.size <= 2) {
                participantView.visibility = View.GONE
            }
            // In landscape the loop ends at the first empty slot, so no placeholder is added. With
            // one participant only one row is drawn.
            if (index >= participants.size && verticalLayout) {
                return
            }

            rowLayout.addView(participantView)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // When the fragment is no longer alive, no list is fetched and nothing is drawn.
        if (!FragmentUtils.isFragmentAlive(this)) {
            return
        }

        val provider = CallActionHelper.getCurrentCall()
        // With no current call, the shared list keeps its previous contents and no grid is drawn.
        if (provider != null) {
            val handler = ActionRouter.findHandler(provider)
            val rawList = handler.getCallParticipants(provider) as List<WmcCallParticipant>
            val list = LinkedList<WmcCallParticipant>(rawList)
            // Only the copy is sorted, so the list returned by the handler keeps its own order.
            ListUtils2.sortList(list, null)
            participants = list
            drawParticipantsGrid()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Cells from the previous layout are removed first, since drawParticipantsGrid only
        // appends. The grid is then rebuilt for the new orientation.
        view!!.findViewById<LinearLayout>(R.id.ll_conference_participants).removeAllViews()
        val provider = CallActionHelper.getCurrentCall()
        if (provider != null) {
            val handler = ActionRouter.findHandler(provider)
            val rawList = handler.getCallParticipants(provider) as List<WmcCallParticipant>
            val list = LinkedList<WmcCallParticipant>(rawList)
            ListUtils2.sortList(list, null)
            participants = list
            this.drawParticipantsGrid()
        }
    }

    /**
     * Redraws the grid from the current call's participants, as the ongoing call screen asks when
     * they change.
     */
    fun refresh() {
        // Unlike the other paths, a missing view or a missing call ends quietly. When the call is
        // missing, the grid has already been cleared and stays empty.
        val grid = view?.findViewById<LinearLayout>(R.id.ll_conference_participants) ?: return
        grid.removeAllViews()
        val provider = CallActionHelper.getCurrentCall() ?: return
        val list = LinkedList<WmcCallParticipant>(ActionRouter.findHandler(provider).getCallParticipants(provider) as List<WmcCallParticipant>)
        ListUtils2.sortList(list, null)
        participants = list
        drawParticipantsGrid()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.conference_participant_fragment, container, false)
    }
}
