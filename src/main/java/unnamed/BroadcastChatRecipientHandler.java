/*
 * Routes messages for chat types 5 and 4, in two steps. canHandle accepts type 5 with more than
 * one URI, or type 4 with exactly one. createRequests picks the best tech that is both globally
 * allowed and supported by the share, and wraps it in at most one ChatRequest. createRecipient
 * then turns that request into per-participant URIs bound to a tech and slot. It returns them as a
 * MultipleRecipientTarget for type 5, or as a DirectMessage for type 4.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.GroupChatUtils;
import com.dortatra.wcl.URI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public final class BroadcastChatRecipientHandler implements RecipientHandler
{
    @Override
    public final boolean canHandle(final int chatType, @NonNull final List<URI> participants) {
        UiLog.debug("BroadcastChatRecipientHandler", "handleRecipient", StringUtils2.joinMessage(chatType, "chatType=", " uris size=").append(participants.size()).toString());
        // Any other chat type is rejected; e.g. type 5 with two URIs gives true, type 4 with two
        // URIs gives false.
        if (chatType != 5 && chatType != 4) {
            return false;
        }
        if (chatType == 5) {
            return participants.size() > 1;
        }
        return participants.size() == 1;
    }

    @Override
    @NonNull
    public final List<ChatRequest> createRequests(final int chatType, @NonNull final List<URI> list, final int mode, final int preferredSlot, @NonNull final Identifiable share) {
        new HashSet<>();
        final HashSet allowedTechs = TechUtils.getAllowedTechs();
        final HashSet shareTechs = UriTechUtils.getTechSet(share);
        // Intersection of the globally allowed techs and the share's techs; the set is handed to
        // the ChatRequest built below.
        final HashSet<Integer> techs = new HashSet<Integer>(allowedTechs);
        techs.retainAll(shareTechs);
        // 0 stands for no tech: it is skipped in the loop and treated as unavailable afterwards.
        // E.g. techs {0, a, b} with rankTech(b) > rankTech(a) > rankTech(0) yields b.
        int bestTech = 0;
        // Pick the available tech with the highest rank
        for (final Integer tech : techs) {
            if (tech != 0 && UriTechUtils.rankTech(tech) > UriTechUtils.rankTech(bestTech)) {
                bestTech = tech;
            }
        }
        // No usable tech gives an empty list rather than null, so the caller gets zero requests.
        if (bestTech == 0) {
            UiLog.error("BroadcastChatRecipientHandler", "getRawRecipients", "Send tech is not available");
            return new ArrayList<ChatRequest>(0);
        }
        final int slot = UriTechUtils.resolveSlot(bestTech, preferredSlot);
        return Collections.singletonList(new ChatRequest(chatType, share, techs, list, bestTech, slot));
    }

    @NonNull
    @Override
    public final RouteResponse createRecipient(final int chatType, @NonNull final ChatRequest chatRequest, final int slot) {
        final int sendTech = chatRequest.ftTech;
        final List<URI> uris = chatRequest.recipients;
        List<URI> participantUris;
        if (5 == chatType) {
            participantUris = uris;
        }
        else {
            // For type 4 with a non-group URI the single URI is its own participant list.
            participantUris = uris;
            final URI uri = uris.get(0);
            // A group chat URI is replaced by its participants, read through the cache's blocking
            // lookup; a plain URI stays as the one-element list.
            if (GroupChatUtils.isGroupChatURI(uri)) {
                participantUris = ChatUtils.getParticipantUris(GroupChatInfoCache.getInstance().getGroupChatInfoBlocking(uri));
            }
        }
        final List<URI> list = participantUris;
        final ArrayList<URI> list2 = new ArrayList<URI>();
        for (final URI uri2 : list) {
            // Each participant's own techs are narrowed to the request's available techs;
            // resolveTech then picks one, with 0 as its third argument, and applySlot attaches the
            // slot.
            final HashSet<Integer> techsForUri = TechUtils.getTechsForUri(uri2);
            techsForUri.retainAll(chatRequest.availableTechs);
            list2.add(UriTechUtils.applySlot(UriTechUtils.resolveTech(uri2, techsForUri, 0), slot, uri2));
        }
        Recipient messageTarget;
        // Type 5 targets the resolved URI list. Type 4 keeps the original first URI, possibly a
        // group URI, as the target, along with the resolved participant list.
        if (5 == chatType) {
            final MultipleRecipientTarget multipleTarget = new MultipleRecipientTarget(chatType, sendTech);
            messageTarget = multipleTarget;
            multipleTarget.uris = list2;
        }
        else {
            messageTarget = new DirectMessage(chatType, sendTech, uris.get(0), list2);
        }
        return new RouteResponse(messageTarget, chatRequest.fileSenderResourceData);
    }
}
