package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.GroupChatUtils;
import com.dortatra.wcl.URI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Routes chat type 6, a group MMS: its one group chat URI gets the file over MMS (tech 4) on a SIM
 * slot, and the recipient carries the group's participants, which the group MMS sender
 * (FileSendOperation) addresses the composed MMS to.
 */
public final class ListRecipientHandler implements RecipientHandler {

    @Override
    public final boolean canHandle(final int chatType, @NonNull final List<URI> uris) {
        UiLog.debug("GroupMmsChatRecipientHandler", "handleRecipient", "chatType=" + chatType + " uris size=" + uris.size());
        return chatType == 6 && uris.size() == 1 && GroupChatUtils.isGroupChatURI(uris.get(0));
    }

    @Override
    @NonNull
    public final List<ChatRequest> createRequests(final int chatType, @NonNull final List<URI> uris, final int tech, final int slot, @NonNull final Identifiable file) {
        // The techs allowed now that the file supports, limited to MMS: a group MMS has no other
        // tech (TechUtils.getGroupChatTech).
        final HashSet<Integer> techs = new HashSet<Integer>(TechUtils.getAllowedTechs());
        techs.retainAll(UriTechUtils.getTechSet(file));
        techs.retainAll(Collections.singletonList(4));
        if (techs.isEmpty()) {
            UiLog.error("GroupMmsChatRecipientHandler", "getRawRecipients", "Send tech is not available");
            return new ArrayList<ChatRequest>(0);
        }
        return Collections.singletonList(new ChatRequest(chatType, file, techs, uris, 4, UriTechUtils.resolveSlot(4, slot)));
    }

    @Override
    @NonNull
    public final RouteResponse createRecipient(final int chatType, @NonNull final ChatRequest request, final int slot) {
        final URI groupUri = request.recipients.get(0);
        // The slot goes on the group URI; the sender reads the sending number's slot from it.
        final URI uri = UriTechUtils.applySlot(request.ftTech, slot, groupUri);
        // Blocks until the group info is available, as the broadcast handler does for a broadcast
        // URI.
        final List<URI> participants = ChatUtils.getParticipantUris(GroupChatInfoCache.getInstance().getGroupChatInfoBlocking(groupUri));
        return new RouteResponse(new DirectMessage(chatType, request.ftTech, uri, participants), request.fileSenderResourceData);
    }
}
