/*
 * Routes chats that have exactly one recipient. It builds one request whose technologies are those
 * both supported by the URI and available to the participant, and later turns that request into a
 * session on a chosen slot.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.URI;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public final class SingleChatRecipientHandler implements RecipientHandler {
   @Override
   public final boolean canHandle(int chatType, @NonNull List<URI> uris) {
      // Logs the input before the check, so rejected inputs are logged too.
      UiLog.debug("SingleChatRecipientHandler", "handleRecipient", StringBuilderUtils.newBuilder("chatType=", chatType, " uris size=").append(uris.size()).toString());
      // Requires exactly one URI and chat type 1. Two URIs, or one URI with another type, are
      // refused.
      if (uris.size() != 1) {
         return false;
      } else {
         return chatType == 1;
      }
   }

   @Override
   @NonNull
   public final List<ChatRequest> createRequests(int chatType, @NonNull List<URI> uris, int tech, int slot, @NonNull Identifiable chatParticipantInfo) {
      // Precondition: uris is non-empty, which canHandle ensures for a single URI. An empty list
      // throws here.
      URI uri = uris.get(0);
      HashSet techs = TechUtils.getTechsForUri(uri);
      HashSet availableTechs = UriTechUtils.getTechSet(chatParticipantInfo);
      HashSet results = new HashSet(techs);
      // Keeps only the technologies present in both sets; the caller's tech is then resolved
      // against this intersection.
      results.retainAll(availableTechs);
      tech = UriTechUtils.resolveTech(uri, results, tech);
      // The slot is resolved from the already resolved tech, so this step must follow the tech
      // resolution.
      slot = UriTechUtils.resolveSlot(tech, slot);
      return Collections.singletonList(new ChatRequest(chatType, chatParticipantInfo, results, uris, tech, slot));
   }

   @Override
   @NonNull
   public final RouteResponse createRecipient(int chatType, @NonNull ChatRequest request, int slot) {
      URI uri = request.recipients.get(0);
      int tech = request.ftTech;
      // Uses the first recipient and the request's ftTech to rewrite the URI for the given slot.
      URI newUri = UriTechUtils.applySlot(tech, slot, uri);
      ChatSession chatSession = new ChatSession(chatType, tech, newUri);
      return new RouteResponse(chatSession, request.fileSenderResourceData);
   }
}
