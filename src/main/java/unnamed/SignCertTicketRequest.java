/*
 * Supplies a receipt code by copying the stored map into a new ResultSignCertTicket and
 * serializing it with Gson. Each getCode() call reflects the map's contents at that moment.
 */
package unnamed;

import com.google.gson.Gson;
import com.welterel.idaasclient.ResultSignCertTicket;

import java.util.HashMap;
import java.util.Map;

public final class SignCertTicketRequest implements CertChecker.ReceiptCodeSupplier {

    public final Map values;

    public SignCertTicketRequest(HashMap hashMap) {
        this.values = hashMap;
    }

    @Override
    public final String getCode() {
        ResultSignCertTicket resultSignCertTicket = new ResultSignCertTicket();
        resultSignCertTicket.set(this.values);
        return new Gson().toJson(resultSignCertTicket);
    }
}
