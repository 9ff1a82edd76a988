/*
 * Supplies a receipt code as the Gson JSON of a serial object filled from the parameter map. Each
 * call builds a fresh serial object and a fresh Gson.
 */
package unnamed;

import com.google.gson.Gson;
import com.welterel.idaasclient.ResultUserCertSignCertSerial;

import java.util.HashMap;
import java.util.Map;

public final class CertSignRequestBody implements CertChecker.ReceiptCodeSupplier {
    public final Map params;

    public CertSignRequestBody(HashMap params) {
        this.params = params;
    }

    @Override
    public final String getCode() {
        ResultUserCertSignCertSerial serial = new ResultUserCertSignCertSerial();
        serial.set(this.params);
        return (new Gson()).toJson(serial);
    }
}
