/*
 * Turns a one-recipient chatbot chat into at most one ChatRequest and then into a routed
 * ChatSession. canHandle gates the input, createRequests settles which techs may carry it, and
 * createRecipient builds the session from a request it produced, so createRecipient relies on that
 * request holding at least one recipient.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.URI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Recipient handler for chatbot
 */
public final class ChatbotRecipientHandler implements RecipientHandler
{
	@Override
	public boolean canHandle(int chatType, @NonNull List<URI> uris)
	{
		UiLog.debug("ChatbotRecipientHandler", "handleRecipient", "chatType=" + chatType + " uris size=" + uris.size());

		// Only chat type 1 with exactly one valid chatbot URI qualifies; a list of two chatbots is
		// refused.
		return uris.size() == 1 && chatType == 1 && ChatbotsUtils.isChatbotValid(uris.get(0));
	}

	@NonNull
	@Override
	public List<ChatRequest> createRequests(int chatType, @NonNull List<URI> uris, int tech, int privacy, @NonNull Identifiable fileSenderResourceData)
	{
		// Relies on the list holding at least one URI, which canHandle checks.
		URI recipient = uris.get(0);
		HashSet<Integer> techSet = new HashSet<>();

		// Tech 1 is the only candidate, so techSet ends up either empty or holding just 1.
		if (TechUtils.getTechForFallback(recipient).ftTech != 0)
		{
			techSet.add(1);
		}

		Set<Integer> availableTechs = UriTechUtils.getTechSet(fileSenderResourceData);
		techSet = new HashSet<>(techSet);
		// Keeps only the techs the resource data also offers; if that excludes 1, the caller gets
		// an empty list, not an exception.
		techSet.retainAll(availableTechs);
		if (techSet.isEmpty())
		{
			UiLog.error("ChatbotRecipientHandler", "getRawRecipients", "there is no techs available");
			return new ArrayList<>(0);
		}

		int anyTech = UriTechUtils.pickTech(techSet);
		ChatRequest request = new ChatRequest(chatType, fileSenderResourceData, techSet, uris, anyTech, -1);
		return Collections.singletonList(request);
	}

	@Override
	@NonNull
	public RouteResponse createRecipient(int chatType, @NonNull ChatRequest request, int simSlot)
	{
		URI recipient = request.recipients.get(0);
		// The SIM slot is applied to the recipient using the request's ftTech before the session
		// is built.
		URI uri = UriTechUtils.applySlot(request.ftTech, simSlot, recipient);

		ChatSession session = new ChatSession(chatType, request.ftTech, uri);
		return new RouteResponse(session, request.fileSenderResourceData);
	}
}
