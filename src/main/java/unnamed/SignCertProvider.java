package unnamed;

import com.google.gson.Gson;
import com.welterel.idaasclient.ResultSignCert;

import java.util.HashMap;
import java.util.Map;

public final class SignCertProvider implements CertChecker.ReceiptCodeSupplier
{
    /**
     * Map with all data components to be provided
     */
    public final Map certData;

    /**
     * Constructor
     *
     * @param data All data to be included
     */
    public SignCertProvider(HashMap data)
    {
        // The caller's map is stored as given, so later changes to it alter the result.
        certData = data;
    }

    @Override
    public final String getCode()
    {
        // Create response object
        ResultSignCert signCert = new ResultSignCert();

        // Set response data
        signCert.set(certData);

        // Each call builds a new certificate result and a new mapper, then serializes it to JSON.
        Gson jsMapper = new Gson();

        return jsMapper.toJson(signCert);
    }
}
