/*
 * Turns raw chat requests into routed recipients by giving each request to the first registered
 * handler whose canHandle accepts its chat type and addresses. Results are collected in input
 * order and delivered once to the RecipientListResult held in the parameters; an exception instead
 * produces one error result through that listener's callback.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.URI;

import java.util.ArrayList;
import java.util.List;

/**
 * Recipients Processing Handlers
 */
public final class RecipientHandlers {

    public static final ArrayList<RecipientHandler> handlers;
    static {
        // Order IS important as the first matching handler will be used
        handlers = new ArrayList<>();
        handlers.add(new BroadcastChatRecipientHandler());
        handlers.add(new MultipleSingleChatRecipientHandler());
        handlers.add(new GroupRecipientHandler());
        handlers.add(new ListRecipientHandler());
        handlers.add(new ChatbotRecipientHandler());
        handlers.add(new SingleChatRecipientHandler());
    }

    /**
     * Processes the raw recipients and reports the resulting recipient list to the listener
     *
     * @param uris the raw recipients
     * @param defaultSimSlot the SIM card slot used when a recipient has none
     * @param parameters extra processing parameters
     */
    public static void processRecipients(@NonNull final List<ChatRequest> uris,
                                         final int defaultSimSlot,
                                         @NonNull final RecipientHandlerParams parameters) {
        // An exception from any request aborts the whole batch, and the recipients built so far
        // are discarded.
        try {
            ArrayList<RouteResponse> recipients = new ArrayList<>();
            for (ChatRequest raw : uris) {
                final int chatType = raw.chatType;
                final List<URI> recipientsAddresses = raw.recipients;
                RecipientHandler handler = null;
                for (RecipientHandler handlerCheck : handlers) {
                    if (handlerCheck.canHandle(chatType, recipientsAddresses)) {
                        handler = handlerCheck;
                        break;
                    }
                }
                // Unmatched requests are skipped with a warning, so the delivered list can be
                // shorter than the input, and empty input delivers an empty list.
                if (handler == null) {
                    UiLog.warn("RecipientHandler", "processRecipients", "no recipientHandler available for raw recipient=" + raw);
                    continue;
                }

                // -1 means no slot: with a default of 0, a request holding -1 uses slot 0, while a
                // request holding 1 keeps slot 1.
                final int simSlot = (raw.simSlotId == -1) ? defaultSimSlot : raw.simSlotId;
                // Handlers receive the chat type from the parameters, whereas the matching above
                // used each request's own chat type.
                final RouteResponse recipient = handler.createRecipient(parameters.chatType, raw, simSlot);
                recipients.add(recipient);
            }
            UiLog.debug("RecipientHandler", "processRecipients", "recipients=" + recipients);

            RecipientListResult listener = (RecipientListResult) parameters.listener;
            listener.onRecipientsProcessed(recipients);
        } catch (final Exception e) {
            UiLog.warn("RecipientHandler", "processRecipients", "exception: " + e.getMessage());
            RecipientListResult listener = (RecipientListResult) parameters.listener;
            final ErrorResult2 data = ErrorResult2.create(listener.request, e);
            listener.callback.onResult(data);
        }
    }
}
