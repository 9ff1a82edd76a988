/*
 * Supplies a receipt code as JSON. Each getCode call fills a new ResultSignCertUserCertSerial from
 * the stored map and serializes it with a fresh Gson instance.
 */
package unnamed;

import com.google.gson.Gson;
import com.welterel.idaasclient.ResultSignCertUserCertSerial;

import java.util.HashMap;
import java.util.Map;

public final class IdaasSerialRequestBody implements CertChecker.ReceiptCodeSupplier {

    public final Map serialFields;

    public IdaasSerialRequestBody(HashMap serialFields) {
        this.serialFields = serialFields;
    }

    @Override
    public final String getCode() {
        ResultSignCertUserCertSerial serial = new ResultSignCertUserCertSerial();
        serial.set(serialFields);
        return new Gson().toJson(serial);
    }
}
