/*
 * Produces a receipt code by copying the stored map into a ResultSignCertOldCertSerialTicket and
 * serializing it to JSON with Gson. A new ticket is built on every call, so each code reflects the
 * map's contents at that moment.
 */
package unnamed;

import com.google.gson.Gson;
import com.welterel.idaasclient.ResultSignCertOldCertSerialTicket;

import java.util.HashMap;
import java.util.Map;

public final class OldSignCertSerialTicketRequest implements CertChecker.ReceiptCodeSupplier {

    public final Map values;

    public OldSignCertSerialTicketRequest(HashMap map) {
        values = map;
    }

    @Override
    public final String getCode() {
        ResultSignCertOldCertSerialTicket ticket      = new ResultSignCertOldCertSerialTicket();
                                          ticket.set(values);
        return new Gson().toJson(ticket);
    }
}
