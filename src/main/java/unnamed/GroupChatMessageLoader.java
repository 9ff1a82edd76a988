/*
 * Reacts to group chat info by fetching one message and showing its delivery info in the overlay.
 * Broadcast chats load the message by id through the broadcast API. Every other chat fetches it
 * from the group chat API by the message's chat uri and id. Both callbacks pass the stored uri to
 * ChatUtils.
 */
package unnamed;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.GroupChatInfo;
import com.dortatra.wcl.GroupChatMessage;
import com.dortatra.wcl.URI;

public final class GroupChatMessageLoader implements ChatInfoListener {

    public final IWmcOverlay listener;
    public final URI uri;
    public final GroupChatMessage message;

    public GroupChatMessageLoader(IWmcOverlay listener, URI uri, GroupChatMessage message) {
        this.listener = listener;
        this.uri = uri;
        this.message = message;
    }

    @Override
    public final void onResult(GroupChatData chatInfo) {
        IWmcOverlay activity = listener;
        URI chatUri = uri;
        GroupChatMessage groupChatMessage = message;
        // A null chatInfo is not a broadcast, so it takes the group chat branch.
        if (chatInfo != null && chatInfo.type == GroupChatInfo.GroupChatType.GC_TYPE_BROADCAST) {
            FeatureGate2.broadcastApi().loadMessage(message ->
                ChatUtils.showGroupMessageDeliveryInfo(activity, chatUri, message), groupChatMessage.getId());
        } else {
            COMLibApp.comLibInstance().apis().groupChat()
                    .getGroupChatMessage(message ->
                            ChatUtils.showGroupMessageDeliveryInfo(activity, chatUri, message), groupChatMessage.getGroupChatURI(), groupChatMessage.getId());
        }
    }
}
