/*
 * Serializes the ticket it holds to JSON with Gson. A new Gson is built on every call and nothing
 * is cached.
 */
package unnamed;

import com.google.gson.Gson;
import com.welterel.idaasclient.ResultBasic4InfoTicket;

public final class InfoTicketSerializer implements CardRequestHandler.TicketResult {

  public final ResultBasic4InfoTicket ticket;

  public InfoTicketSerializer(ResultBasic4InfoTicket ticket) {
    this.ticket = ticket;
  }

  @Override
  public final String serialize() {
    return new Gson().toJson(ticket);
  }
}
