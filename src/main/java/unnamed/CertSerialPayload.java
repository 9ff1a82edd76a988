package unnamed;

import com.google.gson.Gson;
import com.welterel.idaasclient.ResultSignCertOldCertSerial;

import java.util.HashMap;
import java.util.Map;

/**
 * Payload holding the old sign certificate serial values.
 */
public final class CertSerialPayload implements CertChecker.ReceiptCodeSupplier
{

    /**
     * Values set on the {@link ResultSignCertOldCertSerial} payload.
     */
    public final Map values;

    /**
     * Keeps the given map as it is, without copying it.
     */
    public CertSerialPayload(HashMap signCertSerial)
    {
        this.values = signCertSerial;
    }

    /**
     * Gets the payload as a JSON string.
     *
     * @return JSON formatted string
     */
    @Override
    public String getCode()
    {
        // The serial values are set on a new result object, which is then serialized to JSON.
        final ResultSignCertOldCertSerial certSerial = new ResultSignCertOldCertSerial();
        certSerial.set(values);


        Gson converter = new Gson();
        return converter.toJson(certSerial);

    }
}
