package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanretix.android.cmail.R
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.EventSubscription
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.GroupChatInfo
import com.dortatra.wcl.GroupChatMessage
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.FileTransferAPI
import com.dortatra.wcl.api.GroupChatAPI

/**
 * The delivery info sheet of a group message, file or location: one row per participant with its
 * delivery state (DeliveryInfoAdapter). OverlaySheetFragment opens it for
 * "com.lanretix.android.cmail.DELIVERY_INFO" with the content type, the content id, the chat URI
 * and the participants' states at that moment; while shown, the participant state events of the
 * content update the rows.
 */
class GroupChatDeliveryInfoFragment : ResultForwardingFragment(),
    GroupChatAPI.EventGroupChatMessageParticipantStateUpdatedCallback,
    FileTransferAPI.EventFileTransferParticipantStateUpdatedCallback {

    /** The rows; DeliveryInfoAdapter reads its fragment, size and items from these fields. */
    @JvmField
    val adapter = DeliveryInfoAdapter().apply {
        avatarLoader = this@GroupChatDeliveryInfoFragment
        items = ArrayList<GroupChatDeliveryInfo>()
    }

    /** The content kind the sheet was opened for (ChatUtils: 3 message or file, 2 location). */
    private var contentType = 0

    /** The message, file or location id whose delivery is shown. */
    private var contentId = 0

    /** The group chat the content belongs to. */
    private var chatUri: URI? = null

    private var fileSubscription: EventSubscription? = null

    private var listView: RecyclerView? = null

    private var emptyView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments ?: Bundle()
        contentType = args.getInt("com.lanretix.android.cmail.BUNDLE_TYPE")
        contentId = args.getInt("com.lanretix.android.cmail.BUNDLE_ID")
        chatUri = args.getSerializable("com.lanretix.android.cmail.BUNDLE_URI") as URI?
        val states = args.getParcelableArrayList<GroupChatDeliveryInfo>("com.lanretix.android.cmail.BUNDLE_PARTICIPANTS_STATE")
        if (states != null) {
            @Suppress("UNCHECKED_CAST")
            (adapter.items as ArrayList<GroupChatDeliveryInfo>).addAll(states)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.group_chat_delivery_info_fragment, container, false)
        adapter.avatarOptions = AppUtils.getDimensionSize(
            inflater.context, R.dimen.contact_list_avatar_width, R.dimen.contact_list_avatar_height
        )
        listView = view.findViewById<RecyclerView>(R.id.rv_delivery_info).also {
            it.layoutManager = LinearLayoutManager(inflater.context)
            it.adapter = adapter
        }
        emptyView = view.findViewById(R.id.tv_delivery_info_empty)
        setEmptyVisible(adapter.items.isEmpty())
        return view
    }

    override fun onResume() {
        super.onResume()
        val uri = chatUri ?: return
        val apis = COMLibApp.comLibInstance().apis()
        // A location's states are shown as they were when the sheet opened (its participant event
        // filter needs a participant id). Messages and files share content type 3, so both event
        // kinds are followed for the id.
        if (contentType == 2) {
            return
        }
        apis.groupChat().subscribeFilteredEventGroupChatMessageParticipantStateUpdated(this, uri, contentId)
        fileSubscription = apis.fileTransfer().subscribeFilteredFileTransferParticipantStateEvent(this, uri, contentId)
    }

    override fun onPause() {
        val apis = COMLibApp.comLibInstance().apis()
        apis.groupChat().unsubscribeFilteredEventGroupChatMessageParticipantStateUpdated(this)
        fileSubscription?.let { apis.fileTransfer().unsubscribe(it) }
        fileSubscription = null
        super.onPause()
    }

    override fun onEventGroupChatMessageParticipantStateUpdated(
        eventGroupChatUri: URI, eventGroupChatMessageId: Int, eventParticipantUri: URI,
        eventParticipantState: GroupChatMessage.ParticipantState
    ) {
        runOnUiThread(Runnable {
            updateChatMessageDeliveryInfo(eventParticipantUri, getGroupChatType(), eventParticipantState)
            setEmptyVisible(false)
        })
    }

    override fun onEventFileTransferParticipantStateUpdated(
        owner: URI, fileId: Int, participant: URI, participantState: FileTransferInfo.ParticipantState
    ) {
        runOnUiThread(Runnable {
            updateFileTransferDeliveryInfo(participant, getGroupChatType(), participantState)
            setEmptyVisible(false)
        })
    }

    /** The type of the group chat (regular, broadcast...) as the group info cache knows it. */
    fun getGroupChatType(): GroupChatInfo.GroupChatType {
        val uri = chatUri ?: return GroupChatInfo.GroupChatType.GC_TYPE_NONE
        return GroupChatInfoCache.getInstance().getInfoOrFetch(uri)?.type ?: GroupChatInfo.GroupChatType.GC_TYPE_NONE
    }

    /** Updates (or adds) the participant's row from a message participant state. */
    fun updateChatMessageDeliveryInfo(uri: URI, type: GroupChatInfo.GroupChatType?, state: GroupChatMessage.ParticipantState) {
        val info = findOrAddInfo(uri)
        // Same mapping as ChatUtils.showGroupMessageDeliveryInfo uses for the opening states.
        info.date = state.timestamp
        info.state = ChatStateMapper.toStatusCode(state.state)
        info.deliveryFlags = StatusCodes.stateReasonCode(state.stateReason)
        info.groupChatType = type
        adapter.notifyDataSetChangedSafely()
    }

    /** Updates (or adds) the participant's row from a file or location participant state. */
    fun updateFileTransferDeliveryInfo(uri: URI?, type: GroupChatInfo.GroupChatType?, state: FileTransferInfo.ParticipantState?) {
        if (uri == null || state == null) {
            return
        }
        val info = findOrAddInfo(uri)
        // Same mapping as ChatStateMapper.toParticipantInfoList uses for the opening states.
        info.date = state.timestamp
        info.state = ChatStateMapper.toDispositionCode(state.state)
        info.deliveryFlags = StatusCodes.mapLegacyCode(state.stateReason)
        info.groupChatType = type
        adapter.notifyDataSetChangedSafely()
    }

    /** Shows the "no delivery report" text in place of the rows, or the rows. */
    fun setEmptyVisible(visible: Boolean) {
        emptyView?.visibility = if (visible) View.VISIBLE else View.GONE
        listView?.visibility = if (visible) View.GONE else View.VISIBLE
    }

    private fun findOrAddInfo(uri: URI): GroupChatDeliveryInfo {
        @Suppress("UNCHECKED_CAST")
        val items = adapter.items as ArrayList<GroupChatDeliveryInfo>
        items.firstOrNull { it.uri == uri }?.let { return it }
        val info = GroupChatDeliveryInfo()
        info.uri = uri
        items.add(info)
        return info
    }
}
