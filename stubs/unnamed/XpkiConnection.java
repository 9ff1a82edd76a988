// Stand-in for the IDaaS client SDK's xPKI API connection (an outside JPKI card-reader SDK that no
// registry serves). Called members only. The SDK's own IDaaS API endpoints are not known here, so
// dispatch answers as the SDK does when its API can't be reached: error ES702 ("API connection
// failure") is recorded and no response body is returned. Revocation checks go through the app's
// own JpkiRevocationConnection.
package unnamed;

import com.welterel.idaasclient.HttpConnection;

import java.util.Map;

public class XpkiConnection extends HttpConnection {
    /** The service API sub key is not used: no IDaaS API endpoint is reached here. */
    public XpkiConnection(String accessToken, String serviceApiKey, String serviceApiSubKey) {
        super(accessToken, serviceApiKey);
    }

    /**
     * Sends one IDaaS API request (getSettings, getSettingsDetail, getProcessedResultTicket) with the
     * given JSON body and returns the JSON answer, or null when there is no answer.
     */
    public String dispatch(String requestName, String body) {
        DiagnosticsHelper.logEventTrace("dispatch " + requestName, new Throwable().getStackTrace());
        ErrorCodes.logError("ES702", "", "no IDaaS API endpoint for " + requestName, new Throwable().getStackTrace());
        return null;
    }

    /**
     * Runs a certificate revocation check through the revocation connection, which posts the
     * encrypted certificate data; returns the parsed answer or null.
     */
    public Map request(String requestName, JpkiRevocationConnection revocationConnection, byte[] data) {
        return revocationConnection.requestRevocationCheck(requestName, this, data);
    }
}
