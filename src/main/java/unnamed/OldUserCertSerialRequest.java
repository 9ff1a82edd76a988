/*
 * Supplies a code made by wrapping the given certificate map in a ResultUserCertOldCertSerial and
 * turning it into a JSON string with Gson.
 */
package unnamed;

import com.google.gson.Gson;
import com.welterel.idaasclient.ResultUserCertOldCertSerial;

import java.util.HashMap;
import java.util.Map;

/**
 * Supplies the old user certificate serials serialized as JSON.
 */
public final class OldUserCertSerialRequest implements CertChecker.ReceiptCodeSupplier {

    public final Map certs;

    public OldUserCertSerialRequest (HashMap certs) {
        this.certs = certs;
    }

    @Override
    public final String getCode () {
        ResultUserCertOldCertSerial serial = new ResultUserCertOldCertSerial();
        serial.set(certs);
        // A new Gson instance is made on each call.
        return new Gson().toJson(serial);
    }
}
