/*
 * Splits a chat of type 2 with several recipients into one single-recipient ChatRequest per URI.
 * Each request's technologies are those the recipient supports intersected with those the file
 * sender resource supports, and a tech and a SIM slot are resolved from that set.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.URI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public final class MultipleSingleChatRecipientHandler implements RecipientHandler {

    @Override
    @NonNull
    public final RouteResponse createRecipient(int chatType, @NonNull ChatRequest request, int simSlotId) {

        // A crash report is filed because this path belongs to the single chat handler, yet a
        // session is still built from the first recipient with the slot applied.
        CrashReporter.report("getRecipient, This processing should be done on the SingleChatRecipientsHandler");
        URI uri1 = request.recipients.get(0);
        int ftTech = request.ftTech;
        URI slotUri = UriTechUtils.applySlot(ftTech, simSlotId, uri1);
        ChatSession session = new ChatSession(chatType, ftTech, slotUri);
        return new RouteResponse(session, request.fileSenderResourceData);
    }

    @Override
    public final boolean canHandle(int chatType, @NonNull List<URI> recipients) {

        UiLog.debug("MultiSingleChatRecipientHandler", "handleRecipient", "chatType=" + chatType + " uris size=" + recipients.size());
        // Two or more recipients are required: with chat type 2, three URIs return true and one
        // URI returns false.
        return !recipients.isEmpty() && 1 < recipients.size() && chatType == 2;
    }

    @NonNull
    @Override
    public final List<ChatRequest> createRequests(int chatType, @NonNull List<URI> recipients, int techPreference, int simSlotId, @NonNull Identifiable fileSenderResourceData) {
        List<ChatRequest> requestList = new ArrayList<>();
        HashSet techSet;
        for (URI uri : recipients) {
            techSet = TechUtils.getTechsForUri(uri);
            HashSet fileTechSet = UriTechUtils.getTechSet(fileSenderResourceData);
            // The copy keeps retainAll from changing the set TechUtils returned.
            HashSet newRecipientsTech = new HashSet<>(techSet);
            newRecipientsTech.retainAll(fileTechSet);
            int tech = UriTechUtils.resolveTech(uri, newRecipientsTech, techPreference);
            int resolvedSlot = UriTechUtils.resolveSlot(tech, simSlotId);
            requestList.add(new ChatRequest(1, fileSenderResourceData, newRecipientsTech, Collections.singletonList(uri), tech, resolvedSlot));
        }
        return requestList;
    }
}
