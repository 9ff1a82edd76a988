package unnamed;

import com.google.gson.Gson;
import com.welterel.idaasclient.ResultBasic4InfoIndividualNumberTicket;

/**
 * Serializes the basic 4 info plus individual number ticket result to JSON when asked, rather
 * than at construction.
 */
public final class Basic4InfoIndividualNumberTicketSerializer implements CardRequestHandler.TicketResult {

    public final ResultBasic4InfoIndividualNumberTicket ticket;

    public Basic4InfoIndividualNumberTicketSerializer(ResultBasic4InfoIndividualNumberTicket ticket) {
        this.ticket = ticket;
    }

    @Override
    public final String serialize() {
        return new Gson().toJson(ticket);
    }
}
