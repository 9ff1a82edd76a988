package unnamed;

import com.google.gson.Gson;
import com.welterel.idaasclient.ResultIndividualNumberTicket;

/**
 * Ticket JSON of an individual number read (getIndividualNumberTicket), as its siblings write the
 * other ticket results.
 */
public final class IndividualNumberTicketSerializer implements CardRequestHandler.TicketResult {

    public final ResultIndividualNumberTicket ticket;

    public IndividualNumberTicketSerializer(ResultIndividualNumberTicket ticket) {
        this.ticket = ticket;
    }

    @Override
    public final String serialize() {
        return new Gson().toJson(ticket);
    }
}
