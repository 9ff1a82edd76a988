/*
 * Ticket result that serializes the wrapped ticket to JSON on demand. Each serialize call builds a
 * new Gson instance and converts the stored object.
 */
package unnamed;

import com.google.gson.Gson;
import com.welterel.idaasclient.ResultCardFaceInfoIndividualNumberTicket;

public final class TicketJsonSupplier
        implements CardRequestHandler.TicketResult
{
    public final ResultCardFaceInfoIndividualNumberTicket mTicketResult;

    public TicketJsonSupplier(ResultCardFaceInfoIndividualNumberTicket ticketResult) {
        this.mTicketResult = ticketResult;
    }

    @Override
    public final String serialize() {
        return new Gson().toJson(this.mTicketResult);
    }
}
