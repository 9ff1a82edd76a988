package unnamed;

import com.google.gson.Gson;
import com.welterel.idaasclient.ResultSignCertUserCertSerialTicket;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the processed-result request body of the sign-cert serial check (ticket variant) as JSON
 * from the stored map.
 */
public final class TicketJsonProvider implements CertChecker.ReceiptCodeSupplier {

    public final Map values;

    /**
     * The given map is stored by reference, so later changes to it show up in the JSON.
     */
    public TicketJsonProvider(HashMap map) {
        this.values = map;
    }

    @Override
    public final String getCode() {
        ResultSignCertUserCertSerialTicket ticket = new ResultSignCertUserCertSerialTicket();
        ticket.set(values);
        return new Gson().toJson(ticket);
    }
}
