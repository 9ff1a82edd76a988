package unnamed;

import com.google.gson.Gson;
import com.welterel.idaasclient.ResultUserCert;

import java.util.HashMap;
import java.util.Map;

/**
 * Provider class that supplies a serialized JSON string of the certificate data.
 */
public final class CertJsonProvider implements CertChecker.ReceiptCodeSupplier {

    /**
     * Holds the certificate data.
     */
    public final Map cd;

    public CertJsonProvider(HashMap map) {
        this.cd = map;
    }

    @Override
    public final String getCode() {
        // Wraps the certificate map in a ResultUserCert and returns it as a JSON string.
        ResultUserCert rt = new ResultUserCert();
        rt.set(cd);
        return new Gson().toJson(rt);
    }
}
