/*
 * Serves as CardRequestHandler's ticket result for a ResultCardFaceInfoTicket; serialize()
 * converts the ticket to JSON with a new Gson on each call.
 */
package unnamed;

import com.google.gson.Gson;
import com.welterel.idaasclient.ResultCardFaceInfoTicket;

public final class CardFaceInfoTicketSerializer implements CardRequestHandler.TicketResult {
    public final ResultCardFaceInfoTicket ticket;

    @Override
    public final String serialize() {
        return new Gson().toJson(this.ticket);
    }

    public CardFaceInfoTicketSerializer(ResultCardFaceInfoTicket ticket) {
        this.ticket = ticket;
    }
}
