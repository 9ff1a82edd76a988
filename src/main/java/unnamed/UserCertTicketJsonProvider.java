/*
 * Supplies a receipt code as JSON: each getCode call fills a new ticket from the stored map, which
 * is kept by reference, and serializes it with Gson.
 */
package unnamed;

import com.google.gson.Gson;
import com.welterel.idaasclient.ResultUserCertSignCertSerialTicket;

import java.util.HashMap;
import java.util.Map;

public final class UserCertTicketJsonProvider implements CertChecker.ReceiptCodeSupplier
{
   public final Map params;

   public UserCertTicketJsonProvider(HashMap params)
   {
      this.params = params;
   }

   @Override
   public final String getCode()
   {
      ResultUserCertSignCertSerialTicket ticket = new ResultUserCertSignCertSerialTicket();
      ticket.set(params);
      return new Gson().toJson(ticket);
   }
}
