package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.GroupChatUtils;
import com.dortatra.wcl.URI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Routes chat type 3, a group chat: its one group chat URI gets the file over an RCS tech (1 or
 * 2), with no SIM slot.
 */
public final class GroupRecipientHandler implements RecipientHandler {

    @Override
    public final boolean canHandle(final int chatType, @NonNull final List<URI> uris) {
        UiLog.debug("GroupChatRecipientHandler", "handleRecipient", "chatType=" + chatType + " uris size=" + uris.size());
        return chatType == 3 && uris.size() == 1 && GroupChatUtils.isGroupChatURI(uris.get(0));
    }

    @Override
    @NonNull
    public final List<ChatRequest> createRequests(final int chatType, @NonNull final List<URI> uris, final int tech, final int slot, @NonNull final Identifiable file) {
        // The techs allowed now that the file supports, limited to the group chat ones.
        final HashSet<Integer> techs = new HashSet<Integer>(TechUtils.getAllowedTechs());
        techs.retainAll(UriTechUtils.getTechSet(file));
        techs.retainAll(Arrays.asList(1, 2));
        if (techs.isEmpty()) {
            UiLog.error("GroupChatRecipientHandler", "getRawRecipients", "Send tech is not available");
            return new ArrayList<ChatRequest>(0);
        }
        final int sendTech = techs.contains(tech) ? tech : UriTechUtils.pickTech(techs);
        return Collections.singletonList(new ChatRequest(chatType, file, techs, uris, sendTech, -1));
    }

    @Override
    @NonNull
    public final RouteResponse createRecipient(final int chatType, @NonNull final ChatRequest request, final int slot) {
        final int tech = request.ftTech;
        // An RCS tech removes any slot parameter from the group chat URI.
        final URI uri = UriTechUtils.applySlot(tech, slot, request.recipients.get(0));
        return new RouteResponse(new ChatSession(chatType, tech, uri), request.fileSenderResourceData);
    }
}
