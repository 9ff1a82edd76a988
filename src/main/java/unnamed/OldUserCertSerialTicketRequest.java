package unnamed;

import com.google.gson.Gson;
import com.welterel.idaasclient.ResultUserCertOldCertSerialTicket;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the receipt code of the old user certificate serial ticket as JSON from the stored map.
 */
public final class OldUserCertSerialTicketRequest implements CertChecker.ReceiptCodeSupplier {

    public final Map values;

    public OldUserCertSerialTicketRequest(HashMap map) {
        values = map;
    }

    @Override
    public final String getCode() {
        // The ticket is filled from the map each time, so later changes to the map appear in
        // later codes.
        ResultUserCertOldCertSerialTicket ticket = new ResultUserCertOldCertSerialTicket();
        ticket.set(values);
        return new Gson().toJson(ticket);
    }
}
